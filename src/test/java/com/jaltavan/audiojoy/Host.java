/*
 * Holds static test state shared across cases. BackendServer starts once per JVM, while setUp()
 * gives each case a new store and clears the served service. run() and await() advance the main
 * looper in 100 ms steps. Between steps, they turn a recorded MediaPlayerService start into a
 * created service whose binder then answers bindService.
 */
package com.jaltavan.audiojoy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.StoreStandIn;
import com.jaltavan.audiojoy.backend.BackendServer;
import com.jaltavan.audiojoy.config.AppModule;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Android's part that Robolectric leaves undone, for the start command and the tests: the backend
 * stand-in on a free local port behind the app's API setting, MediaPlayerService created on
 * startService with its binder handed to bindService, the store stand-in behind the store's bind
 * intent, and every media source playable.
 */
public final class Host {

    public static final String STORE_BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    private static BackendServer backend;
    /**
     * Replaced in every setUp(), so purchases made in one case do not carry into the next.
     */
    public static StoreStandIn store;
    /**
     * Null until the first MediaPlayerService start is served; setUp() clears it again.
     */
    public static ServiceController<MediaPlayerService> service;

    /**
     * Call before the app is created (from @BeforeClass): the app reads its API setting when its
     * component first builds the API, which a receiver's injection may do at app creation.
     */
    public static void startBackend() throws IOException {
        if (backend == null) {
            // Port 0 lets BackendServer take any free port, and the null check keeps later classes
            // on the same server.
            backend = BackendServer.start(0);
            // AppModule.provideApi reads this property as the Retrofit base URL.
            System.setProperty(AppModule.API_LINK_PROPERTY, backend.baseUrl());
        }
    }

    /** Call before the app's first screen: each run starts unpaid, with no service running. */
    public static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        store = new StoreStandIn();
        Intent storeIntent = new Intent(STORE_BIND_ACTION).setPackage("com.android.vending");
        // A bind with the store's bind intent now reaches this store instance under the given
        // component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(storeIntent,
                new ComponentName("com.android.vending", StoreStandIn.class.getName()), store);
        service = null;
        // Every media source reports a 60000 ms duration with no preparation delay, so playback
        // can start on any URL.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    public static BackendServer backend() {
        return backend;
    }

    /** Lets the given time pass on the main looper, serving service starts as they come. */
    public static void run(long millis) {
        // Time passes in whole 100 ms steps, rounded up: run(250) idles three steps, or 300 ms,
        // and run(20) still idles 100 ms.
        for (long passed = 0; passed < millis; passed += 100) {
            serveStartedServices();
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // A last pass catches a service start posted during the final step.
        serveStartedServices();
    }

    /** Runs the main looper until the condition holds; network and io threads take real time. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + Duration.ofSeconds(15).toMillis();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // Each round moves the looper 100 ms, while the sleep gives background threads real
            // time to deliver.
            run(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates, shows and returns the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        // Takes the recorded start off the list. With none recorded, the intent is null and the
        // next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type;
        try {
            type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the new activity's first posted work run before it is returned.
        run(100);
        return activity;
    }

    private static void serveStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        // Only the first MediaPlayerService start is served. A start of another service, or any
        // start once service is set, is taken off the list and dropped.
        if (started == null || service != null
                || !MediaPlayerService.class.getName().equals(started.getComponent().getClassName())) {
            return;
        }
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        service = Robolectric.buildService(MediaPlayerService.class, started).create().startCommand(0, 1);
        Intent bindIntent = new Intent(app, MediaPlayerService.class);
        // Registered after the service exists, so a bindService with the service's own intent gets
        // the binder that onBind returned.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
                started.getComponent(), service.get().onBind(bindIntent));
    }

    private Host() {
    }
}
