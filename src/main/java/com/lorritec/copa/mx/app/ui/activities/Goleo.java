/*
 * Fetches a list of Goals records from the REST API and shows it as a one-column RecyclerView
 * behind a loading GIF. onCreate sends a screen-view hit and sets the asset font on the headers,
 * then loadGoals starts the request. On success the callback builds a new AdapterGoals and
 * loadAdapter swaps the GIF for the list.
 */
package com.lorritec.copa.mx.app.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorritec.copa.mx.app.MyApplication;
import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.adapters.AdapterGoals;
import com.lorritec.copa.mx.app.data.api.ApiService;
import com.lorritec.copa.mx.app.data.api.models.Goals;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Goleo extends AppCompatActivity {

    private TextView tv_name, tv_goals, tv_title;
    private RecyclerView recyclerview_goleo;
    private GifImageView gif_load;
    /**
     * Replaced by a fresh adapter on every successful response; stays null until then.
     */
    private AdapterGoals adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goleo);

        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Vista Goleo");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Declaraciones
        recyclerview_goleo = findViewById(R.id.rv_goleo);
        // The loading indicator from the layout, visible until loadAdapter hides it.
        gif_load = findViewById(R.id.gif_load_data);
        tv_name = findViewById(R.id.tv_name);
        tv_goals = findViewById(R.id.tv_goals);
        tv_title = findViewById(R.id.tv_title);

        // The asset font3.ttf must exist; createFromAsset throws otherwise.
        Typeface font = Typeface.createFromAsset(getAssets(), "font3.ttf");

        tv_name.setTypeface(font);
        tv_goals.setTypeface(font);
        tv_title.setTypeface(font);

        loadGoals();

    }


    // Load top scorers
    private void loadGoals() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/api/v1/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService service = retrofit.create(ApiService.class);

        Call<List<Goals>> requestGoals = service.getGoals();

        // The request runs in the background; the callback below is delivered on the main thread,
        // where views can be updated directly.
        requestGoals.enqueue(new Callback<List<Goals>>() {
            @Override
            public void onResponse(Call<List<Goals>> call, Response<List<Goals>> response) {
                Log.i("answer", ": " + response.toString());

                // A non-2xx response skips the list entirely, so the GIF keeps spinning; onFailure
                // only logs under the tag errorSchedules.
                if (response.isSuccessful()) {

                    // List Goals
                    List<Goals> listGoals = response.body();
                    // New Adapter Goals
                    adapter = new AdapterGoals(getApplicationContext(), new ArrayList<Goals>());

                    // Add all Goals items
                    for (final Goals item : listGoals) {
                        // Each item is inserted at index getItemCount(), which appends it, so the
                        // list keeps the server's order.
                        adapter.add(adapter.getItemCount(), item);
                    }

                    // Load Adapters
                    loadAdapter();
                }
            }

            @Override
            public void onFailure(Call<List<Goals>> call, Throwable t) {
                Log.e("errorSchedules", "Error: " + t.getMessage());
            }
        });
    }


    // Load Adapter Goals
    public void loadAdapter() {

        // Hiding the GIF here means it disappears only once data has arrived.
        gif_load.setVisibility(View.GONE);

        // One span per row gives a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(Goleo.this, 1);
        recyclerview_goleo.setLayoutManager(manager);

        recyclerview_goleo.setNestedScrollingEnabled(false);
        recyclerview_goleo.setHasFixedSize(true);
        recyclerview_goleo.setItemViewCacheSize(20);
        recyclerview_goleo.setDrawingCacheEnabled(true);
        recyclerview_goleo.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview_goleo.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    //Control Button
    @Override
    public void onBackPressed() {
        finish();
        // Paired with finish, this replaces the default close animation with the slide-out.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }


}
