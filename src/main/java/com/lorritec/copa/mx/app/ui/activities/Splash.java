/*
 * Shows an animated splash for three seconds while checking the app version against the API, then
 * opens MainActivity. onCreate starts the fade-in animations and the asynchronous getGeneralInfo
 * request, and schedules a TimerTask. The shared newversion flag decides the outcome: if a
 * response with a differing version arrived first, the timer does nothing and updateApp's dialog
 * handles navigation; otherwise the timer opens MainActivity. The response also stores each
 * entry's jornada in MainActivity.current, and onDestroy cancels the timer.
 */
package com.lorritec.copa.mx.app.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.data.api.ApiService;
import com.lorritec.copa.mx.app.data.api.models.General;
import com.lorritec.copa.mx.app.util.Constants;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Splash extends AppCompatActivity {

    /**
     * 3000 ms, which is past the 2500 ms logo fade, so the animations have ended before
     * MainActivity opens.
     */
    private static final long SPLASH_SCREEN_DELAY = 3000;
    private boolean newversion = false;
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    private Timer timer;

    // Effects
    private void effects(View view, int duration, Techniques efectos) {
        // Plays the given YoYo technique on the view over duration milliseconds; each call returns
        // at once, so the three animations run in parallel.
        YoYo.with(efectos)
                .duration(duration)
                .playOn(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        effects(findViewById(R.id.img_logo), 2500, Techniques.FadeIn);
        effects(findViewById(R.id.text_splash_1), 1500, Techniques.FadeInLeft);
        effects(findViewById(R.id.text_splash_2), 1500, Techniques.FadeInRight);

        TextView text1 = findViewById(R.id.text_splash_1);
        TextView text2 = findViewById(R.id.text_splash_2);

        Typeface font = Typeface.createFromAsset(getAssets(), "font3.ttf");

        text1.setTypeface(font);
        text2.setTypeface(font);

        // Only exceptions thrown synchronously while building or enqueuing the request are caught
        // here; network errors go to onFailure.
        try {
            // Load Service General
            getGeneralInfo();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Init Launch Screen
        TimerTask task = new TimerTask() {

            @Override
            public void run() {

                // Runs on the Timer's own thread, not the UI thread. If newversion was already
                // set, navigation is left to the dialog; a response that arrives after this point
                // finds Splash finishing and opens no dialog.
                if(!newversion) {
                    Intent mainIntent = new Intent().setClass(
                            Splash.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();

                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        };

        timer = new Timer();
        timer.schedule(task, SPLASH_SCREEN_DELAY);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A Splash that is left or recreated before the delay opens no main screen.
        timer.cancel();
    }

    /**
     * Returns as soon as the call is enqueued; the version check happens later in onResponse on
     * the main thread.
     */
    private void getGeneralInfo() throws Exception {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/api/v1/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService service = retrofit.create(ApiService.class);

        Call<List<General>> requestGeneral = service.getGeneral();

        requestGeneral.enqueue(new Callback<List<General>>() {
            @Override
            public void onResponse(Call<List<General>> call, Response<List<General>> response) {
                Log.i("answer", ": " + response.toString());

                if (response.isSuccessful()) {

                    List<General> listGeneral = response.body();

                    for (final General item : listGeneral) {

                        // Any entry whose version is not exactly VERSION ("10.0") flags an update
                        // and opens the dialog, unless Splash has finished and has no window for
                        // it. Each mismatching entry opens its own dialog.
                        if (!Constants.VERSION.contentEquals(item.getVersion()) && !isFinishing()) {

                            newversion = true;
                            updateApp();

                        }

                        // Written for every entry, so with several entries the last one's jornada
                        // is the value left in MainActivity.current.
                        MainActivity.current = item.getJornada();

                    }

                }

            }

            @Override
            public void onFailure(Call<List<General>> call, Throwable t) {
                Log.e("errorSchedules", "Error: " + t.getMessage());
            }
        });

    }

    private void updateApp() {

        // One listener serves both buttons and branches on which.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        try {
                            // Opens the store app through the market scheme; if no app handles it,
                            // the same listing opens over https in a browser. Splash stays open
                            // behind it with the dialog gone.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.lorritec.copa.mx.app")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.lorritec.copa.mx.app")));
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        dialog.dismiss();

                        Intent mainIntent = new Intent().setClass(Splash.this, MainActivity.class);
                        // Unlike the timer path, this launch carries initialView set to true.
                        mainIntent.putExtra("initialView", true);
                        startActivity(mainIntent);
                        finish();

                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        break;
                }
            }
        };

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        alertDialog.setTitle("");
        alertDialog.setMessage("Existe una nueva versi\u00f3n de la Aplicaci\u00f3n. ");
        alertDialog.setNegativeButton("CERRAR", dialogClickListener);
        alertDialog.setPositiveButton("ACTUALIZAR", dialogClickListener);
        // Not cancelable, so back or an outside tap cannot dismiss it; one of the two buttons is
        // the only way out.
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

}
