/*
 * Stores and reads device notification notes in the DEVICE_NOTIFICATION_NOTE table through one
 * shared, lazily created instance. Every public method wraps its work in an Executor handed to the
 * inherited execute and returns that executor's result. Writes build ContentValues with the same
 * seven column names that convertCursorToData reads back. Reads run a query, walk the cursor from
 * its first or last row, turn rows into DeviceNotiNoteData and close the cursor in a finally
 * block.
 */
package com.cyribex.mobile_controller.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.constants.NotiConstants;
import com.cyribex.mobile_controller.data.DeviceNotiNoteData;
import com.cyribex.mobile_controller.db.DeviceNotiNoteDB;
import com.cyribex.mobile_controller.utils.LockExecutorTemplate;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

public class HelperDeviceNotiNoteDB extends LockExecutorTemplate {
    private static final String TAG = "HelperDeviceNotiNoteDB";

    /**
     * The instance is built the first time helperLazy is touched, so the database helper and the
     * context lookup only happen on the first call here.
     */
    public static HelperDeviceNotiNoteDB getInstance() {
        return HelperDeviceNotiNoteDB.helperLazy.instance;
    }

    private HelperDeviceNotiNoteDB() {
    }

    /**
     * The JVM initializes this holder class once, on first access, so concurrent first calls to
     * getInstance still share one instance without explicit locking.
     */
    private static class helperLazy {
        private static HelperDeviceNotiNoteDB instance = new HelperDeviceNotiNoteDB();
    }

    /**
     * Instance fields initialize in declaration order, so sqlBrite must stay above briteDatabase,
     * which uses it.
     */
    private SqlBrite sqlBrite = new SqlBrite.Builder().build();
    /**
     * The io scheduler only affects observable queries; the direct query calls below return a
     * Cursor synchronously on the calling thread.
     */
    private BriteDatabase briteDatabase = sqlBrite.wrapDatabaseHelper(new DeviceNotiNoteDB(Cyribex.getContext()), Schedulers.io());

    /**
     * Builds a note from the current cursor row, or returns null for a null cursor.
     */
    private DeviceNotiNoteData convertCursorToData(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        return new DeviceNotiNoteData(cursor.getString(cursor.getColumnIndex("device_mac_address"))
                , cursor.getString(cursor.getColumnIndex("device_nickname"))
                , cursor.getString(cursor.getColumnIndex("device_address"))
                , cursor.getInt(cursor.getColumnIndex("notification_state"))
                , cursor.getInt(cursor.getColumnIndex("notification_message"))
                , cursor.getLong(cursor.getColumnIndex("notification_time"))
                , cursor.getString(cursor.getColumnIndex("notification_filename")));
    }

    /**
     * Stores state and message as the raw ints given, unlike the other overload, which derives
     * them from the enum-like values in the note object.
     */
    public boolean insert(
            final String macAddress
            , final String nickname
            , final String ipAddress
            , final int notiState
            , final int notiMessage
            , final long notificationTime
            , final String fileName) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                ContentValues values = new ContentValues();
                values.put("device_mac_address", macAddress);
                values.put("device_nickname", nickname);
                values.put("device_address", ipAddress);
                values.put("notification_state", notiState);
                values.put("notification_message", notiMessage);
                values.put("notification_time", notificationTime);
                values.put("notification_filename", fileName);
                // Succeeds only for a positive row id; a failed insert yields -1 and so returns
                // false.
                return (briteDatabase.insert("DEVICE_NOTIFICATION_NOTE", values) > 0);
            }
        });
    }

    /**
     * Keep these ints consistent with convertCursorToData and searchTypeAll, which read the state
     * back by index.
     */
    public boolean insert(final DeviceNotiNoteData data){
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                ContentValues values = new ContentValues();
                values.put("device_mac_address", data.getMacAddress());
                values.put("device_nickname", data.getNickName());
                values.put("device_address", data.getIpAddress());
                // The state is saved as its ordinal, so reordering NotiState constants changes the
                // meaning of rows already stored.
                values.put("notification_state", data.getNotiState().ordinal());
                values.put("notification_message", data.getNotiMessage().getValue());
                values.put("notification_time", data.getNotificationTime());
                values.put("notification_filename", data.getFileName());
                return (briteDatabase.insert("DEVICE_NOTIFICATION_NOTE", values) > 0);
            }
        });
    }

    public boolean deleteAll() {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                // Returns true only when at least one row was removed, so calling it on an empty
                // table gives false.
                return (briteDatabase.delete("DEVICE_NOTIFICATION_NOTE", "") > 0);
            }
        });
    }

    /**
     * Returns every note, newest first, in a new list that is never null.
     */
    public ArrayList<DeviceNotiNoteData> allData() {
        return execute(new Executor<ArrayList<DeviceNotiNoteData>>() {
            @Override
            public ArrayList<DeviceNotiNoteData> execute() {
                ArrayList<DeviceNotiNoteData> notiDatas = new ArrayList<>();

                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query("select * from device_notification_note order by notification_time desc");
                    // The null check only guards the move; any exception raised while reading rows
                    // is logged and the rows collected so far are returned.
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }

                    // A do-while reads the first row before testing moveToNext, so one row is
                    // converted per pass until the cursor runs out.
                    do {
                        notiDatas.add(convertCursorToData(cursor));
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    LogUtils.e(TAG, "Exception) allData func -> " + e.getMessage());
                } finally {
                    // Closing in finally releases the cursor whether the loop finished or threw.
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                return notiDatas;
            }
        });
    }

    /**
     * Grouping by device_nickname yields one row per distinct nickname, so each nickname appears
     * once; for example notes from two devices named "A" and one named "B" give ["A", "B"] in
     * SQLite's group order.
     */
    public ArrayList<String> searchNicknameAll() {
        return execute(new Executor<ArrayList<String>>() {
            @Override
            public ArrayList<String> execute() {
                ArrayList<String> nicknames = new ArrayList<>();

                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query("select * from device_notification_note group by device_nickname");
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }

                    do {
                        DeviceNotiNoteData data = convertCursorToData(cursor);
                        nicknames.add(data.getNickName());
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                return nicknames;
            }
        });
    }

    /**
     * Builds the list from the NotiState values alone, without touching the database, one entry
     * per index from 0 to values().length - 1.
     */
    public ArrayList<NotiConstants.NotiState> searchTypeAll() {
        return execute(new Executor<ArrayList<NotiConstants.NotiState>>() {
            @Override
            public ArrayList<NotiConstants.NotiState> execute() {
                ArrayList<NotiConstants.NotiState> notiStates = new ArrayList<>();

                try {
                    // The index range matches the ordinals that insert(DeviceNotiNoteData) stores
                    // in notification_state.
                    for (int i = 0; i < NotiConstants.NotiState.values().length; i++) {
                        notiStates.add(NotiConstants.NotiState.getNotiState(i));
                    }
                } catch (Exception e) {

                }

                return notiStates;
            }
        });
    }

    /**
     * The SQL text comes from DeviceNotiNoteDB.searchNickname with the name passed through as is;
     * rows are mapped and errors handled exactly as in allData.
     */
    public ArrayList<DeviceNotiNoteData> searchNickname(final String name) {
        return execute(new Executor<ArrayList<DeviceNotiNoteData>>() {
            @Override
            public ArrayList<DeviceNotiNoteData> execute() {
                ArrayList<DeviceNotiNoteData> notiDatas = new ArrayList<>();

                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query(DeviceNotiNoteDB.searchNickname(name));
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }

                    do {
                        notiDatas.add(convertCursorToData(cursor));
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    LogUtils.e(TAG, "Exception) allData func -> " + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                return notiDatas;
            }
        });
    }

    /**
     * Like searchNickname, but the SQL text comes from DeviceNotiNoteDB.searchNotiType for the
     * given state.
     */
    public ArrayList<DeviceNotiNoteData> searchNotiType(final NotiConstants.NotiState type) {
        return execute(new Executor<ArrayList<DeviceNotiNoteData>>() {
            @Override
            public ArrayList<DeviceNotiNoteData> execute() {
                ArrayList<DeviceNotiNoteData> notiDatas = new ArrayList<>();

                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query(DeviceNotiNoteDB.searchNotiType(type));
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }

                    do {
                        notiDatas.add(convertCursorToData(cursor));
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    LogUtils.e(TAG, "Exception) allData func -> " + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                return notiDatas;
            }
        });
    }

    /**
     * Passes source and target unchanged to DeviceNotiNoteDB.searchNotiDate and collects the
     * matching rows as allData does.
     */
    public ArrayList<DeviceNotiNoteData> searchDate(final long source, final long target) {
        return execute(new Executor<ArrayList<DeviceNotiNoteData>>() {
            @Override
            public ArrayList<DeviceNotiNoteData> execute() {
                ArrayList<DeviceNotiNoteData> notiDatas = new ArrayList<>();

                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query(DeviceNotiNoteDB.searchNotiDate(source, target));
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }

                    do {
                        notiDatas.add(convertCursorToData(cursor));
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    LogUtils.e(TAG, "Exception) allData func -> " + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                return notiDatas;
            }
        });
    }

    /**
     * Returns the smallest stored notification_time, or 0 when no row could be read; for times
     * 300, 200 and 100 the cursor order is 300, 200, 100 and the last row gives 100.
     */
    public long searchPastTime() {
        return execute(new Executor<Long>() {
            @Override
            public Long execute() {
                DeviceNotiNoteData data = null;
                Cursor cursor = null;
                try {
                    // Rows are sorted newest first, so the last row holds the oldest time.
                    cursor = briteDatabase.query("select * from device_notification_note order by notification_time desc");
                    if (cursor != null) {
                        cursor.moveToLast();
                        data = convertCursorToData(cursor);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "Exception) allData func -> " + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // data stays null if the query threw, so this check turns that case into the 0
                // result.
                if (data != null) {
                    return data.getNotificationTime();
                }

                return 0L;
            }
        });
    }
}
