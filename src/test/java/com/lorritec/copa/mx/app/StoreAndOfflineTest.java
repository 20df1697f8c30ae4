/*
 * Checks the stored data the tabs fall back on. Each store helper's fill inserts a row, and its
 * update with the same id overwrites that row, leaving one. An online launch fills the stores, and
 * an offline launch then shows those rows. Rounds 18 to 20 take names instead of round numbers.
 */
package com.lorritec.copa.mx.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorritec.copa.mx.app.data.api.models.FinalScores;
import com.lorritec.copa.mx.app.data.api.models.Positions;
import com.lorritec.copa.mx.app.data.api.models.Schedule;
import com.lorritec.copa.mx.app.data.database.FinalScoresDB;
import com.lorritec.copa.mx.app.data.database.PositionsDB;
import com.lorritec.copa.mx.app.data.database.SchedulesDB;
import com.lorritec.copa.mx.app.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.Host;

import static org.junit.Assert.assertEquals;

/**
 * The rules the tabs rest on: the stores' insert-then-update, the offline tabs, the playoff
 * round titles.
 */
public class StoreAndOfflineTest extends FeedTest {

    @Test
    public void eachStoreInsertsARowThenUpdatesItById() {
        Context context = RuntimeEnvironment.getApplication();
        PositionsDB positions = new PositionsDB(context);
        positions.fillPositions(4, "Lobos FC", "", 1, 0, 1, 0, 0, 0, 1);
        // jj reads back as "2" and pts as "4" from the update, and the count stays 1, so the same
        // id 4 (an int on insert, a string on update) hits one row.
        positions.updatePositions("4", "Lobos FC", "", 2, 1, 1, 0, 2, 0, 4);
        Positions team = positions.getModelPosition().get(0);
        assertEquals(1, positions.getNumberOfRowsPositions());
        assertEquals("2", team.getJj());
        assertEquals("4", team.getPts());

        SchedulesDB schedules = new SchedulesDB(context);
        schedules.fillSchedules(303, "Lobos FC", "Tiburones FC", "", "", "Dom", "Estadio Lobos", "3", "0");
        // The last argument comes back as getResumen, here "0" replaced by "p303".
        schedules.updateSchedules("303", "Lobos FC", "Tiburones FC", "", "", "Lun", "Estadio Lobos", "3", "p303");
        Schedule match = schedules.getModelSchedules().get(0);
        assertEquals(1, schedules.getNumberOfRowsSchedules());
        assertEquals("Lun", match.getDate_match());
        assertEquals("p303", match.getResumen());

        FinalScoresDB scores = new FinalScoresDB(context);
        scores.fillFinalScores(302, "Toros FC", "Águilas FC", "", "", "0 - 0", "10", "3", "0");
        // Result "0 - 0" at time 10 becomes "0 - 1" at time 67.
        scores.updateFinalScores("302", "Toros FC", "Águilas FC", "", "", "0 - 1", "67", "3", "0");
        FinalScores score = scores.getModelFinalScores().get(0);
        assertEquals(1, scores.getNumberOfRowsFinalScores());
        assertEquals("0 - 1", score.getResult());
        assertEquals("67", score.getTime());
    }

    @Test
    public void offlineTheTabsShowTheStoredRows() {
        // The online launch must bring in 6, 3 and 3 rows so the stores hold them before the
        // connection goes.
        MainActivity online = launch();
        rows(online.findViewById(R.id.rv_positions), 6);
        rows(online.findViewById(R.id.rv_schedules), 3);
        rows(online.findViewById(R.id.rv_result), 3);

        offline();
        MainActivity main = launch();
        RecyclerView positions = rows(main.findViewById(R.id.rv_positions), 6);
        assertEquals("Tiburones FC", text(row(positions, 0), R.id.tv_team));
        assertEquals("2", text(row(positions, 0), R.id.tv_jp));
        // Offline, the floating button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.floatingBtn).getVisibility());
        RecyclerView schedules = rows(main.findViewById(R.id.rv_schedules), 3);
        assertEquals("Lobos FC", text(row(schedules, 0), R.id.tv_local_team));
        // Offline, the round buttons still read Jornada 3.
        assertEquals("Jornada 3", text(main, R.id.btn_round_schedules));
        RecyclerView results = rows(main.findViewById(R.id.rv_result), 3);
        assertEquals("67", text(row(results, 1), R.id.tv_time));
        assertEquals("Jornada 3", text(main, R.id.btn_round_final_scores));
    }

    @Test
    public void playoffRoundsAreTitledByName() {
        String[][] titles = {{"18", "CF"}, {"19", "SF"}, {"20", "FINAL"}};
        for (String[] title : titles) {
            // A static field read when the activity is built, so it is set before each build.
            MainActivity.current = title[0];
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(title[1], text(main, R.id.btn_round_schedules));
            // The schedules title is set during setup itself, the final-scores one only after the
            // main looper runs, so it is awaited for up to 20 s; for "19" both read "SF".
            Host.runUntil(() -> title[1].equals(text(main, R.id.btn_round_final_scores)), 20);
        }
    }
}
