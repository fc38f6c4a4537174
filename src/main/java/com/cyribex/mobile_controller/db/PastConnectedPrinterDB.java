/*
 * Keeps a local SQLite record of printers that were connected before and builds the SQL strings
 * run against it. The helper creates the table on first open and tunes each connection in onOpen.
 * The static methods produce select or delete statements that match rows by public address
 * together with a device IP or MAC address.
 */
package com.cyribex.mobile_controller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PastConnectedPrinterDB extends SQLiteOpenHelper {

    private static final String TAG = "PastConnectedPrinterDB";

    public static final String DB = "CONNECTED_PRINTER.DB";        // printer table
    private static final int DB_VERSION = 1;

    /**
     * The hand-written queries below write table and column names in a different case from the
     * constants; SQLite ignores case in identifiers, so they name the same table and columns.
     */
    public static final String DB_SEARCH_ALL = "SELECT * FROM CONNECTED_PRINTER";
    public static final String DB_SELECT = "SELECT * FROM ";

    public static final String DB_WHERE = " WHERE ";
    public static final String DB_LIKE = " like ";

    // 테이블 이름.
    public static final String DATABASE_TABLE = "CONNECTED_PRINTER";

    // 공용 주소
    public static final String C_PUBLIC_ADDRESS = "public_address";

    //Mac 주소
    public static final String C_MAC_ADDRESS = "mac_Address";

    // 디바이스 닉네임
    public static final String C_DEVICE_NICKNAME = "nick_name";

    // 디바이스 아이피 주소
    public static final String C_DEVICE_IP_ADDRESS = "device_ip_address";

    // 디바이스 타입
    public static final String C_DEVICE_TYPE = "device_type";

    // 연결한 시간
    public static final String C_CONNECTED_TIME = "connected_time";

    // 즐겨찾기
    public static final String C_BOOKMARK = "bookmark";

    public PastConnectedPrinterDB(Context context) {
        super(context, DB, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createQuery());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        try {
            // Same tuning as the notification database: a larger page cache, uncommitted reads and
            // no disk sync, with any failure ignored.
            db.execSQL("PRAGMA cache_size = 5000");
            db.execSQL("PRAGMA read_uncommitted = true");
            db.execSQL("PRAGMA synchronous = OFF");
        } catch(Exception e) {
        }
    }

    /**
     * The bookmark column is declared BOOLEAN, which SQLite stores with NUMERIC affinity.
     */
    public static String createQuery(){
        final String QUERY_STRING =
                "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " ("
                + C_PUBLIC_ADDRESS+ " STRING, "
                + C_MAC_ADDRESS + " STRING, "
                + C_DEVICE_NICKNAME + " STRING, "
                + C_DEVICE_IP_ADDRESS + " STRING, "
                + C_DEVICE_TYPE + " INTEGER, "
                + C_CONNECTED_TIME + " LONG, "
                + C_BOOKMARK + " BOOLEAN"
                + ")";

        return QUERY_STRING;
    }

    // SQL 문자열 안의 작은따옴표를 이스케이프
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static String searchPrinterInfo(String address) {
        // LIKE with an escaped address and no wildcards matches it case-insensitively for ASCII,
        // unless the address itself contains % or _. GROUP BY keeps one row per device IP, and
        // rows come out newest connection first.
        String query = "SELECT * FROM CONNECTED_PRINTER" +
                " WHERE PUBLIC_ADDRESS LIKE '" + escape(address) + "'" +
                " GROUP BY DEVICE_IP_ADDRESS" +
                " ORDER BY " + C_CONNECTED_TIME +
                " DESC";
        return query;
    }

    public static String searchColumn(String publicAddress, String deviceIpAddress, boolean isDelete) {
        String query = "";

        // Both branches use the same WHERE clause, so the rows selected with isDelete false are
        // exactly the ones removed with isDelete true.
        if (!isDelete) {
            query = "SELECT * FROM CONNECTED_PRINTER" +
                    " WHERE(PUBLIC_ADDRESS == '" + escape(publicAddress) + "'" +
                    " AND DEVICE_IP_ADDRESS == '" + escape(deviceIpAddress) + "'" + ")";
        } else {
            query = "DELETE FROM " + DATABASE_TABLE +
                    " WHERE(PUBLIC_ADDRESS == '" + escape(publicAddress) + "'"+
                    " AND DEVICE_IP_ADDRESS == '" + escape(deviceIpAddress) + "'" + ")";
        }

        return query;
    }

    public static String searchNotification(String publicAddress, String MacAddress) {
        // Both values pass through escape, so a quote inside them is doubled rather than ending
        // the string literal.
        String query = "SELECT * FROM " + DATABASE_TABLE +
                " WHERE(PUBLIC_ADDRESS == '" + escape(publicAddress) + "'"+
                " AND mac_address == '" + escape(MacAddress) + "'" + ")";

        return query;
    }
}
