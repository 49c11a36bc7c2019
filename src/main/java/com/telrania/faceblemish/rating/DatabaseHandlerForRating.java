/*
 * SQLiteOpenHelper for the database "ratingManager" at version 1. Its one table holds id as the
 * integer primary key and a name. addContact inserts a record and getContact reads one back by id.
 */
package com.telrania.faceblemish.rating;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the rating records (id, name) in SQLite.
 */
public class DatabaseHandlerForRating extends SQLiteOpenHelper {
    static final String TABLE_RATING = "rating";

    public DatabaseHandlerForRating(Context context) {
        super(context, "ratingManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_RATING + " (id INTEGER PRIMARY KEY, name TEXT)");
    }

    /**
     * Left empty: with the version fixed at 1 the helper never calls it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts the record; a record with the same id already there is left as it is.
     */
    public void addContact(RateDatabase rate) {
        ContentValues values = new ContentValues();
        values.put("id", rate.id);
        values.put("name", rate.name);
        // CONFLICT_IGNORE means re-adding record 1 does not overwrite a name already set to
        // "Rated".
        getWritableDatabase().insertWithOnConflict(TABLE_RATING, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public RateDatabase getContact(int id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name FROM " + TABLE_RATING + " WHERE id = ?",
                new String[]{String.valueOf(id)});
        // The record must exist: with no row, moveToFirst returns false and getInt throws
        // CursorIndexOutOfBoundsException.
        cursor.moveToFirst();
        RateDatabase rate = new RateDatabase(cursor.getInt(0), cursor.getString(1));
        cursor.close();
        return rate;
    }
}
