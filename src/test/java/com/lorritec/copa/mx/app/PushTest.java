/*
 * Drives the app's push-notification handling and its OneSignal tags through the OneSignal stub.
 * open() passes a JSON payload to the handler the app registered with OneSignal.init, so that call
 * must have run first. It then follows the launcher through Splash to MainActivity, where shown()
 * takes the dialog. The tag tests read what the app sent through tags(); the stub keeps tags in
 * shared preferences, so they last from one launch to the next.
 */
package com.lorritec.copa.mx.app;

import android.app.Dialog;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import com.lorritec.copa.mx.app.ui.activities.MainActivity;
import com.lorritec.copa.mx.app.ui.activities.SettingsNotifications;
import com.lorritec.copa.mx.app.ui.activities.Splash;
import com.lorritec.copa.mx.app.ui.activities.news.NewsActivity;
import com.lorritec.copa.mx.app.util.Constants;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 12, 14 and 15: opened notifications, the first launch's tags, the notification settings.
 */
public class PushTest extends FeedTest {

    /**
     * Spliced into the type 1 and type 2 payloads; its goals 2 and 1 are what the dialogs show as
     * "2 - 1".
     */
    private static final String MATCH = "\"goalsLocalTeam\": \"2\", \"goalsVisitorTeam\": \"1\", "
            + "\"localTeam\": \"Halcones FC\", \"visitorTeam\": \"Toros FC\", "
            + "\"localImage\": \"http://api.example/api/images/teams/halcones.png\", "
            + "\"visitorImage\": \"http://api.example/api/images/teams/toros.png\"";

    /** Opens a notification as the push service does, and follows the app to its main screen. */
    private static MainActivity open(String payload) throws Exception {
        OneSignal.openNotification(new JSONObject(payload));
        // Each startNext waits up to 20 s and fails if the next started activity is of another
        // class.
        Host.startNext(Splash.class);
        return Host.startNext(MainActivity.class);
    }

    /** The dialog the main screen shows. */
    private static View shown() {
        // Null when no dialog was ever shown, so shown() suits only tests that expect one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void finalScoreNotificationShowsTheResultDialog() throws Exception {
        open("{\"type\": 1, \"ads\": true, " + MATCH + "}");
        View dialog = shown();
        assertEquals("2 - 1", text(dialog, R.id.tv_result));
        assertEquals("Halcones FC", text(dialog, R.id.tv_local_team));
        assertEquals("Toros FC", text(dialog, R.id.tv_visitor_team));
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // If this new main screen showed the dialog again, getLatestDialog would return that one,
        // showing.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse("a recreated main screen shows it no more", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void goalNotificationShowsTheGoalDialog() throws Exception {
        open("{\"type\": 2, \"ads\": false, \"player\": \"R. Márquez\", \"minute\": \"54'\", "
                + "\"description\": \"Cabezazo al segundo palo\", " + MATCH + "}");
        View dialog = shown();
        assertEquals("2 - 1", text(dialog, R.id.tv_result));
        assertEquals("R. Márquez", text(dialog, R.id.tv_player));
        assertEquals("54'", text(dialog, R.id.tv_minute));
        assertEquals("Cabezazo al segundo palo", text(dialog, R.id.tv_description));
    }

    @Test
    public void newsNotificationOpensTheNewsScreen() throws Exception {
        open("{\"type\": 3, \"ads\": false}");
        // Type 3 goes on past MainActivity to NewsActivity.
        Host.startNext(NewsActivity.class);
    }

    @Test
    public void videoNotificationShowsTheVideoDialog() throws Exception {
        open("{\"type\": 4, \"ads\": false, \"identifier\": \"v101\"}");
        WebView video = shown().findViewById(R.id.wv_video);
        // Constants.PATH_VIDEO with the payload's identifier v101 appended.
        assertEquals(Constants.PATH_VIDEO + "v101", shadowOf(video).getLastLoadedUrl());
    }

    @Test
    public void notificationOpenedOfflineSaysSo() throws Exception {
        offline();
        open("{\"type\": 1, \"ads\": true, " + MATCH + "}");
        assertEquals("SIN CONEXIÓN", ShadowToast.getTextOfLatestToast());
        // Null, not merely hidden: offline, no dialog is created at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The stub's getTags calls the handler before returning, so tags[0] is set when read; the
     * array lets the lambda assign it.
     */
    private static JSONObject tags() {
        JSONObject[] tags = new JSONObject[1];
        OneSignal.getTags(found -> tags[0] = found);
        return tags[0];
    }

    @Test
    public void firstOnlineStartSendsTheTagsOnce() throws Exception {
        // Kept so that online() can restore it; offline, the launch sends no tags.
        NetworkInfo network = offline();
        launch();
        assertEquals(0, tags().length());

        online(network);
        launch();
        assertEquals("1", tags().getString("goals"));
        assertEquals("1", tags().getString("finalScore"));
        assertEquals("1", tags().getString("news"));

        // The third launch must keep goals at "0", so the defaults go out only on the first online
        // start.
        OneSignal.sendTag("goals", "0");
        launch();
        assertEquals("0", tags().getString("goals"));
    }

    @Test
    public void settingsSwitchesSendTheirTagsAndShowTheStoredOnes() throws Exception {
        MainActivity main = launch();
        drawer(main, R.id.notifications);
        SettingsNotifications settings = Host.startNext(SettingsNotifications.class);
        assertTrue(((Switch) settings.findViewById(R.id.sw_results)).isChecked());
        // The click sends goals as "0" at once.
        settings.findViewById(R.id.sw_goals).performClick();
        assertEquals("0", tags().getString("goals"));

        drawer(main, R.id.notifications);
        // A fresh screen reads the stored tags back into its switches.
        settings = Host.startNext(SettingsNotifications.class);
        assertFalse(((Switch) settings.findViewById(R.id.sw_goals)).isChecked());
        assertTrue(((Switch) settings.findViewById(R.id.sw_news)).isChecked());
    }

    @Test
    public void aMissingTagReadsAsOff() throws Exception {
        // Without a main-screen launch only goals is stored; finalScore and news are absent.
        OneSignal.sendTag("goals", "1");
        SettingsNotifications settings = Robolectric.buildActivity(SettingsNotifications.class).setup().get();
        assertTrue(((Switch) settings.findViewById(R.id.sw_goals)).isChecked());
        // An absent tag reads as off, and the screen stores finalScore as "0" to match.
        assertFalse(((Switch) settings.findViewById(R.id.sw_results)).isChecked());
        assertEquals("0", tags().getString("finalScore"));
    }
}
