/*
 * Shows a picker of news items fetched over HTTP, with a detail view that follows the centered
 * item and a bottom sheet that shows that item's HTML text and image. onCreate loads the banner
 * ad, wires the two controls, starts the asynchronous request and sets up the sheet behavior. When
 * the response arrives, the list goes into the picker's adapter. Item-change callbacks then copy
 * the centered item's info and image into static fields, which openModal reads. The sheet behavior
 * is also static, so closeModal can be called on the class once any instance has run onCreate.
 */
package com.lorritec.copa.mx.app.ui.activities.news;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.adapters.AdapterNews;
import com.lorritec.copa.mx.app.data.api.ApiService;
import com.lorritec.copa.mx.app.data.api.models.ModelNews;
import com.lorritec.copa.mx.app.util.discretescrollview.DiscreteScrollView;
import com.lorritec.copa.mx.app.util.discretescrollview.transform.ScaleTransformer;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewsActivity extends AppCompatActivity
        implements DiscreteScrollView.ScrollStateChangeListener<AdapterNews.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<AdapterNews.ViewHolder> {

    private DiscreteScrollView newsPicker;
    private ImageView imgClose, imgDetailNews;
    private NewsView newsView;
    private List<ModelNews> modelNewses;
    private boolean initialView = false;

    /**
     * Assigned in initializeBottomSheet; closeModal, openModal and the close button all read it,
     * so calling any of them before that runs throws NullPointerException.
     */
    public static BottomSheetBehavior modalNews;
    private CoordinatorLayout bottomSheet;

    /**
     * Both are written by onCurrentItemChanged and read by openModal. Until an item is centered
     * the text is empty and the image null.
     */
    public static String infoModal = "";
    public static String imageModal;

    private AdView mAdView;
    private TextView tvInfo;
    private LinearLayout layMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        // Extras are read only on a fresh start; after recreation initialView keeps its default of
        // false.
        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                initialView = extras.getBoolean("initialView");
            }
        }

        newsView = findViewById(R.id.news_view);
        imgClose = findViewById(R.id.img_close);
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        tvInfo = findViewById(R.id.tv_info);
        imgDetailNews = findViewById(R.id.img_news);

        layMore = findViewById(R.id.lay_more);
        layMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openModal();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close button first hides an expanded sheet. It finishes the activity with a
                // fade only when the sheet is not expanded.
                if (modalNews.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    modalNews.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });

        // Retrofit on Android delivers the callback on the main thread after onCreate returns, so
        // modalNews is already set when item changes start calling closeModal.
        loadNews();

        bottomSheet = findViewById(R.id.bottomSheet);
        initializeBottomSheet();
    }

    private void openModal() {
        // The flag form of fromHtml exists from API 24; older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvInfo.setText(Html.fromHtml(infoModal, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvInfo.setText(Html.fromHtml(infoModal));
        }

        // NO_CACHE makes Picasso neither read nor store this image in its memory cache.
        Picasso.with(this).load(imageModal).memoryPolicy(MemoryPolicy.NO_CACHE).into(imgDetailNews);

        // The text and image are reloaded on every click, even when the click only hides an open
        // sheet.
        if (modalNews.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            modalNews.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            modalNews.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public static void closeModal() {
        if (modalNews.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            modalNews.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    public void initializeBottomSheet() {
        modalNews = BottomSheetBehavior.from(bottomSheet);

        // The Handler is created on the main thread, so the sheet is hidden there 50 ms after
        // setup, whatever state the layout gave it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                modalNews.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }, 50);

        // Only the collapsed state triggers an action; every other state is left as is.
        modalNews.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        // The sheet is never left collapsed; it goes straight to hidden
                        modalNews.setState(BottomSheetBehavior.STATE_HIDDEN);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    private void loadNews() {
        newsPicker = findViewById(R.id.news_picker);
        // Both listeners are registered before the request, so they are in place once the adapter
        // is set.
        newsPicker.addOnItemChangedListener(this);
        newsPicker.addScrollStateChangeListener(this);

        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example/api/v1/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        ApiService service = retrofit.create(ApiService.class);
        Call<List<ModelNews>> requestNews = service.getNews();

        requestNews.enqueue(new Callback<List<ModelNews>>() {
            @Override
            public void onResponse(Call<List<ModelNews>> call, Response<List<ModelNews>> response) {
                Log.i("answer", ": " + response.toString());
                if (response.isSuccessful()) {
                    modelNewses = response.body();
                    newsPicker.setAdapter(new AdapterNews(modelNewses));
                    // The picker opens on the third item, while the detail view is filled from
                    // item 0 below until an item-change callback replaces it.
                    newsPicker.scrollToPosition(2);
                    newsPicker.setItemTransformer(new ScaleTransformer.Builder()
                            .setMinScale(0.8f)
                            .build());

                    if (!modelNewses.isEmpty()) {
                        newsView.setForecast(modelNewses.get(0));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ModelNews>> call, Throwable t) {
                Log.e("errorSchedules", "Error: " + t.getMessage());
            }
        });
    }

    @Override
    public void onCurrentItemChanged(@Nullable AdapterNews.ViewHolder holder, int position) {
        // Hiding first keeps a sheet opened for the previous item from showing stale text.
        closeModal();
        // A null holder leaves the detail view and the static fields unchanged.
        if (holder != null) {
            newsView.setForecast(modelNewses.get(position));
            holder.showText();
            infoModal = modelNewses.get(position).getInfo();
            imageModal = modelNewses.get(position).getImage();
        }
    }

    @Override
    public void onScrollStart(@NonNull AdapterNews.ViewHolder holder, int position) {
        holder.hideText();
    }

    @Override
    public void onScroll(float position, @NonNull AdapterNews.ViewHolder currentHolder,
                         @NonNull AdapterNews.ViewHolder newHolder) {
        final ModelNews current = modelNewses.get(newsPicker.getCurrentItem());
        // A positive offset pairs the current item with the one before it, and any other offset
        // with the one after. For example, current 3 and position 0.4 give posit 2 and
        // onScroll(0.6, item 3, item 2).
        int posit = newsPicker.getCurrentItem() + (position > 0 ? -1 : 1);

        // At the ends there is no neighbor. Current 0 with position 0.3 gives posit -1, so the
        // detail view is not updated.
        if (posit >= 0 && posit < newsPicker.getAdapter().getItemCount()) {
            final ModelNews next = modelNewses.get(posit);
            newsView.onScroll(1f - Math.abs(position), current, next);
        }
    }

    @Override
    public void onScrollEnd(@NonNull AdapterNews.ViewHolder holder, int position) {
    }
}
