/*
 * Keeps two SQLite tables in paytech.db through SQLiteOpenHelper: operator rows grouped by a type
 * string, and notification texts with the local time they were stored. insertOperator fills the
 * operator table, deleteAllExistingOperatorOperator empties it, and the fetch methods read it back
 * by type. insertGCMMessage and fetchAllNotification write and read the notification table. Every
 * method gets its database from getWritableDatabase, and the time columns of both tables are
 * filled by SQLite defaults rather than by the code.
 */
package com.belnodex.paytech.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.belnodex.paytech.notification.model.GCMMessage;
import com.belnodex.paytech.pojo.OperatorList;
import com.belnodex.paytech.pojo.operator.OperatorData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores Operator (operator) List in local database(SQLite).
 * Stores GCM notification(fcm_messages) list in (fcm_date_time) local database(SQLite).
 */
public class DBHelper extends SQLiteOpenHelper{
    private static final String DB_NAME ="paytech.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which wipes both tables.
     */
    private static final int DB_VERSION = 3;
    private static final String TAG = DBHelper.class.getSimpleName();

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
    //Mobile operator table
    public static final class DataTable implements BaseColumns{
        public static final String TABLE_OPERATORMOBILE = "operator";
        public static final String COLUMN_OPID = "opid";
        public static final String CCOLUMN_OPTYPE = "operator_type";
        public static final String CCOLUMN_OPERATORNAME = "operator_name";
        public static final String COLUMN__OPDATETIME = "op_date_time";
        public static final String COLUMN__OPERATORIMAGEURL = "op_img_url";
        //GCM Notification Table
        public static final String TABLEFCM = "notification";
        public static final String COLUMN_FCM_MESSAGES = "fcm_messages";
        public static final String COLUMN__GCM_RECEIVE_DATETIME = "fcm_date_time";
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file is first created, or from onUpgrade after both
        // drops, so the operator table needs no IF NOT EXISTS guard. Timestamp columns default to
        // SQLite local-time text of the form YYYY-MM-DD HH:MM:SS, the pattern
        // ConvertData.parseDate reads.
        db.execSQL("CREATE TABLE " + DataTable.TABLE_OPERATORMOBILE + " (" +
                DataTable._ID + " INTEGER PRIMARY KEY," +
                DataTable.COLUMN_OPID + " TEXT," +
                DataTable.CCOLUMN_OPTYPE + " TEXT," +
                DataTable.CCOLUMN_OPERATORNAME + " TEXT," +
                DataTable.COLUMN__OPERATORIMAGEURL + " TEXT," +
                DataTable.COLUMN__OPDATETIME + " TIMESTAMP DEFAULT (datetime('now','localtime'))" +
                ");");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DataTable.TABLEFCM + " (" +
                DataTable._ID + " INTEGER PRIMARY KEY," +
                DataTable.COLUMN_FCM_MESSAGES + " TEXT," +
                DataTable.COLUMN__GCM_RECEIVE_DATETIME + " TIMESTAMP DEFAULT (datetime('now','localtime'))" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Drops instead of migrating: all stored notifications and operators are lost, then
        // onCreate rebuilds the tables empty.
        db.execSQL("DROP TABLE IF EXISTS " + DataTable.TABLEFCM);
        db.execSQL("DROP TABLE IF EXISTS " + DataTable.TABLE_OPERATORMOBILE);
        onCreate(db);
    }

    /**
     * @return GCMMessage class return Lastest 40 GCM items on desc order.
     */
    public List<GCMMessage> fetchAllNotification() {

        SQLiteDatabase db = getWritableDatabase();
        List<GCMMessage> gcmList = new ArrayList<>();
        // Newest rows come first by _ID, capped at 40; older rows stay in the table but are never
        // returned.
        Cursor cursor = db.rawQuery("select * from " +
                DataTable.TABLEFCM + " ORDER BY "+DataTable._ID + " DESC LIMIT 40", null);
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                // The time read here is the insert-time default, since insertGCMMessage writes
                // only the message column.
                gcmList.add(getGCMMessage(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN_FCM_MESSAGES)),
                        cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__GCM_RECEIVE_DATETIME))
                ));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return gcmList;
    }

    /**
     * Wraps one row's message text and stored time in a GCMMessage.
     */
    private GCMMessage getGCMMessage(String response,String gcmdate) {
        GCMMessage gcmMessage = new GCMMessage();
       gcmMessage.setMessage(response);
       gcmMessage.setTime(gcmdate);
        return gcmMessage;
    }

    /**
     * @param message GCM when each time we receive gcm messages store in the local db.
     */
    public void insertGCMMessage(String message) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DataTable.COLUMN_FCM_MESSAGES, message);
        // Only the message column is set; SQLite assigns _ID, and fcm_date_time takes the
        // local-time default at insert.
        db.insert(DataTable.TABLEFCM, null, values);
    }

    /**
     * @return Checks record is exist or not in the local SQLite database.
     */
    public int countNumberOfRecord(String tableName){
        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "SELECT * FROM " + tableName;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Loads every row only to count them, then collapses the count to 1 if the table has any
        // row and 0 if it is empty, not the row count.
        int cnt = cursor.getCount();
        cursor.close();
        return cnt > 0 ? 1 : 0 ;
    }

    /**
     * @return Return the operator saved list to local databse. For further use.
     */
    public List<OperatorList> fetchAllOperatorByType(String serviceTYpe) {

        SQLiteDatabase db = getWritableDatabase();
        List<OperatorList> operators = new ArrayList<>();
        // Filters on operator_type with a bound argument. Rows come back in SQLite's default order
        // since no ORDER BY is given, and an unknown type yields an empty list.
        Cursor cursor = db.query(DataTable.TABLE_OPERATORMOBILE,
                new String[]{DataTable.CCOLUMN_OPTYPE,DataTable.COLUMN_OPID,
                        DataTable.CCOLUMN_OPERATORNAME, DataTable.COLUMN__OPERATORIMAGEURL},
                DataTable.CCOLUMN_OPTYPE + "=?",
                new String[]{String.valueOf(serviceTYpe)},
                null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                OperatorList operatorList = new OperatorList();
                operatorList.setOpType(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_OPTYPE)));
                operatorList.setOpId(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN_OPID)));
                operatorList.setOpName(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_OPERATORNAME)));
                operatorList.setOpImageURL(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__OPERATORIMAGEURL)));
                operators.add(operatorList);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return operators;
    }

    /*
    * Settlement accounts data
    * which is saved in the local SQLite database. */
    public List<OperatorList> fetchAllSettlementAccount(String serviceTYpe) {

        SQLiteDatabase db = getWritableDatabase();
        List<OperatorList> operators = new ArrayList<>();
        // Runs the same query on the same operator table as fetchAllOperatorByType, so both return
        // identical lists for the same type.
        Cursor cursor = db.query(DataTable.TABLE_OPERATORMOBILE,
                new String[]{DataTable.CCOLUMN_OPTYPE, DataTable.COLUMN_OPID,
                        DataTable.CCOLUMN_OPERATORNAME,DataTable.COLUMN__OPERATORIMAGEURL},
                DataTable.CCOLUMN_OPTYPE + "=?",
                new String[]{String.valueOf(serviceTYpe)},
                null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                OperatorList operatorList = new OperatorList();
                operatorList.setOpType(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_OPTYPE)));
                operatorList.setOpId(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN_OPID)));
                operatorList.setOpName(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_OPERATORNAME)));
                operatorList.setOpImageURL(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__OPERATORIMAGEURL)));
                operators.add(operatorList);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return operators;
    }

    /**
     * Delete all existing records.
     */
    public void deleteAllExistingOperatorOperator(){
        SQLiteDatabase db = getWritableDatabase();
        // Removes every operator row but keeps the table and its schema.
        db.execSQL("delete from "+ DataTable.TABLE_OPERATORMOBILE);
    }

    /**
     * Stores an operator in the operator table of the local db.
     *
     * @param operatorName name of the operator.
     * @param serviceType service type of the operator.
     * @param operatorCode code of the operator.
     */
    public void insertOperator(String operatorName,String serviceType, String operatorCode)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DataTable.COLUMN_OPID, operatorCode);
        values.put(DataTable.CCOLUMN_OPTYPE, serviceType);
        values.put(DataTable.CCOLUMN_OPERATORNAME, operatorName);
        // The image URL is stored as empty text, not null, for operators added this way.
        values.put(DataTable.COLUMN__OPERATORIMAGEURL, "");
        // CONFLICT_ROLLBACK acts only if a constraint fails. The only constraint is the _ID
        // primary key, which SQLite assigns, so a repeated code and type is stored again as
        // another row.
        db.insertWithOnConflict(DataTable.TABLE_OPERATORMOBILE, null, values, SQLiteDatabase.CONFLICT_ROLLBACK);
        // Closes the helper's shared database; the next getWritableDatabase call reopens it.
        db.close();
    }
    /**
     * Writes the operator's service id into operator_type, so fetchAllOperatorByType finds this
     * row only when given that service id. tableName must name a table that has these columns.
     */
    public void insertOperator(OperatorData operator,String tableName)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DataTable.COLUMN_OPID, operator.getId());
        values.put(DataTable.CCOLUMN_OPTYPE, operator.getServiceId());
        values.put(DataTable.CCOLUMN_OPERATORNAME, operator.getOperatorName());
        values.put(DataTable.COLUMN__OPERATORIMAGEURL, operator.getImage());
        // A plain insert returns -1 on failure rather than throwing.
        db.insert(tableName, null, values);
        db.close();
    }

}
