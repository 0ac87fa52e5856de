/*
 * Stores feed items in one SQLite table and serves them through the content resolver. The helper
 * is built in onCreate and opens the database on the first query or insert. query registers the
 * returned cursor on the request URI and insert notifies that URI, so anything watching the items
 * URI is told of every insert.
 */
package com.bradanor.mobilemet.models;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/** The feeds' items, in SQLite. */
public class FeedProvider extends ContentProvider {
    public static final class Items {
        /**
         * Clients query and insert through this URI; query and insert use the items table whatever
         * URI they get.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.bravelia.news13plus.feeds/items");
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "feeds.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // feed groups rows into feeds and date orders them, with readers sorting newest
                // first. icon and description may be null, and _id is assigned on insert.
                db.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY AUTOINCREMENT, feed INTEGER, date INTEGER, title TEXT, icon TEXT, description TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The sort clause is passed on as given, so that it may carry a LIMIT. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query("items", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert("items", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
