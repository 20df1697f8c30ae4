/*
 * Stores one flag in a private SharedPreferences file named PREFS_NAME through a lazily created
 * shared instance: saveInitOneSignal sets it to true, getPrefInitOnesignal reads it with false as
 * the default, and clear removes it.
 */
package com.lorritec.copa.mx.app.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static AppPreferences INSTANCE = null;
    public static final String PREFS_NAME = "SOMOSDEFUTBOL_PREFS";
    public static final String PREF_INIT_ONESIGNAL = "PREF_INIT_ONESIGNAL";
    private final SharedPreferences mPrefs;

    public static AppPreferences get(Context context) {
        if (INSTANCE == null)
            INSTANCE = new AppPreferences(context);

        return INSTANCE;
    }

    private AppPreferences(Context context) {
        // The application context is kept so the shared instance holds no reference to an
        // Activity.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Init OneSignal
    public void saveInitOneSignal() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(PREF_INIT_ONESIGNAL, true);
        editor.apply();
    }

    public boolean getPrefInitOnesignal() {
        return mPrefs.getBoolean(PREF_INIT_ONESIGNAL, false);
    }


  public void clear() {
    SharedPreferences.Editor editor = mPrefs.edit();
    // Writing a null value through putString removes the key, so getPrefInitOnesignal returns
    // false afterwards.
    editor.putString(PREF_INIT_ONESIGNAL, null);
    editor.apply();
  }

}
