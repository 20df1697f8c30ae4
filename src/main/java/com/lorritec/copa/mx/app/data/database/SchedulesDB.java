/*
 * Keeps one row per match in its own SQLite file: two team names, two image strings, date, stadium
 * and two more text fields, all keyed by id_match. Rows come in through fillSchedules, a plain
 * insert, or through updateSchedules, which updates by key and inserts when no row matched. Reads
 * return a raw cursor the caller must close, a flat list of strings, one column as strings, or
 * Schedule objects built from all nine columns. The helper opens the database on each call, so
 * onCreate builds the table on first use and the constructor's version decides when onUpgrade
 * empties it.
 */
package com.lorritec.copa.mx.app.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorritec.copa.mx.app.data.api.models.Schedule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchedulesDB extends SQLiteOpenHelper {
    private HashMap hp;

    /**
     * This file is not the one PositionsDB opens, so this table is created and upgraded on its
     * own.
     */
    public static final String DATABASE_NAME = "LigaMxDataBaseSchedules.db";

    /**
     * Only the row count reads this constant; every SQL string names the table directly.
     */
    public static final String TABLE_NAME = "schedules";
    /**
     * The key column is id_match, not id, so every where clause below filters on that name.
     */
    public static final String COLUMN_ID = "id_match";
    public static final String COLUMN_LOCAL_TEAM = "local_team";
    public static final String COLUMN_VISITOR_TEAM = "visitor_team";
    public static final String COLUMN_LOCAL_IMAGE = "local_image";
    public static final String COLUMN_VISITOR_IMAGE = "visitor_image";
    public static final String COLUMN_DATE_MATCH = "date_match";
    public static final String COLUMN_STADIUM = "stadium";
    public static final String COLUMN_ROUND = "jornada";
    public static final String COLUMN_SUMMARY = "resumen";

    /**
     * The version passed here is 1; a higher value on a later open runs onUpgrade and loses all
     * stored matches.
     */
    public SchedulesDB(Context context){super(context, DATABASE_NAME , null, 1);}

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only id_match is an integer, so every other field is stored as the string given; the
        // names must match the COLUMN_ constants used by the readers.
        db.execSQL("create table schedules " + "(id_match integer primary key, local_team text,visitor_team text," +
                "local_image text,visitor_image text,date_match text," + "stadium text,jornada text,resumen text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is recreated empty, so stored matches do not survive a version change.
        db.execSQL("DROP TABLE IF EXISTS schedules");
        onCreate(db);
    }

    public boolean fillSchedules (int id_match, String local_team, String visitor_team, String localImage,
                                  String visitorImage, String matchDate, String stadium, String round, String summary) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The keys come from the COLUMN_ constants, so they line up with onCreate's SQL only while
        // the two agree.
        contentValues.put(COLUMN_ID, id_match);
        contentValues.put(COLUMN_LOCAL_TEAM, local_team);
        contentValues.put(COLUMN_VISITOR_TEAM, visitor_team);
        contentValues.put(COLUMN_LOCAL_IMAGE, localImage);
        contentValues.put(COLUMN_VISITOR_IMAGE, visitorImage);
        contentValues.put(COLUMN_DATE_MATCH, matchDate);
        contentValues.put(COLUMN_STADIUM, stadium);
        contentValues.put(COLUMN_ROUND, round);
        contentValues.put(COLUMN_SUMMARY, summary);

        // With an id_match already present, insert returns -1 and leaves the old row unchanged;
        // the method still returns true.
        db.insert("schedules", null, contentValues);
        return true;
    }

    public Cursor getDataSchedules (String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // A null id becomes the text "null" and matches no integer key, while text such as "4"
        // matches key 4 through the column's integer affinity. The caller closes the cursor.
        return db.rawQuery( "select * from schedules where id_match=?", new String[] { String.valueOf(id) } );
    }

    public Cursor getDataFirstSchedules() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The key is fixed at 1, so the cursor is empty unless a match was stored under id_match
        // 1.
        return db.rawQuery( "select * from schedules where id_match=1", null );
    }

    public int getNumberOfRowsSchedules() {
        SQLiteDatabase db = this.getReadableDatabase();
        int numRows = 0;
        try{
            // The long count is cast to int; on any exception the trace is printed and 0 is
            // returned, the same as for an empty table.
            numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numRows;
    }

    /**
     * id_match is bound as text in the WHERE clause and also written back, so the row keeps its
     * key. When no row has that id, the match is inserted.
     */
    public boolean updateSchedules (String id_match, String local_team, String visitor_team, String localImage,
                                    String visitorImage, String matchDate, String stadium, String round, String summary) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_ID, id_match);
        contentValues.put(COLUMN_LOCAL_TEAM, local_team);
        contentValues.put(COLUMN_VISITOR_TEAM, visitor_team);
        contentValues.put(COLUMN_LOCAL_IMAGE, localImage);
        contentValues.put(COLUMN_VISITOR_IMAGE, visitorImage);
        contentValues.put(COLUMN_DATE_MATCH, matchDate);
        contentValues.put(COLUMN_STADIUM, stadium);
        contentValues.put(COLUMN_ROUND, round);
        contentValues.put(COLUMN_SUMMARY, summary);

        // Zero changed rows means no match with that key exists, which is the only case that leads
        // to the insert.
        if (db.update("schedules", contentValues, "id_match = ? ", new String[] { id_match } ) == 0) {
            db.insert("schedules", null, contentValues);
        }
        return true;
    }

    public Integer deleteSchedules (Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The result is the number of rows deleted, 0 for an unknown id; a null Integer throws on
        // unboxing.
        return db.delete("schedules",
                "id_match = ? ",
                new String[] { Integer.toString(id) });
    }

    public ArrayList<String> getAllSchedules() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from schedules", null );
        res.moveToFirst();

        // An empty table leaves the cursor after last at once, so the list is empty.
        while(res.isAfterLast() == false){
            // Nine strings are added per row, so row n's local team is at index 9n+1, and three
            // rows give 27 entries.
            array_list.add(res.getString(res.getColumnIndex(COLUMN_ID)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_LOCAL_TEAM)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_VISITOR_TEAM)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_LOCAL_IMAGE)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_VISITOR_IMAGE)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_DATE_MATCH)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_STADIUM)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_ROUND)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_SUMMARY)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public List<Schedule> getModelSchedules() {
        List<Schedule> modSchedule = new ArrayList<>();
        int count = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from schedules", null );
        res.moveToFirst();

        while(res.isAfterLast() == false){
            // Every column is passed through as text without parsing, so a null column gives a
            // null field, not an exception.
            Schedule schedule = new Schedule(
                    res.getString(res.getColumnIndex(COLUMN_ID)),
                    res.getString(res.getColumnIndex(COLUMN_LOCAL_TEAM)),
                    res.getString(res.getColumnIndex(COLUMN_VISITOR_TEAM)),
                    res.getString(res.getColumnIndex(COLUMN_LOCAL_IMAGE)),
                    res.getString(res.getColumnIndex(COLUMN_VISITOR_IMAGE)),
                    res.getString(res.getColumnIndex(COLUMN_DATE_MATCH)),
                    res.getString(res.getColumnIndex(COLUMN_STADIUM)),
                    res.getString(res.getColumnIndex(COLUMN_ROUND)),
                    res.getString(res.getColumnIndex(COLUMN_SUMMARY)));
            // count is never incremented, so each schedule is inserted at index 0 and the result
            // runs in reverse cursor order: rows A, B, C give [C, B, A].
            modSchedule.add(count, schedule);
            res.moveToNext();
        }
        res.close();
        return modSchedule;
    }

    public ArrayList<String> getColumArraySchedules(String nameColumn, int type) {

        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from schedules", null );
        try {
            res.moveToFirst();

            while(res.isAfterLast() == false){
                if (type == 0){
                    // type 0 keeps the stored text, so a null column adds null to the list.
                    array_list.add(res.getString(res.getColumnIndex(nameColumn)));
                } else {
                    // Any other type reads through getInt, so null becomes "0" and numeric text
                    // such as "7" comes back as "7"; a name that is not a column makes
                    // getColumnIndex return -1 and the read fails.
                    array_list.add(""+res.getInt(res.getColumnIndex(nameColumn)));
                }
                res.moveToNext();
            }
        } finally {
            // Closing in finally releases the cursor even if a read throws.
            res.close();
        }
        return array_list;
    }
}
