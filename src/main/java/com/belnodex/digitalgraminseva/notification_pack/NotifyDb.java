/*
 * SQLite store for pushed notifications, plus a second table of transfer rows holding a user and a
 * mobile number. onCreate builds both tables, and onUpgrade drops and rebuilds both, so any
 * version bump erases all stored data. Each public method opens the writable database itself, and
 * every one except the existence check closes it before returning. For that reason callers create
 * a NotifyDb where needed instead of sharing one open connection.
 */
package com.belnodex.digitalgraminseva.notification_pack;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.belnodex.digitalgraminseva.notification_pack.models.NotificationsMessage;

import java.util.ArrayList;
import java.util.List;

public class NotifyDb extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";
    private static final String DB_NAME = "digi_notify_db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops both tables.
     */
    private static final int DB_VERSION = 1;

    public NotifyDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // _ID comes from BaseColumns as "_id"; as an INTEGER PRIMARY KEY it is given a value on
        // insert, while notification_id is a separate text column.
        String query = "CREATE TABLE " + DataTable.TABLE_NOTIFICATIONS + " (" +
                DataTable._ID + " INTEGER PRIMARY KEY," +
                DataTable.COLUMN_ID + " TEXT," +
                DataTable.COLUMN_TITLE + " TEXT," +
                DataTable.COLUMN_MESSAGE + " TEXT," +
                DataTable.COLUMN_DATE + " TEXT" + ");";

        db.execSQL(query);

        // This table is keyed by transfer_id instead of the inherited _id column.
        String querys = "CREATE TABLE " + Transfertable.TABLE_MONEY_TRANSFER + " (" +
                Transfertable.TRANSFER_ID + " INTEGER PRIMARY KEY," +
                Transfertable.USER + " TEXT," +
                Transfertable.MOBILE + " TEXT" + ");";

        db.execSQL(querys);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DataTable.TABLE_NOTIFICATIONS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Transfertable.TABLE_MONEY_TRANSFER);
        // Rebuilds the empty tables after the drops so the schema matches onCreate.
        onCreate(sqLiteDatabase);
    }

    /**
     * Reports whether at least one row of tableName has fieldName equal to fieldValue. fieldValue
     * goes into the SQL exactly as given, with no quoting, so a text value has to be passed with
     * its own quotes, as in 'abc'.
     */
    public boolean CheckIsDataAlreadyInDBorNot(String tableName,
                                               String fieldName,
                                               String fieldValue) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        String Query = "Select * from " + tableName + " where " + fieldName + " = " + fieldValue;
        Cursor cursor = sqldb.rawQuery(Query, null);
        // The cursor is closed on both branches before the boolean is returned.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Column names for the notifications table; the _ID key column is inherited from BaseColumns.
     */
    public static final class DataTable implements BaseColumns {
        public static final String TABLE_NOTIFICATIONS = "push_notifications";
        public static final String COLUMN_ID = "notification_id";
        public static final String COLUMN_TITLE = "notification_title";
        public static final String COLUMN_MESSAGE = "notification_message";
        public static final String COLUMN_DATE = "notification_date";
    }

    public static final class Transfertable implements BaseColumns {
        public static final String TABLE_MONEY_TRANSFER = "money_transfer";
        public static final String TRANSFER_ID = "transfer_id";
        public static final String USER = "user";
        public static final String MOBILE = "mobile";
    }

    /**
     * Stores title, message and date; _id is assigned by SQLite and notification_id is left unset.
     * A null title, message or date throws NullPointerException at toString before anything is
     * written.
     */
    public boolean insertNotification(NotificationsMessage notificationsMessage) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DataTable.COLUMN_TITLE, notificationsMessage.getTitle().toString());
        contentValues.put(DataTable.COLUMN_MESSAGE, notificationsMessage.getMessage().toString());
        contentValues.put(DataTable.COLUMN_DATE, notificationsMessage.getDate().toString());

        // The row id returned by insert is not checked; the method returns true once this call
        // returns.
        db.insert(DataTable.TABLE_NOTIFICATIONS, null, contentValues);
        db.close();
        return true;
    }


    public List<NotificationsMessage> getAllNotifications() {
        List<NotificationsMessage> listNotifications = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Sorting on _id descending puts the highest id first, which for rows inserted by this
        // class is the newest.
        String selectQuery = "SELECT  * FROM " + DataTable.TABLE_NOTIFICATIONS + " ORDER BY _id DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // On an empty table moveToFirst is false and the method returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                NotificationsMessage message = new NotificationsMessage();

                // Column indexes are looked up by name for each row, so the order of columns in
                // the table does not matter.
                message.setId(cursor.getInt(cursor.getColumnIndex(DataTable._ID)));
                message.setTitle(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN_TITLE)));
                message.setMessage(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN_MESSAGE)));
                message.setDate(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN_DATE)));

                listNotifications.add(message);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return notification list
        return listNotifications;
    }


    /**
     * Deletes every notification row; any exception is ignored, and the finally block still closes
     * the database.
     */
    public void deleteAllNotifications() {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("delete from " + DataTable.TABLE_NOTIFICATIONS);

        } catch (Exception e) {

        } finally {
            db.close();
        }
    }

    public void deletePerticularNotification(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The id is written as a quoted literal, for example WHERE _id='5'; the INTEGER
            // affinity of _id turns '5' into 5 for the comparison.
            db.execSQL("delete from " + DataTable.TABLE_NOTIFICATIONS + " WHERE _id='" + id + "'");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public void deletePerticularTransferData(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Same pattern as above, matched on transfer_id in the transfer table.
            db.execSQL("delete from " + Transfertable.TABLE_MONEY_TRANSFER + " WHERE transfer_id='" + id + "'");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
}
