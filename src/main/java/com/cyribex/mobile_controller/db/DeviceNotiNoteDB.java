/*
 * Opens a local SQLite database of device notifications and builds the SQL text that is run
 * against its single table. The helper creates the table on first open and tunes each connection
 * in onOpen. The static methods return query strings that filter by nickname, notification type or
 * time range, newest first.
 */
package com.cyribex.mobile_controller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyribex.mobile_controller.constants.NotiConstants;

public class DeviceNotiNoteDB extends SQLiteOpenHelper {

    private static final String TAG = "DeviceNotiNoteDB";

    public static final String DB = "DEVICE_NOTIFICATION_NOTE.DB";                    // Device Notification DB
    private static final int DB_VERSION = 1;

    /**
     * SQLite ignores case in identifiers, so these lowercase table names and the mixed-case ones
     * in the query builders all refer to DATABASE_TABLE.
     */
    public static final String DB_SEARCH_ALL = "select * from device_notification_note order by notification_time desc";
    // 닉네임별로 그루핑 하여 리턴 해줌.
    public static final String DB_SEARCH_NICKNAME = "select * from device_notification_note group by device_nickname";

    public static final String DB_SEARCH_TYPE = "select * from device_notification_note group by notification_state";         // 알림 타입 순

    public static final String DB_SELECT = "SELECT * FROM ";

    // 테이블 이름.
    public static final String DATABASE_TABLE = "DEVICE_NOTIFICATION_NOTE";

    // 맥 주소 카럼
    public static final String C_MAC_ADDRESS = "device_mac_address";

    // 로컬 주소 컬럼
    public static final String C_LOCAL_ADDRESS = "device_address";

    // 닉네임 주소
    public static final String C_DEVICE_NICKNAME = "device_nickname";

    // 알림 상태
    public static final String C_NOTI_STATE = "notification_state";

    // 알림 메시지 번호
    public static final String C_NOTI_MESSAGE = "notification_message";

    // 알림온 시간
    public static final String C_NOTI_TIME = "notification_time";

    // 파일 이름
    public static final String C_NOTI_FILENAME = "notification_filename";

    public DeviceNotiNoteDB(Context context) {
        super(context, DB, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createQuery());
    }

    /**
     * Empty, so raising DB_VERSION leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        try {
            // Enlarges the page cache, allows reading uncommitted data and turns off syncing to
            // disk; any failure is ignored, so opening still succeeds.
            db.execSQL("PRAGMA cache_size = 5000");
            db.execSQL("PRAGMA read_uncommitted = true");
            db.execSQL("PRAGMA synchronous = OFF");
        } catch(Exception e) {
        }
    }

    /**
     * STRING and LONG are not SQLite type names. Under SQLite's affinity rules both get NUMERIC
     * affinity, while INTEGER gets INTEGER affinity.
     */
    public static String createQuery(){
        return (
                "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " ("
                        + C_MAC_ADDRESS + " STRING, "
                        + C_LOCAL_ADDRESS + " STRING, "
                        + C_DEVICE_NICKNAME + " STRING, "
                        + C_NOTI_STATE + " INTEGER, "
                        + C_NOTI_MESSAGE + " INTEGER, "
                        + C_NOTI_TIME + " LONG, "
                        + C_NOTI_FILENAME + " STRING"
                        + ")"
        );
    }

    // SQL 문자열 안의 작은따옴표를 이스케이프
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static String searchNickname(String nickname) {
        // Quotes in the nickname are doubled by escape, so a'b is matched as the literal 'a''b'.
        String query = "select * from deVICE_NOTIFICATION_NOTE where " + C_DEVICE_NICKNAME + " == '" + escape(nickname) + "'" +
                " order by " + C_NOTI_TIME + " desc";

        return query;
    }

    public static String searchNotiType(NotiConstants.NotiState type) {
        // The state is matched by its enum ordinal, so reordering NotiConstants.NotiState changes
        // which stored rows match.
        String query = "select * from deVICE_NOTIFICATION_NOTE where " + C_NOTI_STATE + " == '" + type.ordinal() + "'"
                + " order by " + C_NOTI_TIME + " desc";

        return query;
    }

    public static String searchNotiDate(long sdate, long edate) {
        // Both bounds are inclusive and are written into the text as numbers, so an sdate greater
        // than edate matches no rows.
        String query = "select * from deviCE_NOTIFICATION_NOTE where ( " + sdate + " <= " + C_NOTI_TIME
                        + " AND " + C_NOTI_TIME + " <= " + edate + ")"
                        + " order by " + C_NOTI_TIME + " desc";

        return query;
    }
}
