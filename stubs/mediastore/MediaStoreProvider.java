/*
 * Stand-in for the Android host's MediaStore (the "media" content provider), which Robolectric lacks. Image
 * rows (content://media/external/images/media[/id]) live in an in-memory SQLite table; each row's picture is
 * the file at its DATA path, written and read through openFile and removed with the row. A thumbnail uri
 * (images/thumbnails/id) stands for the picture of the same id. The start command and the tests that save
 * register it: Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;

public final class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Rows live only in memory and have only these columns, unlike Android's MediaStore, which
        // keeps them on the device and has many more columns, such as width and date_added.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, description TEXT, mime_type TEXT, datetaken INTEGER, orientation INTEGER DEFAULT 0)");
        return true;
    }

    /** The row id that an item uri names, or -1 for the whole table. */
    private static long id(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
    }

    private static String where(Uri uri, String selection) {
        if (id(uri) < 0) {
            return selection;
        }
        return "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (id(uri) < 0) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] all = new String[n + 1];
        all[0] = Long.toString(id(uri));
        for (int i = 0; i < n; i++) {
            all[i + 1] = selectionArgs[i];
        }
        return all;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every insert goes to the images table whatever the uri, unlike Android's MediaStore,
        // which keeps video and audio in collections of their own.
        long id = db.insert("images", null, values);
        return id < 0 ? null : ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor c = query(uri, new String[] {"_data"}, selection, selectionArgs, null)) {
            while (c.moveToNext()) {
                if (c.getString(0) != null) {
                    new File(c.getString(0)).delete();
                }
            }
        }
        return db.delete("images", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return id(uri) >= 0 && c.moveToFirst() ? c.getString(0) : "vnd.android.cursor.dir/image";
        }
    }

    /** Opens the file at the row's DATA path; writing creates it and its folders. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        if (id(uri) >= 0) {
            try (Cursor c = query(uri, new String[] {"_data"}, null, null, null)) {
                path = c.moveToFirst() ? c.getString(0) : null;
            }
        }
        if (path == null) {
            throw new FileNotFoundException("no media row " + uri);
        }
        File file = new File(path);
        if (mode.contains("w")) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
