/*
 * Holds the app-wide AppComponent in a static field, set once the base context is attached, and
 * hands it to any code that injects itself.
 */
package com.jaltavan.audiojoy;

import android.app.Application;
import android.content.Context;

import com.jaltavan.audiojoy.config.AppComponent;
import com.jaltavan.audiojoy.config.AppModule;
import com.jaltavan.audiojoy.config.DaggerAppComponent;

/**
 * Builds the one AppComponent when the app starts, so its singletons are shared app-wide.
 */
public class AudiojoyApplication extends Application {

    private static AppComponent component;

    /**
     * Built on attach rather than in onCreate: a host may create the manifest's receivers before
     * onCreate, and their constructors inject themselves.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    /**
     * Returns null if called before attachBaseContext has run, so nothing may inject itself
     * earlier.
     */
    public static AppComponent getComponent() {
        return component;
    }
}
