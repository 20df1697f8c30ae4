/*
 * Shows a standings list: when a network is available it fetches the rows through the Retrofit
 * ApiService, shows them and writes each one into PositionsDB, and otherwise it shows the rows
 * already cached in PositionsDB. Both paths end in loadAdapter, which attaches the adapter, hides
 * the loading GIF, plays the grow-and-fade-in animation and sets initialLoad. The initialLoad flag
 * gates the shrink in onPause and the grow in onResume, so those animations run only after data
 * has been shown. A banner ad is requested and shown only on the online path.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.adapters.AdapterPositions;
import com.lorritec.copa.mx.app.data.api.ApiService;
import com.lorritec.copa.mx.app.data.api.models.Positions;
import com.lorritec.copa.mx.app.data.database.PositionsDB;
import com.lorritec.copa.mx.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentPositions extends Fragment {

    private RecyclerView recyclerview_positions;
    private AdapterPositions adapter;
    private GifImageView gif_load;
    /**
     * Stays false until loadAdapter has run once, so onPause and onResume leave an empty list
     * alone.
     */
    private boolean initialLoad = false;
    private AdView mAdView;

    public static FragmentPositions newInstance() {
        return new FragmentPositions();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle saveInstanceState) {

        View rootView = inflater.inflate(R.layout.positions, container, false);
        mAdView = rootView.findViewById(R.id.adView);
        recyclerview_positions = rootView.findViewById(R.id.rv_positions);
        gif_load = rootView.findViewById(R.id.gif_load_data);
        // The list starts shrunk to 0.01 scale and faded to 0.3 alpha with the short duration 5,
        // so that the long animation in loadAdapter visibly brings it in.
        Utils.scaleView(recyclerview_positions, 5, 0.01f, 0.01f);
        Utils.setAlphaAnimation(recyclerview_positions, 5, 1, 0.3f);
        // Offline with an empty table, nothing is loaded: the loading GIF stays visible and the
        // list stays collapsed.
        if (Utils.isNetworkAvailable(getActivity())) {
            loadPositions();
            loadBanner();
            mAdView.setVisibility(View.VISIBLE);
        } else {
            PositionsDB positionsDB = new PositionsDB(getContext());
            if (positionsDB.getNumberOfRowsPositions() > 0) {
                loadPositionOffline(positionsDB);
            }
            mAdView.setVisibility(View.GONE);
        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (initialLoad) {
            Utils.scaleView(recyclerview_positions, 1000, 1F, 1F);
            Utils.setAlphaAnimation(recyclerview_positions, 1000, 0.3f, 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (initialLoad) {
            // Collapsing on pause means the next onResume replays the same entrance as the first
            // load.
            Utils.scaleView(recyclerview_positions, 5, 0.01f, 0.01f);
            Utils.setAlphaAnimation(recyclerview_positions, 5, 1, 0.3f);
        }
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }

    private void loadPositionOffline(PositionsDB positionsDB) {
        // Rows are appended one by one at the current end index, so the list keeps the order that
        // getModelPosition returns.
        adapter = new AdapterPositions(new ArrayList<Positions>(), getContext());
        List<Positions> listTeams = positionsDB.getModelPosition();
        for (Positions team : listTeams) {
            adapter.add(adapter.getItemCount(), team);
        }
        loadAdapter();
    }

    private void loadPositions() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/api/v1/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final ApiService service = retrofit.create(ApiService.class);
        final Call<List<Positions>> requestPositions = service.getPositions();
        requestPositions.enqueue(new Callback<List<Positions>>() {
            @Override
            public void onResponse(Call<List<Positions>> call, Response<List<Positions>> response) {
                // A fragment left before the answer has no context to store or show it.
                if (!isAdded()) {
                    return;
                }
                PositionsDB positions = new PositionsDB(getContext());
                // For a response that is not successful nothing is stored or shown, and the
                // loading GIF keeps spinning.
                if (response.isSuccessful()) {
                    List<Positions> listTeams = response.body();
                    // The choice is made once, before the loop: if the table already has rows,
                    // each team is updated in place; otherwise each team is inserted. One response
                    // never mixes the two.
                    boolean updateDB = positions.getNumberOfRowsPositions() > 0;
                    adapter = new AdapterPositions(new ArrayList<Positions>(), getContext());
                    for (Positions team : listTeams) {
                        adapter.add(adapter.getItemCount(), team);
                        if (updateDB) {
                            // The "0" prefix leaves a numeric value unchanged, e.g. "7" becomes
                            // "07", which parses to 7. The team id is passed here as returned,
                            // while fillPositions parses it to an int.
                            positions.updatePositions(team.getId_team(), team.getTeam(), team.getImage(), Integer.parseInt("0" + team.getJj()), Integer.parseInt("0" + team.getJg()), Integer.parseInt("0" + team.getJe()), Integer.parseInt("0" + team.getJp()), Integer.parseInt("0" + team.getGf()), Integer.parseInt("0" + team.getGc()), Integer.parseInt("0" + team.getPts()));
                        } else {
                            positions.fillPositions(Integer.parseInt("0" + team.getId_team()), team.getTeam(), team.getImage(), Integer.parseInt("0" + team.getJj()), Integer.parseInt("0" + team.getJg()), Integer.parseInt("0" + team.getJe()), Integer.parseInt("0" + team.getJp()), Integer.parseInt("0" + team.getGf()), Integer.parseInt("0" + team.getGc()), Integer.parseInt("0" + team.getPts()));
                        }
                    }
                    loadAdapter();

                }

            }

            @Override
            public void onFailure(Call<List<Positions>> call, Throwable t) {
                // A failed call is only logged, and the screen stays as it was.
                Log.e("errorSchedules", "Error: " + t.getMessage());
            }
        });
    }

    private void loadAdapter() {
        gif_load.setVisibility(View.GONE);
        // The layout manager and adapter are set again on every call, so each load replaces the
        // previous adapter.
        recyclerview_positions.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview_positions.setHasFixedSize(true);
        recyclerview_positions.setItemViewCacheSize(20);
        recyclerview_positions.setDrawingCacheEnabled(true);
        recyclerview_positions.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview_positions.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Utils.scaleView(recyclerview_positions, 1000, 1F, 1F);
        Utils.setAlphaAnimation(recyclerview_positions, 1000, 0.3f, 1);
        // From here on, pause and resume collapse and restore the list.
        initialLoad = true;
    }

}
