/*
 * Owns the app's SQLite database: creates the announcement and call record tables, upgrades older
 * schemas, and shares one open connection through a process-wide helper. Callers get the helper
 * from getInstance, then pair every getDataBase with one closeDataBase; a counter closes the
 * connection only when the last user releases it.
 */
package com.brarelor.app.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "brarelor.db";
    /**
     * onUpgrade creates the call record table when coming from below 3, and adds the IDENTITY
     * column when coming from 3 to 4 or later.
     */
    private static final int DATABASE_VERSION = 4;// 数据库版本
    private Context context;
    private static DBHelper helper = null;
    /**
     * Number of getDataBase calls not yet matched by closeDataBase.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private SQLiteDatabase mDatabase;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs when no database file exists yet, building both tables at the current schema, so
     * IDENTITY is already present.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 公告表
        String sqlmsg = "create table if not exists announce_table(ID integer primary key autoincrement,CALLER text not null,TITLE text not null,"
                + "CONTENT text not null,URL text not null,LEVEL integer not null,TIME integer not null,"
                + "END_TIME text not null,IS_READED text not null,AUTHOR text not null,NOTICEID integer not null)";
        db.execSQL(sqlmsg);
        // 通话记录表
        String sqlcall = "create table if not exists callrecord_table(ID integer primary key autoincrement,CALLER text not null,NAME text not null,"
                + "CALLEE text not null,CALLEEID text not null,STARTTIME text not null,"
                + "ENDTIME text not null,MINUTES integer not null,STATUS integer not null,"
                + "IDENTITY integer not null)";
        db.execSQL(sqlcall);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The branches exclude each other: going from 2 to 4 takes only the first, whose table
        // already has IDENTITY, so no ALTER follows.
        if (oldVersion < 3 && newVersion >= 3) {
            String sqlcall = "create table if not exists callrecord_table(ID integer primary key autoincrement,CALLER text not null,NAME text not null,"
                    + "CALLEE text not null,CALLEEID text not null,STARTTIME text not null,"
                    + "ENDTIME text not null,MINUTES integer not null,STATUS integer not null,"
                    + "IDENTITY integer not null)";
            db.execSQL(sqlcall);
        } else if (oldVersion == 3 && newVersion >= 4) {
            // Rows already in the table get NULL in the new column, since it has no default.
            String sqlcall = "ALTER TABLE callrecord_table ADD COLUMN IDENTITY INTEGER(2)";
            db.execSQL(sqlcall);
        }
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (helper == null)
            helper = new DBHelper(context);
        return helper;
    }

    public synchronized SQLiteDatabase getDataBase() {
        if (helper == null)
            helper = new DBHelper(context);
        // Opens for the first outstanding user, including after a full close, or when an earlier
        // open left mDatabase null.
        if (mOpenCounter.incrementAndGet() == 1 || mDatabase == null) {
            try {
                mDatabase = helper.getReadableDatabase();
                // Spins without sleeping until no thread holds the database lock; exceptions from
                // opening are swallowed, leaving the earlier mDatabase value.
                while (mDatabase.isDbLockedByCurrentThread()
                        || mDatabase.isDbLockedByOtherThreads()) {
                }
            } catch (Exception e) {
            }
        }
        return mDatabase;
    }

    public synchronized void closeDataBase() {
        // Closing only at zero keeps the shared connection open for callers still using it.
        if (mOpenCounter.decrementAndGet() == 0 && mDatabase != null) {
            mDatabase.close();
        }
    }

    /**
     * 获取数据库路径
     *
     * @param ctx
     * @return
     */
    public String getDBPath(Context ctx) {
        String path;
        if (ctx.getFilesDir() != null) {
            String database_path = ctx.getFilesDir().getAbsolutePath();
            // Replaces the last segment of the files directory. For example, /data/data/pkg/files
            // becomes /data/data/pkg/databases/brarelor.db.
            database_path = database_path.substring(0, database_path.lastIndexOf("/")) + "/databases";
            // The literal file name must stay equal to DATABASE_NAME for this path to point at the
            // real database.
            path = database_path + "/brarelor.db";
        } else {
            path = "/data/data/" + ctx.getPackageName() + "/databases/brarelor.db";
        }
        return path;
    }

}
