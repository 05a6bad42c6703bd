/*
 * Creates a local SQLite database with one table of received message texts, and each row gets its
 * local receive time from a column default. MainTable keeps the table name, column names and
 * content URIs built from AUTHORITY in one place, so other code can refer to the same names. Any
 * change of schema version drops the table and rebuilds it through onCreate, so stored rows do not
 * survive an upgrade.
 */
package com.belnodex.paytech.notification.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

public class NotificationDBHelper extends SQLiteOpenHelper {
    public static final String AUTHORITY = "com.belnodex.paytech.component.db.NotificationDBHelper";

    private static final String TAG = "NotificationDBHelper";
    private static final String DB_NAME = "fcm_demo.db";
    /**
     * Raising DB_VERSION above 1 makes SQLiteOpenHelper call onUpgrade on existing installs, and
     * that deletes every stored message.
     */
    private static final int DB_VERSION = 1;

    public NotificationDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An insert can give only the message text: SQLite assigns the INTEGER PRIMARY KEY, and
        // the receive time falls back to datetime('now','localtime').
        db.execSQL("CREATE TABLE " + MainTable.TABLE_NAME + " ("
                + MainTable._ID + " INTEGER PRIMARY KEY,"
                + MainTable.COLUMN_NAME_GCM_MESSAGES + " TEXT,"
                + MainTable.COLUMN_NAME_GCM_RECEIVE_DATETIME + " TIMESTAMP DEFAULT (datetime('now','localtime')));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + MainTable.TABLE_NAME);
        onCreate(db);
    }

    public static final class MainTable implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + MainTable.TABLE_NAME);
        public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://" + AUTHORITY + "/" + MainTable.TABLE_NAME + "/");

        public static final String TABLE_NAME = "fcm_messages";
        public static final String COLUMN_NAME_GCM_MESSAGES = "fcm_messages";
        public static final String COLUMN_NAME_GCM_RECEIVE_DATETIME = "fcm_date_time";
    }
}
