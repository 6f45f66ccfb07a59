/*
 * Keeps the playlist in one SQLite table whose only column is the unique song name. The screens
 * call insert_data, getDataFromDB and delete_data by name. A connection opens lazily on the first
 * getWritableDatabase or getReadableDatabase call.
 */
package com.SELSANOR.sri_krishna_bhajan.other;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.SELSANOR.sri_krishna_bhajan.Model_class.Songs_Model_Class;

import java.util.ArrayList;

/**
 * The playlist's storage: one row per song name, read back in the order the songs were added.
 */
public class DataHelper extends SQLiteOpenHelper {

    public DataHelper(Context context) {
        // Version 1 with no cursor factory; onCreate runs only when the database file does not yet
        // exist.
        super(context, "playlist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE is what lets insert_data drop repeats through CONFLICT_IGNORE.
        db.execSQL("CREATE TABLE playlist (song_name TEXT UNIQUE NOT NULL)");
    }

    /**
     * Never runs while the version passed above stays 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a song; a name that is already stored is left as it is.
     */
    public void insert_data(String song_name) {
        ContentValues values = new ContentValues();
        values.put("song_name", song_name);
        // On a repeat the existing row and its rowid stay untouched, so the song keeps its place:
        // inserting b, a, b leaves b first and a second.
        getWritableDatabase().insertWithOnConflict("playlist", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public ArrayList<Songs_Model_Class> getDataFromDB() {
        ArrayList<Songs_Model_Class> songs = new ArrayList<>();
        // Rows are never updated, so rowid order is insertion order; a name deleted and added
        // again gets a rowid above all current ones and lands at the end.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT song_name FROM playlist ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            songs.add(new Songs_Model_Class(cursor.getString(0)));
        }
        // An empty table gives an empty list, never null.
        cursor.close();
        return songs;
    }

    public void delete_data(String song_name) {
        // Bound as a parameter; a name that is not stored deletes nothing.
        getWritableDatabase().delete("playlist", "song_name = ?", new String[]{song_name});
    }
}
