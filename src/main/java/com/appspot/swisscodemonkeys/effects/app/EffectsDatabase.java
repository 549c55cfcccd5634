/*
 * Wraps the SQLite effects table. open() must run before insert, findById, delete or queryAll,
 * since db stays null until then, and close() releases it. Rows become EffectRecord objects
 * through fromCursor, which reads columns by position.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class EffectsDatabase {
    private final Context context;
    private SQLiteDatabase db;
    private final EffectsDatabaseHelper dbHelper;
    /**
     * fromCursor reads indexes 0 to 5 in this order, so any cursor passed to it must come from a
     * query using this array.
     */
    private static final String[] COLUMNS = { "_id", "title", "imageUri", "effectsJson", "creationDate", "thumb" };

    public EffectsDatabase(Context context) {
        this.context = context;
        this.dbHelper = new EffectsDatabaseHelper(context, "effects.db");
    }

    public static EffectRecord fromCursor(Cursor c) {
        EffectRecord record = new EffectRecord();
        record.setId(c.getInt(0));
        record.setTitle(c.getString(1));
        record.setImageUri(c.getString(2));
        record.setEffectsJson(c.getString(3));
        record.setCreationDate(c.getLong(4));
        record.setThumb(c.getBlob(5));
        return record;
    }

    public final long insert(EffectRecord effectsRecord) {
        ContentValues row = new ContentValues();
        row.put("title", effectsRecord.getTitle());
        row.put("imageUri", effectsRecord.getImageUri());
        row.put("effectsJson", effectsRecord.getEffectsJson());
        row.put("creationDate", System.currentTimeMillis());
        row.put("thumb", effectsRecord.getThumb());
        // Returns the new row id, or -1 if SQLite rejects the row, for example when a null title
        // or effectsJson breaks a not null column.
        return db.insert("effects", null, row);
    }

    /*
     * Find a single historical record by its ID.
     */
    public final EffectRecord findById(int id) {
        EffectRecord result = null;
        // Matching on _id gives zero or one row; an empty cursor leaves result null.
        Cursor c = db.query("effects", COLUMNS, "_id=" + id, null, null, null, null);
        if (c.getCount() > 0 && c.moveToFirst()) {
            result = fromCursor(c);
            // The cursor is closed on both branches, so callers get a detached record rather than
            // an open cursor.
            c.close();
        } else {
            c.close();
        }
        return result;
    }

    /*
     * Open the database, read-only if it can't be opened for writing
     */
    public final void open() {
        try {
            db = dbHelper.getWritableDatabase();
        } catch (SQLException ex) {
            // Falls back to a read-only handle, through which later writes fail.
            db = dbHelper.getReadableDatabase();
        }
    }

    /*
     * Close the database
     */
    public final void close() {
        if (db != null)
            db.close();
    }

    public final boolean delete(EffectRecord effectRecord) {
        // True only when a row with the record's id was removed; an id that is not stored gives
        // false.
        return db.delete("effects", "_id=" + effectRecord.getId(), null) > 0;
    }

    /*
     * Query and return the whole table, newest first.
     */
    public final Cursor queryAll() {
        // The caller owns the returned cursor and must close it.
        return db.query("effects", COLUMNS, null, null, null, null, "creationDate DESC");
    }
}
