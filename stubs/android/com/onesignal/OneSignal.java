// Stand-in for the OneSignal push client: the push service can't be had here. It keeps the tags
// the app sends (on disk, so they outlive the app's process, as on the service) and answers
// getTags with them; openNotification plays the service's part for an opened notification.
package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class OneSignal {

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(JSONObject additionalData);
    }

    private static Context appContext;
    private static NotificationOpenedHandler openedHandler;

    public static void init(Context context, NotificationOpenedHandler handler) {
        appContext = context.getApplicationContext();
        openedHandler = handler;
    }

    public static void sendTag(String key, String value) {
        tags().edit().putString(key, value).apply();
    }

    public static void getTags(GetTagsHandler handler) {
        handler.tagsAvailable(new JSONObject(tags().getAll()));
    }

    /**
     * Hands the notification's additional data to the registered handler, then opens the app's
     * launcher activity, as the client does by default when a notification is tapped.
     */
    public static void openNotification(JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(additionalData);
        }
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(launch);
    }

    private static SharedPreferences tags() {
        return appContext.getSharedPreferences("onesignal_tags", Context.MODE_PRIVATE);
    }
}
