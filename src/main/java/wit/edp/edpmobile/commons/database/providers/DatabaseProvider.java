/*
 * Exposes the DBHelper tables to other components through content uris. Each uri is mapped to a
 * table by its last path segment, and query, insert, update and delete go straight to the SQLite
 * database. The helper is created in onCreate, and each call asks it for a readable or writable
 * database, so no database object is kept in a field.
 */
package wit.edp.edpmobile.commons.database.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import wit.edp.edpmobile.commons.database.DBHelper;

/**
 * Content provider over the DBHelper tables: one uri per table, shops and metadata.
 */
public class DatabaseProvider extends ContentProvider {

    private static final String AUTHORITY = "wit.edp.edpmobile.commons.database.providers.DatabaseProvider";

    /**
     * The last path segment is the table name, and getTable reads it back, so these uris must keep
     * the table name as their final segment.
     */
    public static final Uri SHOPS_URI = Uri.parse("content://" + AUTHORITY + "/" + DBHelper.TABLE_SHOPS);
    public static final Uri METADATA_URI = Uri.parse("content://" + AUTHORITY + "/" + DBHelper.TABLE_METADATA);

    private DBHelper mDBHelper;

    @Override
    public boolean onCreate() {
        mDBHelper = new DBHelper(getContext());
        return true;
    }

    /**
     * Each uri ends with the name of its table.
     */
    private String getTable(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Grouping and having are passed as null, so callers can only filter, project and sort.
        return mDBHelper.getReadableDatabase().query(getTable(uri), projection, selection, selectionArgs, null, null,
                sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + getTable(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; an id of 7 on
        // the shops uri gives that uri with /7 appended.
        long id = mDBHelper.getWritableDatabase().insert(getTable(uri), null, values);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The return value is the number of rows removed, and a null selection removes every row
        // of the table.
        return mDBHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDBHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
    }
}
