/*
 * Base of the Robolectric cases. It starts BackendServer once per class, resets Host before every
 * case and idles 100 ms after each, and offers launch() to reach a populated MainActivity.
 */
package com.jaltavan.audiojoy;

import android.support.v7.widget.RecyclerView;

import com.jaltavan.audiojoy.ui.SplashActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in its host: the backend stand-in is up before the app is created, and each case
 * starts unpaid with no service running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    @BeforeClass
    public static void startBackend() throws Exception {
        Host.startBackend();
    }

    @Before
    public void setUpHost() {
        Host.setUp();
    }

    /** Lets a last click's debouncing end, or the next case's clicks would be ignored. */
    @After
    public void settle() {
        Host.run(100);
    }

    /** Launches the app from its splash, lets the 2 s pass and waits for the synced content rows. */
    protected static MainActivity launch() {
        // setup() takes the splash through create, start and resume, so its delayed launch gets
        // scheduled.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.run(2000);
        // The splash must have started MainActivity by now; startNext builds that activity from
        // the intent the splash recorded.
        MainActivity main = Host.startNext(splash);
        RecyclerView rows = main.findViewById(R.id.content_recycler_view);
        // Row data comes over the network on other threads, so looper time alone is not enough;
        // await also waits in real time.
        Host.await(() -> rows.getChildCount() > 0);
        return main;
    }
}
