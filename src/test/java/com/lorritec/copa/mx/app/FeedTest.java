package com.lorritec.copa.mx.app;

import com.lorritec.copa.mx.app.data.prefs.AppPreferences;
import com.lorritec.copa.mx.app.ui.activities.MainActivity;
import com.lorritec.copa.mx.app.ui.activities.Splash;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import feed.FeedServer;
import host.Host;

/**
 * Each test runs against the feed's stand-in, with the app's static state as on a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTest {

    protected FeedServer feed;

    @Before
    public void freshStart() throws Exception {
        MainActivity.courrent = "1";
        MainActivity.jsonObjPush = null;
        ReflectionHelpers.setStaticField(AppPreferences.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        feed = FeedServer.fromSettings().useAsProxy();
    }

    @After
    public void stopFeed() {
        feed.stop();
    }

    /** Launches the app from Splash, as a user does, and returns the main screen it opens. */
    protected MainActivity launch() {
        Robolectric.buildActivity(Splash.class).setup();
        return Host.startNext(MainActivity.class);
    }
}
