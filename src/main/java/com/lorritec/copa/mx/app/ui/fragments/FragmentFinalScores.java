/*
 * Shows the match results of one round in a list, backed by a local FinalScoresDB store. With a
 * network at view creation, a Handler loop starts after 1 second. Its first run sets the title,
 * rebuilds the list and writes the store, and each run after that, every 5 seconds, replaces rows
 * in place and writes the store again. Without a network, the list is built from stored rows if
 * there are any. loadAdapter attaches the list and sets initialLoad, which gates the pause and
 * resume animations. The static buttons and round number let other code open the round picker or
 * reload a round.
 */
package com.lorritec.copa.mx.app.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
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
import com.lorritec.copa.mx.app.adapters.AdapterFinalScores;
import com.lorritec.copa.mx.app.adapters.Videolisten;
import com.lorritec.copa.mx.app.data.api.ApiService;
import com.lorritec.copa.mx.app.data.api.models.FinalScores;
import com.lorritec.copa.mx.app.data.database.FinalScoresDB;
import com.lorritec.copa.mx.app.ui.activities.MainActivity;
import com.lorritec.copa.mx.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentFinalScores extends Fragment implements Videolisten {

    private RecyclerView recyclerview_result;
    private AdapterFinalScores adapter;
    private GifImageView gif_load;
    /**
     * Static and reassigned by each onCreateView, so they refer to the most recent view. btnUpdate
     * is created in code rather than found in the layout, and its click reloads the round in
     * updateNumJornada.
     */
    public static Button btnRoundResults, btnUpdate;
    /**
     * Set on the loop's first run and never reset, so each fragment instance does at most one full
     * load through the loop.
     */
    boolean initData = false;
    private AdView mAdView;
    /**
     * Becomes true in loadAdapter, after which pause and resume animate the list.
     */
    private boolean initialLoad = false;
    private FinalScoresDB finalScoresDB;
    /**
     * Runs the load-and-poll loop while the view is shown.
     */
    private Handler ha;

    /**
     * The round being shown, shared across instances. It defaults to 1 and is overwritten from
     * MainActivity.current when that is set.
     */
    public static int updateNumJornada = 1;

    public static FragmentFinalScores newInstance() {
        return new FragmentFinalScores();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View rootView = inflater.inflate(R.layout.results, container, false);
        btnRoundResults = rootView.findViewById(R.id.btn_round_final_scores);
        recyclerview_result = rootView.findViewById(R.id.rv_result);
        gif_load = rootView.findViewById(R.id.gif_load_data);
        mAdView = rootView.findViewById(R.id.adView);
        btnRoundResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.openModal();
            }
        });
        // Created before any load starts, because both response handlers read it.
        finalScoresDB = new FinalScoresDB(getContext());
        btnUpdate = new Button(getContext());
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gif_load.setVisibility(View.VISIBLE);
                loadFinalScores(updateNumJornada);
            }
        });
        if(MainActivity.current!=null) {
            // Non-numeric text in MainActivity.current throws NumberFormatException here.
            updateNumJornada = Integer.parseInt(MainActivity.current);
        }
        // Network availability is checked only here, so the online or offline path is fixed for
        // the life of this view.
        if (Utils.isNetworkAvailable(getActivity())) {
            ha = new Handler();
            // First run loads the round, later runs refresh the scores every 5 seconds
            ha.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!initData) {
                        initData = true;
                        loadTitleRound(updateNumJornada);
                        loadFinalScores(updateNumJornada);
                    } else {
                        loadFinalScoresEvery5Second(updateNumJornada);
                    }
                    // The loop reschedules itself whether or not the request succeeded, so a
                    // request slower than 5 seconds can overlap the next one.
                    ha.postDelayed(this, 5000);
                }
            }, 1000);
            loadBanner();
            mAdView.setVisibility(View.VISIBLE);
        } else {
            // This local store shadows the field set above.
            FinalScoresDB finalScoresDB = new FinalScoresDB(getContext());
            // With an empty store the loading animation stays visible and no list is attached.
            if (finalScoresDB.getNumberOfRowsFinalScores() > 0) {
                loadFinalScoresOffline(finalScoresDB);
            }
            mAdView.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loop stops with its view.
        if (ha != null) {
            ha.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initialLoad) {
            // The same calls loadAdapter makes, restoring the list that onPause shrank and faded.
            Utils.scaleView(recyclerview_result, 1000, 1, 1);
            Utils.setAlphaAnimation(recyclerview_result, 1000, .3f, 1f);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (initialLoad) {
            // A 5 ms duration makes the shrink and fade nearly instant.
            Utils.scaleView(recyclerview_result, 5, .01f, .01f);
            Utils.setAlphaAnimation(recyclerview_result, 5, 1f, .3f);
        }
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void loadTitleRound(int round) {
        // Rounds 18, 19 and 20 get stage labels; any other number, such as 7, shows "Jornada 7".
        if (round == 18 || round == 19 || round == 20) {
            switch (round) {
                case 18:
                    btnRoundResults.setText("CF");
                    break;
                case 19:
                    btnRoundResults.setText("SF");
                    break;
                case 20:
                    btnRoundResults.setText("FINAL");
                    break;
            }
        } else {
            btnRoundResults.setText("Jornada " + String.valueOf(round));
        }
    }

    private void loadFinalScores(int jornada) {
        // A new Retrofit client is built for every request.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example/api/v1/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        ApiService service = retrofit.create(ApiService.class);
        Call<List<FinalScores>> requestFinalScores = service.getFinalScores(jornada);

        requestFinalScores.enqueue(new Callback<List<FinalScores>>() {
            @Override
            public void onResponse(Call<List<FinalScores>> call, Response<List<FinalScores>> response) {
                if (response.isSuccessful()) {
                    List<FinalScores> listScores = response.body();

                    // Decided once per response. If the table already has rows, each item updates
                    // its row by id, or is inserted when no row has it; otherwise every item is
                    // inserted.
                    boolean updateDB = finalScoresDB.getNumberOfRowsFinalScores() > 0;

                    // Each full load starts a new adapter, so rows from a previous round are
                    // dropped, and items are appended in response order.
                    adapter = new AdapterFinalScores(new ArrayList<FinalScores>(), getContext(), FragmentFinalScores.this);
                    for (FinalScores finalScore : listScores) {
                        adapter.add(adapter.getItemCount(), finalScore);
                        if (updateDB) {
                            // An update passes the id as text, while an insert parses it to an
                            // int.
                            finalScoresDB.updateFinalScores(finalScore.getId(), finalScore.getLocal_team(), finalScore.getVisitor_team(), finalScore.getLocal_image(),
                                    finalScore.getVisitor_image(), finalScore.getResult(), finalScore.getTime(), finalScore.getJornada(),
                                    finalScore.getResumen());
                        } else {
                            // The id is parsed to an int. Non-integer text throws
                            // NumberFormatException.
                            finalScoresDB.fillFinalScores(Integer.parseInt(finalScore.getId()), finalScore.getLocal_team(),
                                    finalScore.getVisitor_team(), finalScore.getLocal_image(), finalScore.getVisitor_image(),
                                    finalScore.getResult(), finalScore.getTime(), finalScore.getJornada(), finalScore.getResumen());
                        }
                    }

                    // The new adapter is only shown once loadAdapter attaches it.
                    loadAdapter();
                }
            }

            @Override
            public void onFailure(Call<List<FinalScores>> call, Throwable t) {
                Log.e("errorSchedules", "Error: " + t.getMessage());
            }
        });
    }

    private void loadFinalScoresEvery5Second(int jornada) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example/api/v1/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        ApiService service = retrofit.create(ApiService.class);
        Call<List<FinalScores>> requestFinalScores = service.getFinalScores(jornada);

        requestFinalScores.enqueue(new Callback<List<FinalScores>>() {
            @Override
            public void onResponse(Call<List<FinalScores>> call, Response<List<FinalScores>> response) {
                // Until a full load has built the list there are no rows to refresh.
                if (response.isSuccessful() && adapter != null) {
                    List<FinalScores> listScores = response.body();

                    // Recomputed per response. After the first write has stored rows, every later
                    // response updates instead of inserting.
                    boolean updateDB = finalScoresDB.getNumberOfRowsFinalScores() > 0;

                    // Rows are replaced by index, so the i-th item of the response replaces the
                    // i-th row shown. A round picked meanwhile may answer more rows than are shown
                    // until its own load builds the list.
                    int count = 0;
                    for (FinalScores finalScore : listScores) {
                        // Extra items in the response still reach the store, even though they are
                        // not shown.
                        if (count < adapter.getItemCount()) {
                            adapter.replace(count, finalScore);
                        }
                        if (updateDB) {
                            finalScoresDB.updateFinalScores(finalScore.getId(), finalScore.getLocal_team(), finalScore.getVisitor_team(), finalScore.getLocal_image(),
                                    finalScore.getVisitor_image(), finalScore.getResult(), finalScore.getTime(), finalScore.getJornada(), finalScore.getResumen());
                        } else {
                            finalScoresDB.fillFinalScores(Integer.parseInt(finalScore.getId()), finalScore.getLocal_team(),
                                    finalScore.getVisitor_team(), finalScore.getLocal_image(), finalScore.getVisitor_image(), finalScore.getResult(),
                                    finalScore.getTime(), finalScore.getJornada(), finalScore.getResumen());
                        }
                        count++;
                    }

                    // One notify covers all replaced rows.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<FinalScores>> call, Throwable t) {
                Log.e("errorSchedules", "Error: " + t.getMessage());
            }
        });
    }

    private void loadFinalScoresOffline(FinalScoresDB finalScoresDB) {
        adapter = new AdapterFinalScores(new ArrayList<FinalScores>(), getContext(), this);
        List<FinalScores> listScores = finalScoresDB.getModelFinalScores();
        for (FinalScores score : listScores) {
            adapter.add(adapter.getItemCount(), score);
            // The title is set once per row, so the last row wins: rows from rounds 3 then 4 leave
            // "Jornada 4". Non-numeric text throws NumberFormatException.
            loadTitleRound(Integer.parseInt(score.getJornada()));
        }
        loadAdapter();
    }

    private void loadAdapter() {
        // Hides the loader and configures the list anew on each call, keeping up to 20 offscreen
        // row views in cache.
        gif_load.setVisibility(View.GONE);
        recyclerview_result.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview_result.setHasFixedSize(true);
        recyclerview_result.setItemViewCacheSize(20);
        recyclerview_result.setDrawingCacheEnabled(true);
        recyclerview_result.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview_result.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Utils.scaleView(recyclerview_result, 1000, 1, 1);
        Utils.setAlphaAnimation(recyclerview_result, 1000, .3f, 1f);
        // Set only after the list is attached, so an earlier pause or resume does not animate an
        // empty view.
        initialLoad = true;
    }

    @Override
    public void callbackVideo(String video) {
        // Without a network the video request is dropped silently.
        if (Utils.isNetworkAvailable(getActivity())) {
            JSONObject json = new JSONObject();
            try {
                // The payload is {"identifier": video, "ads": true}. Any exception from building
                // it or from showVideo is caught and printed.
                json.put("identifier", video);
                json.put("ads", true);
                MainActivity.parentActivity.showVideo(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
