/*
 * Runs the app's main screen: a three-page tab pager (schedules, positions, final scores), a
 * navigation drawer whose header shows one team's table row, a bottom sheet for picking a round,
 * an image slider, and dialogs for push payloads. onCreate wires every view, starts analytics,
 * crash reporting and an interstitial ad, then selects the middle page and, if a payload is
 * waiting in the static jsonObjPush, sends it through showPushDialog. The viewActive field is set
 * by the page listener and decides what the floating button does and which fragment a round pick
 * updates. Static fields let code outside the instance reach the current pager and bottom sheet.
 */
package com.lorritec.copa.mx.app.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorritec.copa.mx.app.MyApplication;
import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.adapters.AdapterJornada;
import com.lorritec.copa.mx.app.data.api.models.ModelJornada;
import com.lorritec.copa.mx.app.data.database.PositionsDB;
import com.lorritec.copa.mx.app.data.prefs.AppPreferences;
import com.lorritec.copa.mx.app.ui.activities.news.NewsActivity;
import com.lorritec.copa.mx.app.ui.fragments.FragmentFinalScores;
import com.lorritec.copa.mx.app.ui.fragments.FragmentPositions;
import com.lorritec.copa.mx.app.ui.fragments.FragmentSchedules;
import com.lorritec.copa.mx.app.util.Constants;
import com.lorritec.copa.mx.app.util.Utils;
import com.lorritec.copa.mx.app.util.database.GeneralPreferences;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own drawer-menu listener and as the click listener for the round grid inside the
 * bottom sheet.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AdapterJornada.JornadaClickListener {


    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private FloatingActionButton floatingBtnLike;


    /**
     * Header views of the drawer, filled by fillFavorite from one row of the positions table each
     * time the drawer opens.
     */
    private ImageView img_team;
    private TextView tv_jj;
    private TextView tv_jg;
    private TextView tv_je;
    private TextView tv_jp;
    private TextView tv_gf;
    private TextView tv_gc;
    private TextView tv_pts;

    /**
     * Recreated on every getFavoriteTeam call rather than once in onCreate.
     */
    private PositionsDB dbPositions;


    private TabLayout tabLayout;
    /**
     * Static and reassigned in each onCreate, so it always points at the pager of the most
     * recently created instance.
     */
    public static ViewPager viewPager;

    /**
     * Shared by all push dialogs: the last payload's "ads" flag decides whether closing its dialog
     * tries the interstitial. Starts true.
     */
    boolean showInterstitial = true;

    private FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialAd interstitialAd;

    /**
     * Set to this at the start of onCreate, before any view exists, so holders of this reference
     * may see an instance that is still being set up.
     */
    public static MainActivity parentActivity;
    /**
     * Behavior of the round-picker sheet; static so openModal can toggle it without an instance.
     * Used only as expanded or hidden.
     */
    public static BottomSheetBehavior modalJornada;

    private RecyclerView rvJornada;
    private LinearLayout bottomSheet;
    AdapterJornada jornadaAdapter;

    /**
     * Push payload waiting to be shown by the next onCreate; that call clears it after one
     * dispatch.
     */
    public static JSONObject jsonObjPush = null;
    /**
     * Current round as a 1-based number in text; initializeModalJornada parses it to mark one grid
     * cell, so a value that is not an integer makes Integer.parseInt throw there.
     */
    public static String current = "1";

    private NestedScrollView scrollView;
    private SliderLayout mDemoSlider;

    /**
     * Only onPageSelected writes this; the floating button acts only on 1, and round picks go to
     * schedules only on 0, with 1 and 2 both going to final scores.
     */
    private int viewActive = 0;//0 is schedules view, 1 is positions table view, 2 is final scores view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        parentActivity = this;
        // Crash reporting is started before the remaining setup, so failures later in onCreate can
        // still be reported.
        Fabric.with(this, new Crashlytics());

        //trackmobile : INICIA
        MyApplication application = (MyApplication) getApplication();
        // Sends one screen-view hit per creation of this activity, including creations after a
        // configuration change.
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Vista Principal");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        //firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //publicidad
        interstitialAd = new InterstitialAd(this);
        // The ad is requested once here; showInterstitial shows it only when this load has
        // finished, and nothing in this class loads it again after it is shown.
        interstitialAd.setAdUnitId(Constants.INTERSTICIAL_NOTIFICATION);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        navigationView = findViewById(R.id.navigationView);
        drawerLayout = findViewById(R.id.drawer);
        floatingBtnLike = findViewById(R.id.floatingBtn);

        navigationView.setNavigationItemSelectedListener(this);
        // Header view index 0 is the only header used; the stat views below are looked up inside
        // it, not in the activity layout.
        View navView = navigationView.getHeaderView(0);

        img_team = navView.findViewById(R.id.img_team);
        tv_jj = navView.findViewById(R.id.tv_jj);
        tv_jg = navView.findViewById(R.id.tv_jg);
        tv_je = navView.findViewById(R.id.tv_je);
        tv_jp = navView.findViewById(R.id.tv_jp);
        tv_gf = navView.findViewById(R.id.tv_gf);
        tv_gc = navView.findViewById(R.id.tv_gc);
        tv_pts = navView.findViewById(R.id.tv_pts);

        // One asset typeface is applied to the seven stat fields; the push dialogs load the same
        // asset again on their own.
        Typeface font = Typeface.createFromAsset(getAssets(), "font3.ttf");
        tv_jj.setTypeface(font);
        tv_jg.setTypeface(font);
        tv_je.setTypeface(font);
        tv_jp.setTypeface(font);
        tv_gf.setTypeface(font);
        tv_gc.setTypeface(font);
        tv_pts.setTypeface(font);

        rvJornada = findViewById(R.id.rv_jornada);
        bottomSheet = findViewById(R.id.bottomSheet);

        // The sheet behavior must exist before the round grid is built, since a tap in the grid
        // reads modalJornada's state.
        initializeBottomSheet();
        initializeModalJornada();


        mDemoSlider = findViewById(R.id.slider);
        initializeSlider();

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        AdapterViewPager adapterView = new AdapterViewPager(getSupportFragmentManager());
        viewPager.setAdapter(adapterView);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 is larger than the two neighbours any page can have, so all three fragments
        // stay alive and their static buttons stay valid when round picks use them.
        viewPager.setOffscreenPageLimit(3);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The home-as-up arrow is replaced by the drawer toggle's icon once the toggle is synced
        // below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        floatingBtnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only on the positions page does the button open the decline screen; on other
                // pages it is hidden anyway.
                if (viewActive == 1) {
                    Intent intentDecline = new Intent(MainActivity.this, ActivityDecline.class);
                    startActivity(intentDecline);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }

            }
        });

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Reloads the header stats on every open so a favorite changed elsewhere shows up;
                // a failure is printed and the drawer still opens.
                try {
                    getFavoriteTeam();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                super.onDrawerOpened(drawerView);
            }
        };


        // Context.getColor(int) exists only from API 23; older devices use the Resources variant,
        // which has the same color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.colorDrawerMenu));
        } else {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorDrawerMenu));
        }


        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // Matches the positions page, which is the page selected at the end of onCreate.
        floatingBtnLike.setImageDrawable(getResources().getDrawable(R.drawable.fab_decline));

        // Registered before setCurrentItem(1), so moving the pager from page 0 to page 1 fires
        // onPageSelected(1) and sets viewActive and the button icon for the starting page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        floatingBtnLike.setVisibility(View.GONE);
                        floatingBtnLike.setImageDrawable(getResources().getDrawable(R.drawable.icn_switch));
                        viewActive = 0;
                        break;
                    case 1:
                        // The button is shown only when a network is available; this is checked
                        // only when the page is selected, so a later change in connectivity does
                        // not update it.
                        if(Utils.isNetworkAvailable(getApplicationContext())){
                            floatingBtnLike.setVisibility(View.VISIBLE);
                        }
                        else{
                            floatingBtnLike.setVisibility(View.GONE);
                        }
                        floatingBtnLike.setImageDrawable(getResources().getDrawable(R.drawable.fab_decline));
                        viewActive = 1;
                        break;
                    case 2:
                        floatingBtnLike.setVisibility(View.GONE);
                        floatingBtnLike.setImageDrawable(getResources().getDrawable(R.drawable.icn_switch));
                        viewActive = 2;
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //On push click
        if (jsonObjPush != null) {
            try {
                showPushDialog(jsonObjPush);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shown once: a recreated main screen doesn't show the same notification again.
            jsonObjPush = null;
        }

        // Opens on the positions page instead of the first tab.
        viewPager.setCurrentItem(1);

        checkOnesignalInit();
    }


    private void checkOnesignalInit(){
        // Subscribes to all three notification topics only on first use. The flag is saved only
        // after the tags go out, so a launch without network tries again on the next launch.
        if(!AppPreferences.get(this).getPrefInitOnesignal()){
            if(Utils.isNetworkAvailable(this)){
                OneSignal.sendTag("goals", "1");
                OneSignal.sendTag("finalScore", "1");
                OneSignal.sendTag("news", "1");
                AppPreferences.get(this).saveInitOneSignal();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Every item closes the drawer first, before a new screen starts, so the drawer is closed
        // on return.
        Log.d(getLocalClassName(), item.getTitle().toString());
        drawerLayout.closeDrawers();
        int id = item.getItemId();

        // Each branch starts one screen with the same slide-in animation. Share and rate leave the
        // app through system intents.
        switch (id) {
            case R.id.news:
                Intent intentNews = new Intent(MainActivity.this, NewsActivity.class);
                intentNews.putExtra("initialView", false);
                startActivity(intentNews);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;

            case R.id.individal_score:
                Intent intentGoleo = new Intent(MainActivity.this, Goleo.class);
                startActivity(intentGoleo);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;

            case R.id.decline:
                Intent intentDecline = new Intent(MainActivity.this, ActivityDecline.class);
                startActivity(intentDecline);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;

            case R.id.change_favorite:
                Intent intentFavorite = new Intent(MainActivity.this, ChooseFavorite.class);
                startActivity(intentFavorite);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;

            case R.id.notifications:
                Intent intentSettings = new Intent(MainActivity.this, SettingsNotifications.class);
                startActivity(intentSettings);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;

            case R.id.share:
                // Plain-text share; the chooser lets the user pick the target app each time, with
                // no default.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "LIGA MX");
                String sAux = "\n¡Siente tu liga! sigue de cerca los partidos de la primera división de México, calendario de jornadas, liguilla, tabla general y resultados siempre actualizados, noticias de la liga y goleo individual. Recibe notificaciones de los goles y resultados del torneo.\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.lorritec.copa.mx.app \n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "Selecciona plataforma"));
                break;

            case R.id.rate:
                // Tries the store app's market scheme first; if no app handles it, the same
                // listing opens through a web intent.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.lorritec.copa.mx.app")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.lorritec.copa.mx.app")));
                }
                break;
        }
        // Returning false keeps the tapped item from being shown as the selected one, because
        // every item opens another screen instead of changing this one.
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Fills the drawer header from the stored favorite team's row or, when no favorite name is
     * saved, from the row the database returns as first. Exceptions go to the caller, which prints
     * them.
     */
    public void getFavoriteTeam() throws Exception {
        dbPositions = new PositionsDB(this);
        // The instance is built with this context before the static lookup on the next line and is
        // then discarded.
        new GeneralPreferences(this);
        String name = GeneralPreferences.getGeneralPreferences("nameFavoriteTeam");
        if (name != null) {
            fillFavorite(dbPositions.getDataPositions(name));
        } else {
            fillFavorite(dbPositions.getDataFirstPositions());
        }

    }

    /**
     * Walks every row of the cursor; each row overwrites the same views, so with several rows the
     * last one is what stays on screen. An empty cursor leaves the previous values and is still
     * closed.
     */
    private void fillFavorite(Cursor cursor) throws Exception {

        if (cursor.moveToFirst()) {
            do {

                tv_jj.setText(cursor.getString(cursor.getColumnIndex("jj")));
                tv_jg.setText(cursor.getString(cursor.getColumnIndex("jg")));
                tv_je.setText(cursor.getString(cursor.getColumnIndex("je")));
                tv_jp.setText(cursor.getString(cursor.getColumnIndex("jp")));
                tv_gf.setText(cursor.getString(cursor.getColumnIndex("gf")));
                tv_gc.setText(cursor.getString(cursor.getColumnIndex("gc")));
                tv_pts.setText(cursor.getString(cursor.getColumnIndex("pts")));

                // An empty image path skips loading, so the previously shown crest stays in place.
                if (!cursor.getString(cursor.getColumnIndex("image")).contentEquals("")) {
                    Picasso.with(getApplicationContext())
                            .load(cursor.getString(cursor.getColumnIndex("image")))
                            .into(img_team);
                }

            } while (cursor.moveToNext());
        }

        cursor.close();

    }

    /**
     * Toggles between expanded and hidden only. Any state other than expanded (hidden, or
     * mid-drag) leads to expanding.
     */
    public static void openModal() {
        if (modalJornada.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            modalJornada.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            modalJornada.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void initializeBottomSheet() {

        // Requires bottomSheet to be found already, since the behavior is read from its layout
        // params.
        modalJornada = BottomSheetBehavior.from(bottomSheet);
        // Hiding is posted 50 ms later rather than done at once, so the sheet starts hidden after
        // its first layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                modalJornada.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }, 50);
        modalJornada.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // the sheet is either expanded or hidden, never collapsed
                switch (newState) {
                    // A drag or fling that lands in the collapsed state is turned into hidden,
                    // keeping the sheet at only the two states openModal toggles between.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        modalJornada.setState(BottomSheetBehavior.STATE_HIDDEN);
                        break;
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

    }

    /**
     * Builds 20 cells in a 6-column grid: regular rounds 1 to 17 at indexes 0 to 16, then three
     * playoff labels at 17 to 19, which fill three rows plus two cells.
     */
    private void initializeModalJornada() {
        jornadaAdapter = new AdapterJornada(new ArrayList<ModelJornada>(), this);
        rvJornada.setAdapter(jornadaAdapter);
        rvJornada.setLayoutManager(new GridLayoutManager(this, 6));
        jornadaAdapter.notifyDataSetChanged();

        //jornada
        for (int i = 0; i < 17; i++) {
            if (current != null) {
                if (i == (Integer.parseInt(current) - 1)) {
                    jornadaAdapter.add(i, new ModelJornada(i, String.valueOf(i + 1), true));
                } else {
                    jornadaAdapter.add(i, new ModelJornada(i, String.valueOf(i + 1), false));
                }
            } else {
                if (i == 0) {
                    jornadaAdapter.add(i, new ModelJornada(i, String.valueOf(i + 1), true));
                } else {
                    jornadaAdapter.add(i, new ModelJornada(i, String.valueOf(i + 1), false));
                }
            }

        }

        // liguilla
        jornadaAdapter.add(17, new ModelJornada(17, "CF", false));
        jornadaAdapter.add(18, new ModelJornada(18, "SF", false));
        jornadaAdapter.add(19, new ModelJornada(19, "F", false));

    }

    @Override
    public void onJornadaClickListener(int id, String name) throws Exception {
        if (modalJornada.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            modalJornada.setState(BottomSheetBehavior.STATE_HIDDEN);
            // Offline, the sheet is still hidden, but the fragments are not touched and only a
            // toast appears.
            if(Utils.isNetworkAvailable(getApplicationContext())){
                if (viewActive == 0) {
                    FragmentSchedules.updateNumJornada = id;
                    FragmentSchedules.updateNumJornada++;
                    // The refresh is started by clicking the fragment's own static update button,
                    // which relies on that fragment already having been created.
                    FragmentSchedules.btnUpdate.performClick();
                    if (id != 17 && id != 18 && id != 19) {
                        FragmentSchedules.btnRoundSchedule.setText("Jornada " + name);
                    } else {
                        FragmentSchedules.btnRoundSchedule.setText(name);
                    }
                } else {
                    // Reached for viewActive 1 as well as 2, so a pick made while the positions
                    // page is showing updates the final scores page.
                    FragmentFinalScores.updateNumJornada = id;
                    FragmentFinalScores.updateNumJornada++;
                    FragmentFinalScores.btnUpdate.performClick();
                    if (id != 17 && id != 18 && id != 19) {
                        FragmentFinalScores.btnRoundResults.setText("Jornada " + name);
                    } else {
                        FragmentFinalScores.btnRoundResults.setText(name);
                    }
                }
            }
            else{
                Toast.makeText(getApplicationContext(), "SIN CONEXIÓN", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Loads five fixed header images into the slider, keyed by their list index as a string ("0"
     * to "4"), with empty captions.
     */
    public void initializeSlider() {
        HashMap<String, String> url_maps = new HashMap<String, String>();
        ArrayList<String> slider_image_list = new ArrayList<>();
        slider_image_list.add("http://slider.example/api/images/header/header1.jpg");
        slider_image_list.add("http://slider.example/api/images/header/header2.jpg");
        slider_image_list.add("http://slider.example/api/images/header/header3.jpg");
        slider_image_list.add("http://slider.example/api/images/header/header4.jpg");
        slider_image_list.add("http://slider.example/api/images/header/header5.jpg");

        for(int r=0;r<slider_image_list.size();r++){
            url_maps.put(""+r, slider_image_list.get(r));
        }

        // Slides are added in the map's key iteration order, which HashMap does not tie to
        // insertion order.
        for (String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description("")
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.CenterInside);
            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Tablet);
        // Each slide stays for 15000 ms, i.e. 15 seconds, before the tablet transition to the
        // next.
        mDemoSlider.setDuration(15000);

    }


    /**
     * Picks a view by the payload's integer "type"; a type not covered by the four constants does
     * nothing. A missing "type" throws JSONException to the caller, and offline only a toast is
     * shown.
     */
    public void showPushDialog(JSONObject obj) throws Exception {
        if(Utils.isNetworkAvailable(getApplicationContext())){
            switch (obj.getInt("type")) {
                case Constants.TYPE_FINAL_SCORE:
                    showFinalScore(obj);
                    break;
                case Constants.TYPE_GOALS:
                    showGoal(obj);
                    break;
                case Constants.TYPE_NEWS:
                    showNews(obj);
                    break;
                case Constants.TYPE_VIDEO:
                    showVideo(obj);
                    break;
            }
        }
        else{
            Toast.makeText(getApplicationContext(), "SIN CONEXIÓN", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Shows the score as "local - visitor" with both crests. The payload must hold every key read
     * here, or getString/getBoolean throw before the dialog is shown.
     */
    private void showFinalScore(JSONObject obj) throws Exception {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_final_score, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();

        Button btnClose = dialogView.findViewById(R.id.btn_close);
        ImageView imgLocal = dialogView.findViewById(R.id.img_local_team);
        ImageView imgVisitor = dialogView.findViewById(R.id.img_visitor_team);
        TextView tvResult = dialogView.findViewById(R.id.tv_result);
        TextView tvLocalTeam = dialogView.findViewById(R.id.tv_local_team);
        TextView tvVisitorTeam = dialogView.findViewById(R.id.tv_visitor_team);

        tvResult.setText(obj.getString("goalsLocalTeam") + " - " + obj.getString("goalsVisitorTeam"));
        tvLocalTeam.setText(obj.getString("localTeam"));
        tvVisitorTeam.setText(obj.getString("visitorTeam"));

        Picasso.with(this).load(obj.getString("localImage")).into(imgLocal);
        Picasso.with(this).load(obj.getString("visitorImage")).into(imgVisitor);

        // Stored in the shared field, so the close button of the most recent dialog uses this
        // payload's value.
        showInterstitial = obj.getBoolean("ads");

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Dismisses first, then tries the ad; if the ad has not finished loading, closing
                // just dismisses.
                if (showInterstitial) showInterstitial();
            }
        });

        dialog.show();
    }

    /**
     * Opens the same news screen as the drawer item; no fields of the payload are read.
     */
    private void showNews(JSONObject obj) throws Exception {
        Intent intentNews = new Intent(MainActivity.this, NewsActivity.class);
        intentNews.putExtra("initialView", false);
        startActivity(intentNews);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Like showFinalScore, plus scorer, minute and description, and the asset font on every text
     * view. All nine keys read here must exist in the payload.
     */
    private void showGoal(JSONObject obj) throws Exception {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_goal, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();

        Button btnClose = dialogView.findViewById(R.id.btn_close);
        ImageView imgLocal = dialogView.findViewById(R.id.img_local_team);
        ImageView imgVisitor = dialogView.findViewById(R.id.img_visitor_team);
        TextView tvResult = dialogView.findViewById(R.id.tv_result);
        TextView tvLocalTeam = dialogView.findViewById(R.id.tv_local_team);
        TextView tvVisitorTeam = dialogView.findViewById(R.id.tv_visitor_team);
        TextView tvPlayer = dialogView.findViewById(R.id.tv_player);
        TextView tvMinute = dialogView.findViewById(R.id.tv_minute);
        TextView tvDescription = dialogView.findViewById(R.id.tv_description);

        tvResult.setText(obj.getString("goalsLocalTeam") + " - " + obj.getString("goalsVisitorTeam"));
        tvLocalTeam.setText(obj.getString("localTeam"));
        tvVisitorTeam.setText(obj.getString("visitorTeam"));
        tvPlayer.setText(obj.getString("player"));
        tvMinute.setText(obj.getString("minute"));
        tvDescription.setText(obj.getString("description"));

        Picasso.with(this).load(obj.getString("localImage")).into(imgLocal);
        Picasso.with(this).load(obj.getString("visitorImage")).into(imgVisitor);

        Typeface font = Typeface.createFromAsset(getAssets(), "font3.ttf");

        btnClose.setTypeface(font);
        tvResult.setTypeface(font);
        tvLocalTeam.setTypeface(font);
        tvVisitorTeam.setTypeface(font);
        tvPlayer.setTypeface(font);
        tvMinute.setTypeface(font);
        tvDescription.setTypeface(font);

        showInterstitial = obj.getBoolean("ads");

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (showInterstitial) showInterstitial();
            }
        });


        dialog.show();
    }

    public void showVideo(JSONObject obj) throws Exception {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_video, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        // Not cancelable, so a back press or an outside tap does not close it; only the close
        // button does, which also stops the page loaded in the web view.
        dialog.setCancelable(false);

        Button btnClose = dialogView.findViewById(R.id.btn_close);

        WebView miWebView = dialogView.findViewById(R.id.wv_video);
        // JavaScript is turned on before loading, since the page is built from
        // Constants.PATH_VIDEO plus the payload's "identifier".
        miWebView.getSettings().setJavaScriptEnabled(true);


        miWebView.loadUrl(Constants.PATH_VIDEO + obj.getString("identifier"));

        showInterstitial = obj.getBoolean("ads");

        Typeface font = Typeface.createFromAsset(getAssets(), "font3.ttf");

        btnClose.setTypeface(font);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (showInterstitial) showInterstitial();
            }
        });

        dialog.show();
        // The banner is looked up in the activity layout, not the dialog, and a new ad request is
        // made each time a video dialog opens.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only if its single load from onCreate has finished; otherwise the
     * call does nothing.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * Supplies the three tab pages and their titles; setupWithViewPager in onCreate reads
     * getPageTitle to label the tabs.
     */
    class AdapterViewPager extends FragmentStatePagerAdapter {
        /**
         * Holds the fragment last made by getItem; an index outside 0 to 2 returns whatever this
         * held before, or null on the first call.
         */
        Fragment currentFragment;

        public AdapterViewPager(FragmentManager fm) {
            super(fm);


        }

        @Override
        public synchronized Fragment getItem(int position) {

            switch (position) {
                case 0:
                    currentFragment = FragmentSchedules.newInstance();
                    break;
                case 1:
                    currentFragment = FragmentPositions.newInstance();
                    break;
                case 2:
                    currentFragment = FragmentFinalScores.newInstance();
                    break;
            }

            return currentFragment;

        }

        @Override
        public int getCount() {
            // Fixed at three pages; this must match the cases in getItem, getPageTitle and
            // onPageSelected.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.schedusles);
                case 1:
                    return getResources().getString(R.string.positions);
                case 2:
                    return getResources().getString(R.string.results);
            }

            return null;
        }
    }
}
