/*
 * Each test starts the app from Splash, or starts MainActivity directly when the start itself is
 * not under check. It then waits on Host.runUntil for the asynchronous loads before checking
 * views, the SQLite stores and MainActivity's static fields, such as current, viewPager and the
 * round sheet. Data is changed through FeedTest: serve replaces one top-level field and restarts
 * the server, and offline clears the active network. The failed-load and leave-early checks reach
 * the network layer directly, through the proxy port and a raw socket.
 */
package com.lorritec.copa.mx.app;

import android.app.Dialog;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonArray;
import com.lorritec.copa.mx.app.data.database.FinalScoresDB;
import com.lorritec.copa.mx.app.data.database.PositionsDB;
import com.lorritec.copa.mx.app.data.database.SchedulesDB;
import com.lorritec.copa.mx.app.ui.activities.MainActivity;
import com.lorritec.copa.mx.app.ui.activities.Splash;
import com.lorritec.copa.mx.app.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import feed.FeedServer;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-7 and 16: the start, the three tabs, the round picker, the match video, the drawer's
 * favourite and the header slider, from Splash against the feed's stand-in.
 */
public class MainScreenTest extends FeedTest {

    @Test
    public void splashOpensTheMainScreenOnTheFeedsCurrentRound() {
        MainActivity main = launch();
        // freshStart resets MainActivity.current to "1", so "3" shows that Splash copied the
        // feed's round.
        assertEquals("3", MainActivity.current);
        // The schedules tab's round button follows the current round.
        Host.runUntil(() -> "Jornada 3".equals(text(main, R.id.btn_round_schedules)), 20);
    }

    @Test
    public void anotherVersionAsksToUpdateAndUpdateOpensTheStorePage() throws Exception {
        // A version other than the app's own makes Splash ask the user to update.
        serve("version", "11.0");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The dialog appears only after the version answer arrives, so the check polls for it.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 20);
        // No store app answers market://, a browser answers the web page.
        handle(WEB_PAGE);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button opens the web page because only that address has a handler here.
        assertEquals(WEB_PAGE, Host.nextStarted().getDataString());
        // Real time passes and the queue runs once more, so any timed start of the main screen
        // would already have happened.
        Thread.sleep(3500);
        Host.runUntil(() -> true, 1);
        assertNull("the main screen waits for the user's choice", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anotherVersionAnsweredAfterSplashIsLeftAsksNothing() throws Exception {
        serve("version", "11.0");
        // Created but not started, then finished and destroyed before the version answer can
        // arrive.
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).create();
        splash.get().finish();
        splash.destroy();
        // The round still reaches MainActivity.current, which shows the answer was handled, yet a
        // finished Splash shows no dialog.
        Host.runUntil(() -> "3".equals(MainActivity.current), 20);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anotherVersionsCloseOpensTheMainScreen() throws Exception {
        serve("version", "11.0");
        Robolectric.buildActivity(Splash.class).setup();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button goes on to the main screen, with the initialView extra set to true.
        MainActivity main = Host.startNext(MainActivity.class);
        assertTrue(main.getIntent().getBooleanExtra("initialView", false));
    }

    @Test
    public void schedulesShowTheRoundsMatchesAndStoreThem() {
        MainActivity main = launch();
        // Round 3 has three matches.
        RecyclerView list = rows(main.findViewById(R.id.rv_schedules), 3);
        View first = row(list, 0);
        assertEquals("Halcones FC", text(first, R.id.tv_local_team));
        assertEquals("Leones FC", text(first, R.id.tv_visitor_team));
        // The date line joins the day, date, time and stadium into one string.
        assertEquals("Dom 26 Ene 17:00, Estadio del Norte", text(first, R.id.tv_date));
        // Only the first match has a preview button.
        assertEquals(View.VISIBLE, first.findViewById(R.id.idPrevia).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.idPrevia).getVisibility());
        // Loading the list also writes its three matches to SchedulesDB.
        assertEquals(3, new SchedulesDB(main).getNumberOfRowsSchedules());
    }

    @Test
    public void positionsOpenFirstWithTheStandingsStoredWithLossesApartFromDraws() {
        MainActivity main = launch();
        // viewPager is static on MainActivity; index 1, the standings, is the tab shown first.
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        RecyclerView list = rows(main.findViewById(R.id.rv_positions), 6);
        String[] order = {"Halcones FC", "Lobos FC", "Águilas FC", "Leones FC", "Toros FC", "Tiburones FC"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], text(row(list, i), R.id.tv_team));
        }
        // On screen, row 2 shows je 0 and jp 1.
        assertEquals("0", text(row(list, 2), R.id.tv_je));
        assertEquals("1", text(row(list, 2), R.id.tv_jp));
        // getDataPositions looks a row up by team name, and the cursor must be moved to its first
        // row before it is read.
        Cursor stored = new PositionsDB(main).getDataPositions("Tiburones FC");
        stored.moveToFirst();
        // The store keeps je and jp in separate columns, 0 and 2 here, so neither value overwrote
        // the other.
        assertEquals(0, stored.getInt(stored.getColumnIndex("je")));
        assertEquals(2, stored.getInt(stored.getColumnIndex("jp")));
        stored.close();
        // The floating button that opens the decline screen shows together with the standings.
        assertEquals(View.VISIBLE, main.findViewById(R.id.floatingBtn).getVisibility());
    }

    @Test
    public void finalScoresShowTheClockByTimeAndRefreshTheStoreEveryFiveSeconds() throws Exception {
        MainActivity main = launch();
        RecyclerView list = rows(main.findViewById(R.id.rv_result), 3);
        assertEquals("Jornada 3", text(main, R.id.btn_round_final_scores));
        // The three rows cover a finished match, one in play and one not yet started.
        View finished = row(list, 0), playing = row(list, 1), toPlay = row(list, 2);
        assertEquals("1 - 1", text(finished, R.id.tv_result));
        // A finished match shows the finished_match string instead of a minute, with no clock but
        // with a summary button.
        assertEquals(main.getString(R.string.finished_match), text(finished, R.id.tv_time));
        assertEquals(View.GONE, finished.findViewById(R.id.gif_clock).getVisibility());
        assertEquals(View.VISIBLE, finished.findViewById(R.id.idResumen).getVisibility());
        // A match in play shows its minute together with the clock animation.
        assertEquals("67", text(playing, R.id.tv_time));
        assertEquals(View.VISIBLE, playing.findViewById(R.id.gif_clock).getVisibility());
        // A match not yet started hides both its minute and its clock.
        assertEquals(View.GONE, toPlay.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, toPlay.findViewById(R.id.gif_clock).getVisibility());

        FinalScoresDB store = new FinalScoresDB(main);
        // Changes a stored row directly; the check then waits for the periodic refresh to put the
        // feed's time 67 back into the store's second row.
        store.updateFinalScores("302", "Toros FC", "Águilas FC", "", "", "0 - 0", "5", "3", "0");
        Host.runUntil(() -> "67".equals(store.getColumArrayFinalScores("time", 0).get(1)), 20);
        // A match that kicks off shows its minute on the next refresh.
        JsonArray matches = data().getAsJsonArray("matches");
        // Element 8 of the feed's matches is the one shown in row 2, the match not yet started.
        matches.get(8).getAsJsonObject().addProperty("time", "12");
        // serve restarts the server with the changed data, and the running screen's next refresh
        // picks it up without a relaunch.
        serve("matches", matches);
        Host.runUntil(() -> "12".equals(text(row(list, 2), R.id.tv_time)), 20);
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_time).getVisibility());
    }

    @Test
    public void aRefreshAfterAFailedFirstLoadWaitsForTheList() throws Exception {
        // Keeps the proxy port, stops the server and points the proxy at that port, so the first
        // load finds nothing listening.
        String closed = System.getProperty("http.proxyPort");
        feed.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", closed);
        // MainActivity is started directly, without Splash.
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_result);
        long start = SystemClock.uptimeMillis();
        // Four seconds of uptime pass with the feed down, then it comes back. The window up to
        // seven seconds spans one five-second refresh.
        Host.runUntil(() -> SystemClock.uptimeMillis() > start + 4000, 10);
        feed = FeedServer.fromSettings().useAsProxy();
        Host.runUntil(() -> SystemClock.uptimeMillis() > start + 7000, 10);
        // The refresh must not fill a list whose first load failed, so the list still has no
        // adapter.
        assertNull(list.getAdapter());
    }

    @Test
    public void leavingTheMainScreenBeforeTheAnswersStopsItsLoadsAndRefreshes() throws Exception {
        // The feed answers one request at a time: an unfinished one holds the rest back.
        Socket unfinished = new Socket("127.0.0.1", Integer.parseInt(System.getProperty("http.proxyPort")));
        // Only the request line is sent, without the blank line that ends the headers, so the
        // server keeps waiting on this request.
        unfinished.getOutputStream().write("GET / HTTP/1.1\r\n".getBytes(StandardCharsets.US_ASCII));
        // The activity runs its whole lifecycle to destroy while its requests are still queued
        // behind the unfinished one.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Closing the socket frees the server, so any request that was not cancelled would now be
        // answered.
        unfinished.close();
        // Three seconds of wall time give any surviving load or refresh the chance to answer and
        // store.
        long end = System.currentTimeMillis() + 3000;
        Host.runUntil(() -> System.currentTimeMillis() > end, 10);
        // An empty FinalScoresDB shows that nothing was stored after destroy.
        assertEquals(0, new FinalScoresDB(RuntimeEnvironment.getApplication()).getNumberOfRowsFinalScores());
    }

    @Test
    public void roundPickerLoadsThePickedRoundInTheVisibleTab() {
        MainActivity main = launch();
        rows(main.findViewById(R.id.rv_result), 3);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        RecyclerView rounds = main.findViewById(R.id.rv_jornada);

        // Tab 0 shows the schedules, whose round button is btn_round_schedules.
        tabs.getTabAt(0).select();
        // The picker's rows are 0-based, so row 1 is round 2.
        pickRound(main, R.id.btn_round_schedules, 1);
        assertEquals("Jornada 2", text(main, R.id.btn_round_schedules));
        Host.runUntil(() -> "Toros FC".equals(text(row(main.findViewById(R.id.rv_schedules), 0), R.id.tv_local_team)), 20);
        // The picked round's matches are stored beside round 3's, giving six rows.
        assertEquals("both rounds are stored", 6, new SchedulesDB(main).getNumberOfRowsSchedules());

        tabs.getTabAt(2).select();
        // The last rows carry codes instead of numbers, for example CF at row 17 and F at row 19.
        assertEquals("CF", text(row(rounds, 17), R.id.tv_jornada));
        assertEquals("F", text(row(rounds, 19), R.id.tv_jornada));
        pickRound(main, R.id.btn_round_final_scores, 0);
        assertEquals("Jornada 1", text(main, R.id.btn_round_final_scores));
        RecyclerView results = main.findViewById(R.id.rv_result);
        Host.runUntil(() -> "Halcones FC".equals(text(row(results, 0), R.id.tv_local_team)), 20);
        // FinalScoresDB grows to six: round 3's three matches plus round 1's three.
        Host.runUntil(() -> new FinalScoresDB(main).getNumberOfRowsFinalScores() == 6, 20);
        // In round 1 only the first result offers a summary button.
        assertEquals(View.VISIBLE, row(results, 0).findViewById(R.id.idResumen).getVisibility());
        assertEquals(View.GONE, row(results, 1).findViewById(R.id.idResumen).getVisibility());

        pickRound(main, R.id.btn_round_final_scores, 17);
        // Picking a coded round puts the code itself on the button and leaves the results list
        // empty.
        assertEquals("CF", text(main, R.id.btn_round_final_scores));
        rows(results, 0);
    }

    @Test
    public void roundPickerOfflineSaysSo() {
        MainActivity main = launch();
        // With no active network, picking a round shows a toast and the button keeps round 3.
        offline();
        pickRound(main, R.id.btn_round_final_scores, 4);
        assertEquals("SIN CONEXIÓN", ShadowToast.getTextOfLatestToast());
        assertEquals("Jornada 3", text(main, R.id.btn_round_final_scores));
    }

    private static void pickRound(MainActivity main, int button, int round) {
        // Starting from a hidden sheet means the expanded state reached next comes from this
        // click.
        Host.runUntil(() -> MainActivity.modalJornada.getState() == BottomSheetBehavior.STATE_HIDDEN, 20);
        main.findViewById(button).performClick();
        Host.runUntil(() -> MainActivity.modalJornada.getState() == BottomSheetBehavior.STATE_EXPANDED, 20);
        // The picker always lists 20 rounds, and round is the 0-based row to tap.
        row(rows(main.findViewById(R.id.rv_jornada), 20), round).performClick();
    }

    @Test
    public void summaryButtonsOpenTheVideoDialog() {
        MainActivity main = launch();
        // The first result's summary and the third schedule's preview each open the video dialog
        // with their own id.
        row(rows(main.findViewById(R.id.rv_result), 3), 0).findViewById(R.id.idResumen).performClick();
        assertVideo("v301");
        row(rows(main.findViewById(R.id.rv_schedules), 3), 2).findViewById(R.id.idPrevia).performClick();
        assertVideo("p303");
    }

    private static void assertVideo(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView video = dialog.findViewById(R.id.wv_video);
        // The WebView loads PATH_VIDEO followed by the id.
        assertEquals(Constants.PATH_VIDEO + id, shadowOf(video).getLastLoadedUrl());
        // btn_close dismisses the dialog, so the next call finds a fresh one.
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openingTheDrawerShowsTheFirstTeamWhenNoFavouriteIsSaved() {
        MainActivity main = launch();
        rows(main.findViewById(R.id.rv_positions), 6);
        View drawer = openDrawer(main);
        // With no favourite saved, the header shows the first standings team; its 7 pts and 3 jj
        // match Halcones FC's row in the decline table.
        Host.runUntil(() -> "7".equals(text(drawer, R.id.tv_pts)), 20);
        assertEquals("3", text(drawer, R.id.tv_jj));
        assertEquals("1", text(drawer, R.id.tv_je));
        assertEquals("0", text(drawer, R.id.tv_jp));
        assertEquals("5", text(drawer, R.id.tv_gf));
        ImageView crest = drawer.findViewById(R.id.img_team);
        Host.runUntil(() -> crest.getDrawable() != null, 20);
    }

    @Test
    public void headerSliderShowsTheFiveHeaderImages() {
        MainActivity main = launch();
        SliderLayout slider = main.findViewById(R.id.slider);
        // Collects the URL of each of five slides, moving to the next one each time. The set
        // ignores order, so only the five distinct images matter.
        Set<String> urls = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            urls.add(slider.getCurrentSlider().getUrl());
            slider.moveNextPosition(false);
        }
        Set<String> expected = new HashSet<>();
        for (int i = 1; i <= 5; i++) {
            expected.add("http://slider.example/api/images/header/header" + i + ".jpg");
        }
        assertEquals(expected, urls);
        ImageView shown = slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image);
        // The slide on show must finish loading its image.
        Host.runUntil(() -> shown.getDrawable() != null, 20);
    }
}
