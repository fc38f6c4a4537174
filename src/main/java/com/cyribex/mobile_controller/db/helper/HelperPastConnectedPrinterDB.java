/*
 * Stores and reads records of past printer connections in the CONNECTED_PRINTER table through one
 * SqlBrite-wrapped database. Each public method wraps its database work in an Executor handed to
 * the inherited execute and returns that executor's result, so callers get plain values rather
 * than observables. Queries come from PastConnectedPrinterDB's builders or are written inline, and
 * rows become ConnectedPrinterData through convertCursorToData. Errors raised inside the try
 * blocks are logged and replaced by a default such as false, null, 0 or a list holding the rows
 * read so far.
 */
package com.cyribex.mobile_controller.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.data.ConnectedPrinterData;
import com.cyribex.mobile_controller.db.PastConnectedPrinterDB;
import com.cyribex.mobile_controller.utils.LockExecutorTemplate;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

/**
 * Single shared accessor for the connection-history table; every operation returns synchronously
 * with the value built inside its Executor.
 */
public class HelperPastConnectedPrinterDB extends LockExecutorTemplate {
    private static final String TAG = HelperPastConnectedPrinterDB.class.getSimpleName();
    private SqlBrite sqlBrite;
    private BriteDatabase briteDatabase;

    /**
     * Holder class: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class helperLazy {
        private static HelperPastConnectedPrinterDB instance = new HelperPastConnectedPrinterDB();
    }

    public static HelperPastConnectedPrinterDB getInstance() {
        return helperLazy.instance;
    }

    /**
     * Private so that only the holder can build the instance; wraps a PastConnectedPrinterDB
     * opened with the application context, and Schedulers.io is the scheduler SqlBrite uses for
     * its query notifications.
     */
    private HelperPastConnectedPrinterDB() {
        sqlBrite = new SqlBrite.Builder().build();
        briteDatabase = sqlBrite.wrapDatabaseHelper(new PastConnectedPrinterDB(Cyribex.getContext()), Schedulers.io());
    }

    /**
     * Reads the row the cursor is positioned on, so callers must move the cursor to a row first; a
     * null cursor gives null. Column names must match the ones insert writes exactly, including
     * the casing of mac_Address.
     */
    private ConnectedPrinterData convertCursorToData(Cursor cursor) {
        if(cursor == null) return null;
        return new ConnectedPrinterData(cursor.getString(cursor.getColumnIndex("public_address")),
                cursor.getString(cursor.getColumnIndex("mac_Address")),
                cursor.getString(cursor.getColumnIndex("nick_name")),
                cursor.getString(cursor.getColumnIndex("device_ip_address")),
                cursor.getInt(cursor.getColumnIndex("device_type")),
                cursor.getLong(cursor.getColumnIndex("connected_time")));
    }

    /**
     * Adds one row stamped with the current time in milliseconds and bookmark set to false.
     * Returns true when the insert yields a row id above 0; SQLite reports a failed insert as -1,
     * which gives false.
     */
    public boolean insert(final String publicAddress, final String macAddress,final String nickName, final String deviceAddress,final int deviceType) {
        return execute(new Executor<Boolean>(){
            @Override
            public Boolean execute() {
                ContentValues values = new ContentValues();
                values.put("public_address", publicAddress);
                values.put("mac_Address", macAddress);
                values.put("nick_name", nickName);
                values.put("device_ip_address", deviceAddress);
                values.put("device_type", deviceType);
                values.put("connected_time", System.currentTimeMillis());
                values.put("bookmark", false);
                return briteDatabase.insert("CONNECTED_PRINTER", values) > 0;
            }
        });
    }

    /**
     * Runs the searchColumn query with its third argument true and reports true only when that
     * query returns no rows; an exception leaves the result false.
     */
    public Boolean deleteColumn(final String publicAddress, final String deviceAddress){
        return execute(new Executor<Boolean>(){
            @Override
            public Boolean execute() {
                Cursor cursor = null;
                boolean result = false;
                try{
                    cursor = briteDatabase.query(PastConnectedPrinterDB.searchColumn(publicAddress, deviceAddress, true));
                    if(cursor.getCount() == 0) result = true;
                }catch (Exception e){
                    LogUtils.e(TAG, "Exception) count func -> " + e.getMessage());
                }finally{
                    if(cursor != null) cursor.close();
                }
                return result;
            }
        });
    }

    /**
     * True when the searchColumn query with its third argument false finds at least one row; false
     * when it finds none or throws.
     */
    public Boolean existColumn(final String publicAddress, final String deviceAddress){
        return execute(new Executor<Boolean>(){
            @Override
            public Boolean execute() {
                Cursor cursor = null;
                boolean result = false;
                try{
                    cursor = briteDatabase.query(PastConnectedPrinterDB.searchColumn(publicAddress, deviceAddress, false));
                    if(cursor.getCount() != 0) result = true;
                }catch (Exception e){
                    LogUtils.e(TAG, "Exception) count func -> " + e.getMessage());
                }finally{
                    if(cursor != null) cursor.close();
                }
                return result;
            }
        });
    }

    /**
     * Uses the same query as existColumn but returns the first matching row as data, or null when
     * nothing matches or the query fails.
     */
    public ConnectedPrinterData getColumn(final String publicAddress, final String deviceAddress){
        return execute(new Executor<ConnectedPrinterData>(){
            @Override
            public ConnectedPrinterData execute() {
                Cursor cursor = null;
                ConnectedPrinterData data = null;
                try{
                    cursor = briteDatabase.query(PastConnectedPrinterDB.searchColumn(publicAddress, deviceAddress, false));
                    // Only the first row is converted; moveToFirst returns false on an empty
                    // result, so data stays null.
                    if(cursor.moveToFirst()) data = convertCursorToData(cursor);
                }catch (Exception e){
                    LogUtils.e(TAG, "Exception) count func -> " + e.getMessage());
                }finally{
                    if(cursor != null) cursor.close();
                }
                return data;
            }
        });
    }

    /**
     * Returns the connected_time of the first matching row, or 0 when nothing matches or an error
     * occurs. For example, a row stored with connected_time 1500000000000 yields 1500000000000.
     */
    public long getConnectTime(final String publicAddress, final String deviceAddress){
        return execute(new Executor<Long>(){
            @Override
            public Long execute() {
                Cursor cursor = null;
                long connectTime = 0;
                try{
                    cursor = briteDatabase.query(PastConnectedPrinterDB.searchColumn(publicAddress, deviceAddress, false));
                    // The count check comes before moveToFirst, so convertCursorToData is never
                    // called on an empty cursor.
                    if(cursor.getCount() != 0){
                        cursor.moveToFirst();
                        connectTime = convertCursorToData(cursor).getLastConnectedTime();
                    }
                }catch (Exception e){
                    LogUtils.e(TAG, "Exception) count func -> " + e.getMessage());
                }finally{
                    if(cursor != null) cursor.close();
                }
                return connectTime;
            }
        });
    }

    /**
     * Like existColumn, but matches on the MAC address through the searchNotification query
     * instead of the device address.
     */
    public Boolean existColumnToNoti(final String publicAddress, final String macAddress){
        return execute(new Executor<Boolean>(){
            @Override
            public Boolean execute() {
                Cursor cursor = null;
                boolean result = false;
                try{
                    cursor = briteDatabase.query(PastConnectedPrinterDB.searchNotification(publicAddress, macAddress));
                    if(cursor.getCount() != 0) result = true;
                }catch (Exception e){
                    LogUtils.e(TAG, "Exception) count func -> " + e.getMessage());
                }finally{
                    if(cursor != null) cursor.close();
                }
                return result;
            }
        });
    }

    public boolean deleteAll() {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                // An empty where clause makes the delete cover every row; the result is true only
                // when one or more rows were removed, so an already empty table returns false.
                return briteDatabase.delete("CONNECTED_PRINTER", "") > 0;
            }
        });
    }

    public int count() {
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                // The query runs outside the try, so an exception from the query itself is not
                // caught here and reaches the caller of execute.
                Cursor cursor = briteDatabase.query("SELECT * FROM CONNECTED_PRINTER");
                int count = 0;
                try {
                    if (cursor != null) {
                        count = cursor.getCount();
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "Exception) count func -> " + e.getMessage());
                } finally {
                    if (cursor != null) cursor.close();
                }
                return count;
            }
        });
    }

    /**
     * Returns every stored row in cursor order; on an exception the list keeps whatever rows were
     * added before it.
     */
    public ArrayList<ConnectedPrinterData> allData() {
        return execute(new Executor<ArrayList<ConnectedPrinterData>>() {
            @Override
            public ArrayList<ConnectedPrinterData> execute() {
                Cursor cursor = null;
                ArrayList<ConnectedPrinterData> list = new ArrayList<>();
                try {
                    cursor = briteDatabase.query("SELECT * FROM CONNECTED_PRINTER");
                    if (cursor != null) {
                        // Each pass converts the current row and then advances, stopping when
                        // moveToNext returns false after the last row.
                        cursor.moveToFirst();
                        do {
                            list.add(convertCursorToData(cursor));
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "Exception) allData func -> " + e.getMessage());
                } finally {
                    if (cursor != null) cursor.close();
                }
                return list;
            }
        });
    }

    /**
     * Collects every row that the searchPrinterInfo query matches for the given public address,
     * using the same first-row-then-advance loop as allData.
     */
    public ArrayList<ConnectedPrinterData> searchPastConnectedPrinter(final String publicAddress){
        return execute(new Executor<ArrayList<ConnectedPrinterData>>() {
            @Override
            public ArrayList<ConnectedPrinterData> execute() {
                Cursor cursor = null;
                ArrayList<ConnectedPrinterData> list = new ArrayList<>();
                try{
                    cursor = briteDatabase.query(PastConnectedPrinterDB.searchPrinterInfo(publicAddress));
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                    // The loop converts the current row before moveToNext is checked, so the first
                    // row is read before the first advance.
                    do{
                        list.add(convertCursorToData(cursor));
                    }while (cursor.moveToNext());
                }catch (Exception e){
                    // Any exception is logged, and the list is returned with the rows read before
                    // it.
                    LogUtils.e(TAG, "Exception) allData func -> " + e.getMessage());
                }finally {
                    if (cursor != null) cursor.close();
                }
                return list;
            }
        });
    }
}
