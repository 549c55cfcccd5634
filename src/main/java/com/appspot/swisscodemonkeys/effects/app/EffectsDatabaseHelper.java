/*
 * Creates the effects table on first open. When the stored schema version differs from 2, it drops
 * and recreates the table, losing the saved rows.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/*
 * Opens the effects database, creating or recreating its table as needed.
 */
final class EffectsDatabaseHelper extends SQLiteOpenHelper {

    public EffectsDatabaseHelper(Context context, String name) {
        // SQLiteOpenHelper compares this version 2 with the file's version to decide whether
        // onUpgrade runs.
        super(context, name, null, 2);
    }

    // Ensures the database has all the tables created properly
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // title and effectsJson are not null, so inserting a record without them fails.
        String sql = "create table effects (_id integer primary key autoincrement, "
                + "title text not null, imageUri text null, effectsJson text not null, creationDate long, thumb blob );";
        db.execSQL(sql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            Log.w("effects", "upgrading database from " + oldVersion + " to " + newVersion);
            db.execSQL("drop table if exists effects");
            onCreate(db);
        }
    }
}
