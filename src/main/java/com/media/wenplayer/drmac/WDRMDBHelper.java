/*
 * Keeps one row per content id in a local SQLite table holding progress, a one-letter state and an
 * update time. WDRMClientApi reads rows with checkContent and writes them with insertContent or
 * updateContent. The schema version passed to SQLiteOpenHelper is 2.
 */
package com.media.wenplayer.drmac;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WDRMDBHelper extends SQLiteOpenHelper {
    public static String DBName = "contentInfoDB";
    public static String TBLName = "contentInfoTBL";

    public WDRMDBHelper(Context context) {
        super(context, DBName, null, 2);
    }

    /**
     * Returns the only matching row, or null when cid has none.
     */
    public ContentDRMInfo checkContent(String cid) {
        SQLiteDatabase db = getReadableDatabase();
        ContentDRMInfo ret = new ContentDRMInfo();
        Cursor cursor = db.rawQuery("SELECT prog, state, utime FROM " + TBLName +
                " WHERE cid=?", new String[]{String.valueOf(cid)});
        while (cursor.moveToNext()) {
            ret.cid = cid;
            ret.prog = cursor.getInt(0);
            ret.state = cursor.getString(1);
            ret.utime = cursor.getString(2);
            return ret;
        }
        return null;
    }

    /**
     * Returns 1 on success. Returns -1 when the insert fails, for instance when cid already exists
     * as the primary key, or when anything throws.
     */
    public int insertContent(ContentDRMInfo content) {
        try {
            ContentValues cv = new ContentValues();

            cv.put("cid", content.cid);
            cv.put("prog", content.prog);
            cv.put("state", content.state);
            cv.put("utime", content.utime);
            SQLiteDatabase db = getWritableDatabase();
            if (db.insert(TBLName, null, cv) == -1) {
                return -1;
            }

            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // cid as primary key means checkContent sees at most one row, and a second insert for the
        // same cid fails.
        sqLiteDatabase.execSQL("CREATE TABLE " + TBLName + " (`cid` VARCHAR(128) NOT NULL, " +
                "`prog` INT," +
                "`state` CHAR(1)," +
                " `utime` DATETIME," +
                " PRIMARY KEY (`cid`)" +
                ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Progress is concatenated as an int, while state and cid are bound. The object's utime is
     * ignored; SQLite sets local now in its own text format. Returns 1 even when no row matched,
     * and -1 only if the call throws.
     */
    public int updateContent(ContentDRMInfo content) {
        try {
            String sql = "UPDATE " + TBLName +
                    " SET prog=" + content.prog +
                    ", state=?" +
                    ", utime=DATETIME('NOW', 'LOCALTIME')"
                    + " WHERE cid=?";
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(content.state), String.valueOf(content.cid)});
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

}
