/*
 * Shows the match list for one round: online it fetches that round through the Retrofit
 * ApiService, shows it and writes each match into SchedulesDB, and offline it shows the cached
 * matches. The round comes from MainActivity.current at view creation, or from the static
 * updateNumJornada when the code-created btnUpdate is clicked. loadTitleRound labels
 * btnRoundSchedule, whose click opens MainActivity's modal. loadAdapter attaches the adapter,
 * hides the loading GIF, animates the list in and sets initialLoad, which gates the pause and
 * resume animations. callbackVideo passes a video identifier to MainActivity.parentActivity for
 * playback.
 */
package com.lorritec.copa.mx.app.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.adapters.AdapterJornada;
import com.lorritec.copa.mx.app.adapters.AdapterSchedule;
import com.lorritec.copa.mx.app.adapters.Videolisten;
import com.lorritec.copa.mx.app.data.api.ApiService;
import com.lorritec.copa.mx.app.data.api.models.Schedule;
import com.lorritec.copa.mx.app.data.database.SchedulesDB;
import com.lorritec.copa.mx.app.ui.activities.MainActivity;
import com.lorritec.copa.mx.app.util.Utils;
import com.lorritec.copa.mx.app.util.database.GeneralPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentSchedules extends Fragment implements AdapterJornada.JornadaClickListener, Videolisten{
    private static final String TAG = "Schedules: ";
    private RecyclerView recyclerview_schedules;
    private AdapterSchedule adapter;
    private GifImageView gif_load;
    /**
     * Static, so it is shared by every instance and reachable from other classes. It is built in
     * code rather than inflated from the layout.
     */
    public static Button btnUpdate;
    private Button btnChooseJornada;
    public static Button btnRoundSchedule;
    /**
     * The round that a btnUpdate click reloads, starting at 1.
     */
    public static int updateNumJornada = 1;
    private boolean initialLoad = false;
    private GeneralPreferences generalPreferences;
    private AdView mAdView;

    public static FragmentSchedules newInstance() {

        return new FragmentSchedules();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle saveInstanceState) {

        View rootView = inflater.inflate(R.layout.schedules, container, false);
        recyclerview_schedules = rootView.findViewById(R.id.rv_schedules);
        gif_load = rootView.findViewById(R.id.gif_load_data);
        btnRoundSchedule = rootView.findViewById(R.id.btn_round_schedules);
        mAdView = rootView.findViewById(R.id.adView);
        btnRoundSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.openModal();
            }
        });
        // This button is never added to the view hierarchy; its handler shows the loading GIF
        // again and fetches the round held in updateNumJornada.
        btnUpdate = new Button(getContext());
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gif_load.setVisibility(View.VISIBLE);
                loadSchedules(updateNumJornada);
            }
        });
        if (Utils.isNetworkAvailable(getActivity())) {
            // MainActivity.current must hold a number; Integer.parseInt throws
            // NumberFormatException otherwise.
            loadTitleRound(Integer.parseInt(MainActivity.current));
            loadSchedules(Integer.parseInt(MainActivity.current));
            loadBanner();
            mAdView.setVisibility(View.VISIBLE);
        } else {
            SchedulesDB schedulesDB = new SchedulesDB(getContext());
            if (schedulesDB.getNumberOfRowsSchedules() > 0){
                loadSchedulesOffline(schedulesDB);
            }
            mAdView.setVisibility(View.GONE);
        }

        return rootView;
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The guard keeps a list that was never filled from being animated.
        if( initialLoad ) {
            Utils.scaleView(recyclerview_schedules, 1000, 1F, 1F);
            Utils.setAlphaAnimation(recyclerview_schedules, 1000, 0.3f, 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if( initialLoad ) {
            // Collapsing on pause lets the next onResume replay the entrance animation.
            Utils.scaleView(recyclerview_schedules, 5, 0.01f, 0.01f);
            Utils.setAlphaAnimation(recyclerview_schedules, 5, 1, 0.3f);
        }
    }

    private void loadSchedules(int jornada){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/api/v1/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final ApiService service = retrofit.create(ApiService.class);
        final Call<List<Schedule>> requestSchedule = service.getSchedule(jornada);
        requestSchedule.enqueue(new Callback<List<Schedule>>() {
            @Override
            public void onResponse(Call<List<Schedule>> call, Response<List<Schedule>> response) {
                // A fragment left before the answer has no context to store or show it.
                if (!isAdded()) {
                    return;
                }
                SchedulesDB schedulesDB = new SchedulesDB(getContext());
                if (response.isSuccessful()) {
                    List<Schedule> listSchedule = response.body();
                    // The choice is made once, before the loop: if the table already has rows,
                    // each match is updated; otherwise each match is inserted.
                    boolean updateDB = schedulesDB.getNumberOfRowsSchedules() > 0;
                    // The fragment itself is the adapter's third argument; as a Videolisten it
                    // supplies callbackVideo.
                    adapter = new AdapterSchedule(new ArrayList<Schedule>(), getContext(), FragmentSchedules.this);
                    for (Schedule schedule : listSchedule) {
                        adapter.add(adapter.getItemCount(), schedule);
                        if( updateDB ){
                            // Here the match id is passed as the API returned it.
                            schedulesDB.updateSchedules(schedule.getId_match(),schedule.getLocal_team(),schedule.getVisitor_team(),schedule.getLocal_image(),schedule.getVisitor_image(),schedule.getDate_match(),schedule.getStadium(),schedule.getJornada(),schedule.getResumen());
                        }else{
                            // The id is parsed to an int here.
                            schedulesDB.fillSchedules(Integer.parseInt(schedule.getId_match()),schedule.getLocal_team(),schedule.getVisitor_team(),schedule.getLocal_image(),schedule.getVisitor_image(),schedule.getDate_match(),schedule.getStadium(),schedule.getJornada(),schedule.getResumen());
                        }
                    }
                    loadAdapter();
                }
            }

            @Override
            public void onFailure(Call<List<Schedule>> call, Throwable t) {
                Log.e("errorSchedules", "Error: " + t.getMessage());
            }
        });
    }

    private void loadSchedulesOffline(SchedulesDB schedulesDB) {
        adapter = new AdapterSchedule(new ArrayList<Schedule>(),getContext(),this);
        List<Schedule> listSchedule = schedulesDB.getModelSchedules();
        for(Schedule schedule:listSchedule){
            adapter.add(adapter.getItemCount(),schedule);
            // The title is set once per cached row, so the last row decides it: if the last row is
            // from round 7, the button reads "Jornada 7". With no rows the title is left
            // unchanged.
            loadTitleRound(Integer.parseInt(schedule.getJornada()));
        }
        loadAdapter();
    }

    private void loadTitleRound(int round){

        // Rounds 18, 19 and 20 get the fixed labels "CF", "SF" and "FINAL". Because the switch has
        // no default, every other number takes the else branch, e.g. 5 gives "Jornada 5".
        if( round == 18 || round == 19 || round == 20){
            switch (round){
                case 18:
                    btnRoundSchedule.setText("CF");
                    break;
                case 19:
                    btnRoundSchedule.setText("SF");
                    break;
                case 20:
                    btnRoundSchedule.setText("FINAL");
                    break;
            }
        }else {
            btnRoundSchedule.setText("Jornada "+round);
        }

    }

    private void loadAdapter(){
        gif_load.setVisibility(View.GONE);
        // The layout manager and adapter are set on every call, so a reload through btnUpdate
        // swaps in the new adapter.
        recyclerview_schedules.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview_schedules.setHasFixedSize(true);
        recyclerview_schedules.setItemViewCacheSize(20);
        recyclerview_schedules.setDrawingCacheEnabled(true);
        recyclerview_schedules.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview_schedules.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Utils.scaleView(recyclerview_schedules,1000,1F,1F);
        Utils.setAlphaAnimation(recyclerview_schedules,1000,0.3f,1);
        initialLoad= true;
    }

    @Override
    public void onJornadaClickListener(int id, String name) throws Exception {
    }

    @Override
    public void callbackVideo(String video) {
        // Offline the call does nothing. json.put can throw JSONException; it is caught and
        // printed, and in that case showVideo is not reached.
        if (Utils.isNetworkAvailable(getActivity())) {
            final JSONObject json = new JSONObject();
            try {
                json.put("identifier", video);
                // Sends "ads" as true together with the identifier to MainActivity's showVideo.
                json.put("ads", true);
                MainActivity.parentActivity.showVideo(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
