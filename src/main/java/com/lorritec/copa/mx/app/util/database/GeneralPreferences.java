/*
 * Wraps one private SharedPreferences file of string settings held in a static field. The
 * constructor must run once with a Context before the static getter or setter is used.
 */
package com.lorritec.copa.mx.app.util.database;

import android.content.Context;
import android.content.SharedPreferences;

public class GeneralPreferences {

    public static final String NAME_FAVORITE_TEAM = "nameFavoriteTeam";

    public static final String PREFERENCES ="genral";
    public static SharedPreferences sharedpreferences;


    public GeneralPreferences(Context ctx){
        sharedpreferences = ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getGeneralPreferences(String key){
        // Returns null when the key has never been saved.
        return  sharedpreferences.getString(key,null);
    }


    //Guardar parametro
    public static void setGeneralPreferences(String key, String value){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously; its success result is ignored.
        editor.commit();
    }



}
