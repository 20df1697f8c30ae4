package com.lorritec.copa.mx.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lorritec.copa.mx.app.ui.activities.MainActivity;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * Starts the push client, whose opened notifications reach the main screen through
 * MainActivity.jsonObjPush, and holds the analytics tracker the screens report to.
 */
public class MyApplication extends Application {

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.init(this, new OneSignal.NotificationOpenedHandler() {
            @Override
            public void notificationOpened(JSONObject additionalData) {
                MainActivity.jsonObjPush = additionalData;
            }
        });
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return mTracker;
    }
}
