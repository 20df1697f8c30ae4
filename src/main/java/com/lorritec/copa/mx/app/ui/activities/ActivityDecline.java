/*
 * Fetches a list of ModelDecline rows from the REST API and shows them in a one-column
 * RecyclerView, with a loading GIF visible until the data is bound. onCreate records a screen
 * view, sets the asset font on the header labels and starts loadDecline. Its asynchronous callback
 * fills a new DeclineAdapter and then calls loadAdapter, which hides the GIF and attaches the
 * adapter. Back closes the screen with a slide animation.
 */
package com.lorritec.copa.mx.app.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorritec.copa.mx.app.MyApplication;
import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.adapters.DeclineAdapter;
import com.lorritec.copa.mx.app.data.api.ApiService;
import com.lorritec.copa.mx.app.data.api.models.ModelDecline;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivityDecline extends AppCompatActivity {

    private TextView tv_position, tv_jj, tv_pts, tv_cociente, tv_title;
    private RecyclerView recyclerview_decline;
    private GifImageView gif_load;
    /**
     * Null until a successful response arrives; loadAdapter relies on it having been set first.
     */
    private DeclineAdapter adapter;

    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decline);

        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Vista Descenso");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        tv_position = findViewById(R.id.tv_position);
        tv_jj = findViewById(R.id.tv_jj);
        tv_pts = findViewById(R.id.tv_pts);
        tv_cociente = findViewById(R.id.tv_cociente);
        tv_title = findViewById(R.id.tv_title);

        Typeface font = Typeface.createFromAsset(getAssets(), "font3.ttf");

        tv_position.setTypeface(font);
        tv_jj.setTypeface(font);
        tv_pts.setTypeface(font);
        tv_cociente.setTypeface(font);
        tv_title.setTypeface(font);

        // Declare View
        recyclerview_decline = findViewById(R.id.rv_decline);
        gif_load = findViewById(R.id.gif_load_data);

        loadDecline();

    }


    // Load Decline table
    private void loadDecline() {

        // A new Retrofit client is built on each call, with Gson turning the JSON array into
        // ModelDecline objects.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/api/v1/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService service = retrofit.create(ApiService.class);

        Call<List<ModelDecline>> requestDecline = service.getDecline();

        // enqueue returns at once; Retrofit on Android runs the callback on the main thread, so it
        // can touch views directly.
        requestDecline.enqueue(new Callback<List<ModelDecline>>() {
            @Override
            public void onResponse(Call<List<ModelDecline>> call, Response<List<ModelDecline>> response) {
                Log.i("answer", ": " + response.toString());

                // Only 2xx responses fill the list; other codes, like network failures in
                // onFailure, are only logged and leave the loading GIF on screen with no adapter
                // set.
                if (response.isSuccessful()) {

                    // List Decline
                    List<ModelDecline> listDecline = response.body();
                    // New Adapter Decline
                    adapter = new DeclineAdapter(getApplicationContext(), new ArrayList<ModelDecline>());

                    // Add all Decline items
                    for (final ModelDecline item : listDecline) {
                        // Passing the current count as position appends each item, so rows keep
                        // the response order: three items go to positions 0, 1 and 2.
                        adapter.add(adapter.getItemCount(), item);
                    }

                    // Load Adapters
                    loadAdapter();
                }
            }

            @Override
            public void onFailure(Call<List<ModelDecline>> call, Throwable t) {
                Log.e("errorSchedules", "Error: " + t.getMessage());
            }
        });
    }


    // Load Adapter Decline
    public void loadAdapter() {

        gif_load.setVisibility(View.GONE);

        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(ActivityDecline.this, 1);
        recyclerview_decline.setLayoutManager(manager);

        recyclerview_decline.setNestedScrollingEnabled(false);
        recyclerview_decline.setHasFixedSize(true);
        // Up to 20 off-screen rows keep their bound views instead of returning them to the shared
        // pool.
        recyclerview_decline.setItemViewCacheSize(20);
        recyclerview_decline.setDrawingCacheEnabled(true);
        recyclerview_decline.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview_decline.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    //Control Button
    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }



}
