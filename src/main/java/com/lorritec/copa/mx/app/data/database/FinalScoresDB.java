/*
 * Caches match results in a local SQLite database through SQLiteOpenHelper, using one table keyed
 * by id_match. fillFinalScores inserts a row, and updateFinalScores updates a row by id or inserts
 * it when none matches. The readers return cursors by id, one flat string list, FinalScores models
 * or a single column. Cursors returned by getDataFinalScores and getDataFirstFinalScores are left
 * open for the caller to close. A version change drops the table, so every cached row is lost.
 */
package com.lorritec.copa.mx.app.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorritec.copa.mx.app.data.api.models.FinalScores;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FinalScoresDB extends SQLiteOpenHelper {
    private HashMap hp;

    /**
     * The column constants serve both the schema in onCreate and every ContentValues key and
     * cursor lookup, so renaming one changes both sides.
     */
    public static final String DATABASE_NAME = "LigaMxDataBaseFinalScores.db";
    public static final String TABLE_NAME = "schedules";
    public static final String COLUMN_ID = "id_match";
    public static final String COLUMN_LOCAL_TEAM = "local_team";
    public static final String COLUMN_VISITOR_TEAM = "visitor_team";
    public static final String COLUMN_LOCAL_IMAGE = "local_image";
    public static final String COLUMN_VISITOR_IMAGE = "visitor_image";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_RESULT = "result";
    public static final String COLUMN_ROUND = "jornada";
    public static final String COLUMN_SUMMARY = "resumen";

    public FinalScoresDB(Context context) {
        // Version 1. Raising this number makes onUpgrade run, which discards all cached rows.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An integer primary key column in SQLite aliases the rowid, so each id_match can appear
        // only once.
        db.execSQL(
                "create table " + TABLE_NAME + " (" + COLUMN_ID + " integer primary key, " + COLUMN_LOCAL_TEAM + " text," + COLUMN_VISITOR_TEAM + " text," + COLUMN_LOCAL_IMAGE + " text," + COLUMN_VISITOR_IMAGE + " text," + COLUMN_RESULT + " text," + COLUMN_TIME + " text," + COLUMN_ROUND + " text," + COLUMN_SUMMARY + " text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: the table and its data are dropped, then rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Returns true on every path, whatever insert did. A duplicate id_match makes insert return -1
     * and leaves the existing row as it was.
     */
    public boolean fillFinalScores(int id_match, String local_team, String visitor_team, String local_image, String visitor_image, String result, String time, String jornada, String resumen) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COLUMN_ID, id_match);
        contentValues.put(COLUMN_LOCAL_TEAM, local_team);
        contentValues.put(COLUMN_VISITOR_TEAM, visitor_team);
        contentValues.put(COLUMN_LOCAL_IMAGE, local_image);
        contentValues.put(COLUMN_VISITOR_IMAGE, visitor_image);
        contentValues.put(COLUMN_RESULT, result);
        contentValues.put(COLUMN_TIME, time);
        contentValues.put(COLUMN_ROUND, jornada);
        contentValues.put(COLUMN_SUMMARY, resumen);
        db.insert(TABLE_NAME, null, contentValues);

        return true;
    }

    public Cursor getDataFinalScores(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is bound as a parameter rather than joined into the SQL. The caller owns the
        // returned cursor and must close it.
        return db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_ID + "=?", new String[]{id});
    }

    public Cursor getDataFirstFinalScores() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Fetches only the row whose id_match is 1, or an empty cursor if there is none.
        return db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_ID + "=1", null);
    }

    /**
     * Any exception is printed and 0 is returned, so 0 means either an empty table or a failed
     * count.
     */
    public int getNumberOfRowsFinalScores() {
        int numRows = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return numRows;
    }

    /**
     * Takes the id as a String, unlike fillFinalScores, and writes it back unchanged into
     * id_match. For example, calling with id "12" when no row 12 exists makes update return 0, so
     * the row is inserted.
     */
    public boolean updateFinalScores(String id_match, String local_team, String visitor_team, String local_image, String visitor_image, String result, String time, String jornada, String resumen) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_ID, id_match);
        contentValues.put(COLUMN_LOCAL_TEAM, local_team);
        contentValues.put(COLUMN_VISITOR_TEAM, visitor_team);
        contentValues.put(COLUMN_LOCAL_IMAGE, local_image);
        contentValues.put(COLUMN_VISITOR_IMAGE, visitor_image);
        contentValues.put(COLUMN_RESULT, result);
        contentValues.put(COLUMN_TIME, time);
        contentValues.put(COLUMN_ROUND, jornada);
        contentValues.put(COLUMN_SUMMARY, resumen);

        // If no row matches, the match is inserted, so new matches and rounds are stored too.
        if (db.update(TABLE_NAME, contentValues, COLUMN_ID + " = ? ", new String[]{id_match}) == 0) {
            db.insert(TABLE_NAME, null, contentValues);
        }
        return true;
    }

    public Integer deleteFinalScores(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows deleted, which is 0 or 1 because id_match is the primary key.
        return db.delete(TABLE_NAME,
                COLUMN_ID + " = ? ",
                new String[]{Integer.toString(id)});
    }

    /**
     * Flattens every row into one list of nine strings each, in column order. Row k occupies
     * indices 9k to 9k+8, so the second row's result is at index 9 + 5 = 14.
     */
    public ArrayList<String> getAllFinalScores() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        // On an empty table isAfterLast is already true, so the loop does not run and an empty
        // list is returned.
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex(COLUMN_ID)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_LOCAL_TEAM)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_VISITOR_TEAM)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_LOCAL_IMAGE)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_VISITOR_IMAGE)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_RESULT)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_TIME)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_ROUND)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_SUMMARY)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public List<FinalScores> getModelFinalScores() {
        List<FinalScores> modFinalScore = new ArrayList<>();
        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        res.moveToFirst();

        while (!res.isAfterLast()) {
            // The constructor's active argument is filled with an empty string because the table
            // has no such column.
            FinalScores finalScore = new FinalScores(res.getString(res.getColumnIndex(COLUMN_ID)),
                    res.getString(res.getColumnIndex(COLUMN_LOCAL_TEAM)),
                    res.getString(res.getColumnIndex(COLUMN_VISITOR_TEAM)),
                    res.getString(res.getColumnIndex(COLUMN_LOCAL_IMAGE)),
                    res.getString(res.getColumnIndex(COLUMN_VISITOR_IMAGE)),
                    res.getString(res.getColumnIndex(COLUMN_RESULT)),
                    res.getString(res.getColumnIndex(COLUMN_TIME)),
                    res.getString(res.getColumnIndex(COLUMN_ROUND)),
                    "",
                    res.getString(res.getColumnIndex(COLUMN_SUMMARY)));
            // count stays 0, so each row is inserted at the front and the list ends up reversed.
            // For example, rows returned as 1, 2, 3 come out as 3, 2, 1.
            modFinalScore.add(count, finalScore);
            res.moveToNext();
        }
        res.close();
        return modFinalScore;
    }

    /**
     * With type 0 each value is read as text. Any other type reads it with getInt and turns it
     * into decimal text, so non-numeric text becomes "0". For ids 4 and 9,
     * getColumArrayFinalScores(COLUMN_ID, 1) gives ["4", "9"]. An unknown column name makes
     * getColumnIndex return -1, and the following read throws.
     */
    public ArrayList<String> getColumArrayFinalScores(String nameColumn, int type) {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        try {
            res.moveToFirst();

            while (res.isAfterLast() == false) {
                if (type == 0) {
                    array_list.add(res.getString(res.getColumnIndex(nameColumn)));
                } else {
                    array_list.add("" + (res.getInt(res.getColumnIndex(nameColumn))));
                }

                res.moveToNext();
            }
        } finally {
            // Closes the cursor even when a read inside the loop throws.
            res.close();
        }
        return array_list;
    }


}
