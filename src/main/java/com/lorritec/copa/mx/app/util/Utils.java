/*
 * Static helpers that animate a view's scale, translation or alpha, plus a check for an active
 * network connection. The helpers keep no state. The animation helpers are synchronized on the
 * class, but start() returns at once, so the lock covers only setting the animation up, not its
 * run.
 */
package com.lorritec.copa.mx.app.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Metodos para animación
 * */
public class Utils {

    /**
     * An ObjectAnimator given one value animates from the property's current value to x or y, and
     * play().with() runs both together. For example, x = y = 1.2 grows the view to 120% over
     * duration milliseconds.
     */
    public static synchronized void scaleView(View v, int duration, float x, float y) {

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX",x);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", y);
        scaleX.setDuration(duration);
        scaleY.setDuration(duration);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleX).with(scaleY);
        scaleDown.start();
    }


    /**
     * This uses a view animation. fillAfter keeps the end alpha on screen, but the view's own
     * alpha property is left unchanged.
     */
    public static synchronized void setAlphaAnimation(View view, int duration, float from, float way){
        AlphaAnimation alpha = new AlphaAnimation(from, way);
        alpha.setDuration(duration);
        alpha.setFillAfter(true); // Tell it to persist after the animation ends
        view.startAnimation(alpha);
    }


    public static synchronized void animationView(View v, int duration, float x, float y, int ix, int iy) {

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX",x);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", y);
        scaleX.setDuration(duration);
        scaleY.setDuration(duration);


        ObjectAnimator translationX = ObjectAnimator.ofFloat(v, "translationX",ix);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY", iy);
        translationY.setDuration(duration);
        translationX.setDuration(duration);

        // Scale and translation are in two sets started back to back, so all four animators run at
        // once. ix and iy are target offsets from the layout position, not increments.
        AnimatorSet scaleDown = new AnimatorSet();
        AnimatorSet moveUp = new AnimatorSet();
        scaleDown.play(scaleX).with(scaleY);
        moveUp.play(translationX).with(translationY);
        scaleDown.start();
        moveUp.start();
    }

    //Verifica la conexiond a internet
    public static boolean isNetworkAvailable(Context context) {
        boolean networkavailable = false;
        // Any exception during the lookup, such as a null service manager, is caught and printed,
        // and the method returns false.
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            // A network that is still connecting counts as available.
            if (connectivityManager != null && activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                networkavailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return networkavailable;
    }
}
