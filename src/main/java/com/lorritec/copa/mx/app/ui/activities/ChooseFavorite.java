/*
 * Lets the user pick a favorite team from a three-column grid built from the team and image
 * columns of the local positions database. loadTeams pairs each team with its image and an active
 * flag derived from the name saved under nameFavoriteTeam. It shows the active team's name in
 * upper case in the header and hands four parallel lists to ChooseFavoriteAdapter. When the
 * adapter reports a click through onFavoriteClicked, the new name is saved and the screen closes.
 */
package com.lorritec.copa.mx.app.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorritec.copa.mx.app.MyApplication;
import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.adapters.ChooseFavoriteAdapter;
import com.lorritec.copa.mx.app.data.database.PositionsDB;
import com.lorritec.copa.mx.app.util.database.GeneralPreferences;

import java.util.ArrayList;

public class ChooseFavorite extends AppCompatActivity implements ChooseFavoriteAdapter.ChooseFavoriteListener {

    private RecyclerView recyclerview_favorites;
    private TextView tv_team;
    private ChooseFavoriteAdapter adapter;
    private PositionsDB dbPositions;
    private GeneralPreferences generalPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_favorite);

        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Vista Equipos");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        recyclerview_favorites = findViewById(R.id.rv_teams);

        tv_team = findViewById(R.id.tv_team);

        generalPreferences = new GeneralPreferences(this);

        Typeface font = Typeface.createFromAsset(getAssets(), "font3.ttf");

        tv_team.setTypeface(font);

        loadTeams();

    }

    private void loadTeams() {

        dbPositions = new PositionsDB(this);

        String name = generalPreferences.getGeneralPreferences("nameFavoriteTeam");

        // Both columns are read with the same argument and used by index, so the image list must
        // be at least as long as the team list or get(i) throws.
        ArrayList<String> jsonTeamArray = dbPositions.getColumArrayPositions("team", 0);
        ArrayList<String> jsonImageArray = dbPositions.getColumArrayPositions("image", 0);

        // Declare array
        final ArrayList<String> arr_id = new ArrayList<String>();
        final ArrayList<String> arr_name = new ArrayList<String>();
        final ArrayList<String> arr_image = new ArrayList<String>();
        final ArrayList<Boolean> arr_active = new ArrayList<Boolean>();

        for (int i = 0; i < jsonTeamArray.size(); i++) {

            // With no saved favorite, the first team is marked active and named in the header;
            // with an empty team list nothing is marked and the header keeps its layout text.
            if(name == null) {
                if(i == 0) {
                    tv_team.setText(jsonTeamArray.get(i).toUpperCase());
                    arr_active.add(true);
                }
                else {
                    arr_active.add(false);
                }
            }
            else {
                // An exact match against the saved name marks the team: teams [A, B, C] with saved
                // B give flags [false, true, false] and header B. If no team matches, none is
                // active and the header keeps its layout text.
                if(name.contentEquals(jsonTeamArray.get(i))) {
                    tv_team.setText(jsonTeamArray.get(i).toUpperCase());
                    arr_active.add(true);
                }
                else {
                    arr_active.add(false);
                }
            }

            // The id is only the row index as text, so ids run "0", "1", "2" in database order.
            arr_id.add("" + i);
            arr_name.add(jsonTeamArray.get(i));
            arr_image.add(jsonImageArray.get(i));

        }

        // Teams grid
        GridLayoutManager manager = new GridLayoutManager(ChooseFavorite.this, 3);
        recyclerview_favorites.setLayoutManager(manager);

        recyclerview_favorites.setNestedScrollingEnabled(false);
        recyclerview_favorites.setHasFixedSize(true);
        recyclerview_favorites.setItemViewCacheSize(20);
        recyclerview_favorites.setDrawingCacheEnabled(true);
        recyclerview_favorites.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        adapter = new ChooseFavoriteAdapter(ChooseFavorite.this, arr_id, arr_name, arr_image, arr_active, this);

        recyclerview_favorites.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    //Control Button
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onFavoriteClicked(String id, String name) {

        // This saved name is what loadTeams compares against the next time the screen opens.
        generalPreferences.setGeneralPreferences("nameFavoriteTeam", name);

        finish();
        // Closes with the same slide animation used for back.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);

    }



}
