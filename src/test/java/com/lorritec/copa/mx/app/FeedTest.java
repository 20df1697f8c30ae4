package com.lorritec.copa.mx.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorritec.copa.mx.app.data.prefs.AppPreferences;
import com.lorritec.copa.mx.app.ui.activities.MainActivity;
import com.lorritec.copa.mx.app.ui.activities.Splash;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import feed.FeedServer;
import host.Host;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs against the feed's stand-in, with the app's static state as on a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public abstract class FeedTest {

    protected FeedServer feed;

    protected static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=com.lorritec.copa.mx.app";

    /** Only the given addresses have an app that views them. */
    protected static void handle(String... addresses) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String address : addresses) {
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "viewer";
            app.activityInfo.name = "Viewer";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), app);
        }
    }

    @Before
    public void freshStart() throws Exception {
        MainActivity.current = "1";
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

    /** The stand-in's data. */
    protected static JsonObject data() throws Exception {
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get(FeedServer.DEFAULT_DATA)), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Serves the stand-in's data with one top-level field changed. */
    protected void serve(String field, String value) throws Exception {
        serve(field, new JsonPrimitive(value));
    }

    protected void serve(String field, JsonElement value) throws Exception {
        feed.stop();
        JsonObject data = data();
        data.add(field, value);
        Path file = Files.createTempFile("league", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        feed = new FeedServer(file).useAsProxy();
    }

    /** Takes the device off its network; returns the network, to give back with online. */
    protected static NetworkInfo offline() {
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        return network;
    }

    protected static void online(NetworkInfo network) {
        shadowOf(connectivity()).setActiveNetworkInfo(network);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Waits until the list shows count rows. */
    protected static RecyclerView rows(RecyclerView list, int count) {
        Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && (count == 0 || list.findViewHolderForAdapterPosition(count - 1) != null), 20);
        return list;
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Opens the main screen's drawer and returns its header. At once: the sliding animation
     * advances only as frames are drawn, which Robolectric doesn't do.
     */
    protected static View openDrawer(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer)).openDrawer(GravityCompat.START, false);
        return ((NavigationView) main.findViewById(R.id.navigationView)).getHeaderView(0);
    }

    /** Taps an item of the main screen's drawer. */
    protected static void drawer(MainActivity main, int item) {
        NavigationView navigation = main.findViewById(R.id.navigationView);
        navigation.getMenu().performIdentifierAction(item, 0);
    }
}
