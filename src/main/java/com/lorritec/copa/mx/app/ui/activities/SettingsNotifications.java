/*
 * Lets the user turn three push-notification categories on or off by writing the OneSignal tags
 * goals, finalScore and news as "1" or "0". onCreate styles the labels and wires the close button
 * and the three switch listeners. It then calls loadSwitchs, which reads the current tags back
 * from OneSignal and sets each switch on the UI thread. A missing or unreadable tag leaves its
 * switch off.
 */
package com.lorritec.copa.mx.app.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lorritec.copa.mx.app.R;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class SettingsNotifications extends AppCompatActivity {

    Switch switchGoals;
    Switch switchResult;
    Switch switchNews;
    ImageView imgClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications);

        switchGoals = findViewById(R.id.sw_goals);
        switchResult = findViewById(R.id.sw_results);
        switchNews = findViewById(R.id.sw_news);
        imgClose = findViewById(R.id.img_close);
        TextView tvGoals = findViewById(R.id.tv_goals);
        TextView tvResult = findViewById(R.id.tv_results);
        TextView tvNews = findViewById(R.id.tv_news);

        Typeface font = Typeface.createFromAsset(getAssets(), "font3.ttf");

        tvGoals.setTypeface(font);
        tvResult.setTypeface(font);
        tvNews.setTypeface(font);

        // The close icon finishes the screen with the same slide animation used elsewhere for
        // back.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });

        switchGoals.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change sends its tag at once; no local copy is kept here, so OneSignal
                // holds the only record of the choice.
                if (isChecked) {
                    OneSignal.sendTag("goals", "1");
                } else {
                    OneSignal.sendTag("goals", "0");
                }
            }
        });

        switchResult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    OneSignal.sendTag("finalScore", "1");
                } else {
                    OneSignal.sendTag("finalScore", "0");
                }
            }
        });

        switchNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    OneSignal.sendTag("news", "1");
                } else {
                    OneSignal.sendTag("news", "0");
                }
            }
        });

        // Runs after the listeners are attached, so a switch that loadSwitchs changes fires its
        // listener and sends the same tag value back to OneSignal.
        loadSwitchs();
    }

    /**
     * Reads the tags only once, from onCreate.
     */
    private void loadSwitchs() {
        OneSignal.getTags(new OneSignal.GetTagsHandler() {
            @Override
            public void tagsAvailable(final JSONObject tags) {

                if (tags != null) {
                    // The tags arrive through a OneSignal callback, so switch updates are posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getString throws JSONException when the key is absent, so a
                                // category never tagged is shown off, and any value other than "1"
                                // also shows off. Each key has its own try, so one missing tag
                                // does not affect the others.
                                if (tags.getString("goals").contentEquals("1")) {
                                    switchGoals.setChecked(true);
                                } else {
                                    switchGoals.setChecked(false);
                                }
                            } catch (Exception e) {
                                switchGoals.setChecked(false);
                            }

                            try {
                                if (tags.getString("finalScore").contentEquals("1")) {
                                    switchResult.setChecked(true);
                                } else {
                                    switchResult.setChecked(false);
                                }
                            } catch (Exception e) {
                                switchResult.setChecked(false);
                            }

                            try {
                                if (tags.getString("news").contentEquals("1")) {
                                    switchNews.setChecked(true);
                                } else {
                                    switchNews.setChecked(false);
                                }
                            } catch (Exception e) {
                                switchNews.setChecked(false);
                            }
                        }

                    });

                }
            }
        });
    }


}
