/*
 * Keeps one row per team, holding a name, an image string and eight integer counters, in its own
 * SQLite file, and hands the rows back in several shapes. Rows enter through fillPositions, a
 * plain insert, or through updatePositions, which updates by id and inserts when nothing matched.
 * Reads return a raw cursor the caller must close, a flat list of strings, one column as strings,
 * or Positions objects with a goal difference computed from gf and gc. Every method opens the
 * database through the helper, so the table is created by onCreate on first use.
 */
package com.lorritec.copa.mx.app.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorritec.copa.mx.app.data.api.models.Positions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PositionsDB extends SQLiteOpenHelper {

    private HashMap hp;

    /**
     * This is a separate file from the one SchedulesDB opens, so each table is created and
     * upgraded on its own.
     */
    public static final String DATABASE_NAME = "LigaMxDataBasePositions.db";

    /**
     * Only the row count reads this constant; the SQL strings spell out positions directly, so
     * renaming it changes only that count.
     */
    public static final String TABLE_NAME = "positions";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TEAM = "team";
    public static final String COLUMN_IMAGE_TEAM = "image";
    public static final String COLUMN_JJ = "jj";
    public static final String COLUMN_JG = "jg";
    public static final String COLUMN_JE = "je";
    public static final String COLUMN_JP = "jp";
    public static final String COLUMN_GF = "gf";
    public static final String COLUMN_GC = "gc";
    public static final String COLUMN_PTS = "pts";

    /**
     * Version 1 is passed here; raising it makes the framework call onUpgrade on the next open,
     * which deletes every stored row.
     */
    public PositionsDB(Context context){super(context, DATABASE_NAME , null, 1);}

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Declaring id as integer primary key makes ids unique; the column names here must match
        // the COLUMN_ constants that the readers pass to getColumnIndex.
        sqLiteDatabase.execSQL("create table positions " + "(id integer primary key, team text,image text," +
                "jj integer, jg integer,je integer," + "jp integer,gf integer, gc integer, pts integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped, not migrated, so after an upgrade it stays empty until rows are
        // filled again.
        db.execSQL("DROP TABLE IF EXISTS positions");
        onCreate(db);
    }

    public boolean fillPositions (int id, String team, String teamImage, int jj, int jg, int je, int jp, int gf, int gc, int pts) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("team", team);
        contentValues.put("image", teamImage);
        contentValues.put("jj", jj);
        contentValues.put("jg", jg);
        contentValues.put("je", je);
        contentValues.put("jp", jp);
        contentValues.put("gf", gf);
        contentValues.put("gc", gc);
        contentValues.put("pts", pts);

        // insert returns -1 instead of throwing when the id already exists, and the stored row
        // stays as it was; the true below does not depend on that result.
        db.insert("positions", null, contentValues);
        return true;
    }

    public Cursor getDataPositions (String teamName) {

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null name into the text "null", so a null argument matches only a
        // team stored as that text. The caller owns the returned cursor and must close it.
        return db.rawQuery( "select * from positions where team=?", new String[] { String.valueOf(teamName) } );
    }

    public Cursor getDataFirstPositions() {

        SQLiteDatabase db = this.getReadableDatabase();
        // The id is fixed at 1, so the cursor is empty unless a row was stored under that id.
        return db.rawQuery( "select * from positions where id=1", null );
    }

    public int getNumberOfRowsPositions() {

        SQLiteDatabase db = this.getReadableDatabase();
        int numRows = 0;
        try{
            // queryNumEntries returns a long that is cast to int; any failure is printed and 0
            // returned, so 0 means either an empty table or a failed count.
            numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numRows;
    }

    /**
     * id is bound as text, and the integer affinity of the id column makes "3" match row 3. It is
     * also written back into id, so the row keeps its key. When no row has that id, the team is
     * inserted.
     */
    public boolean updatePositions (String id,String team, String teamImage, int jj, int jg, int je, int jp, int gf, int gc, int pts) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("team", team);
        contentValues.put("image", teamImage);
        contentValues.put("jj", jj);
        contentValues.put("jg", jg);
        contentValues.put("je", je);
        contentValues.put("jp", jp);
        contentValues.put("gf", gf);
        contentValues.put("gc", gc);
        contentValues.put("pts", pts);

        // update returns the number of rows changed, which for a primary-key match is 0 or 1.
        if (db.update("positions", contentValues, "id = ? ", new String[] { id } ) == 0) {
            db.insert("positions", null, contentValues);
        }
        return true;
    }

    public Integer deletePositions (Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many rows were removed, 0 when the id is absent; a null id fails on unboxing
        // before the query runs.
        return db.delete("positions",
                "id = ? ",
                new String[] { Integer.toString(id) });
    }

    public ArrayList<String> getAllPositions() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from positions", null );
        res.moveToFirst();

        // On an empty table the cursor is already after last, so the loop never runs and the list
        // comes back empty.
        while(res.isAfterLast() == false){

            // Each row adds ten strings in this order, so row n's team is at index 10n+1, and two
            // rows give 20 entries.
            array_list.add(res.getString(res.getColumnIndex(COLUMN_ID)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_TEAM)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_IMAGE_TEAM)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_JJ)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_JG)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_JE)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_JP)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_GF)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_GC)));
            array_list.add(res.getString(res.getColumnIndex(COLUMN_PTS)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public List<Positions> getModelPosition(){
        List<Positions> modPosition = new ArrayList<>();
        int count = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from positions", null );
        try {
            res.moveToFirst();

            while(res.isAfterLast() == false){
                // gf and gc are read as text and parsed; a null value would make parseInt throw.
                // For gf 12 and gc 7, dif is 5 and is passed on as "5".
                int gf = Integer.parseInt(res.getString(res.getColumnIndex(COLUMN_GF)));
                int gc = Integer.parseInt(res.getString(res.getColumnIndex(COLUMN_GC)));
                int dif = gf - gc;

                Positions position = new Positions(
                        res.getString(res.getColumnIndex(COLUMN_ID)),
                        res.getString(res.getColumnIndex(COLUMN_TEAM)),
                        res.getString(res.getColumnIndex(COLUMN_IMAGE_TEAM)),
                        res.getString(res.getColumnIndex(COLUMN_JJ)),
                        res.getString(res.getColumnIndex(COLUMN_JG)),
                        res.getString(res.getColumnIndex(COLUMN_JE)),
                        res.getString(res.getColumnIndex(COLUMN_JP)),
                        String.valueOf(gf),
                        String.valueOf(gc),
                        String.valueOf(dif),
                        res.getString(res.getColumnIndex(COLUMN_PTS)),
                        "");
                // count stays 0, so each row goes in at the front and the list ends in reverse
                // cursor order: rows A, B, C give [C, B, A].
                modPosition.add(count, position);
                res.moveToNext();
            }
        } finally {
            // The finally block closes the cursor even when parsing throws partway through.
            res.close();
        }
        return modPosition;
    }

    /**
     * type 0 reads the column as text; any other type reads it as an int and turns it back into a
     * string, so a null value becomes "0". A name that is not a column makes getColumnIndex return
     * -1, and the read then fails.
     */
    public ArrayList<String> getColumArrayPositions(String nameColumn, int type) {

        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from positions", null );
        try {
            res.moveToFirst();

            while(res.isAfterLast() == false){
                if (type == 0){
                    array_list.add(res.getString(res.getColumnIndex(nameColumn)));
                } else {
                    array_list.add(""+res.getInt(res.getColumnIndex(nameColumn)));
                }
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        return array_list;
    }

}
