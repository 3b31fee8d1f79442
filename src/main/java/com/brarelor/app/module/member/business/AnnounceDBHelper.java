/*
 * Stores announcements per user in announce_table of the SQLite database that DBHelper hands out,
 * through one instance returned by getInstance. Every getInstance call also reloads the static
 * userName from saved preferences. query and both delete methods filter on the CALLER column with
 * that name, so other users' rows are left as they are. query turns rows back into AnnounceBean
 * objects by column position, so it depends on the column order in CREATE_TABLE.
 */
package com.brarelor.app.module.member.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.member.model.AnnounceBean;
import com.brarelor.app.utils.db.DBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnnounceDBHelper {
    private Context context;
    /**
     * Created lazily inside getInstance. While it is null, query returns null, insert returns -1
     * and delete(String) does nothing.
     */
    private static AnnounceDBHelper helper = null;
    /**
     * Overwritten on each getInstance call and used as the CALLER filter. Because it is static,
     * every caller reads whichever name was loaded last.
     */
    private static String userName;

    /**
     * Column names. The number in each constant's name is also the column's position in
     * CREATE_TABLE, which query relies on when it reads the cursor by index.
     */
    public static final String FIELD_0 = "ID";
    public static final String FIELD_1 = "CALLER";
    public static final String FIELD_2 = "TITLE";
    public static final String FIELD_3 = "CONTENT";
    public static final String FIELD_4 = "URL";
    public static final String FIELD_5 = "LEVEL";
    public static final String FIELD_6 = "TIME";
    public static final String FIELD_7 = "END_TIME";
    public static final String FIELD_8 = "IS_READED";
    public static final String FIELD_9 = "AUTHOR";
    public static final String FIELD_10 = "NOTICEID";

    // table name
    public static final String DATABASE_TABLE = "announce_table";

    // create table
    public static final String CREATE_TABLE = "create table if not exists "
            + DATABASE_TABLE
            + "("
            + FIELD_0 + " integer primary key autoincrement,"
            + FIELD_1 + " text not null,"
            + FIELD_2 + " text not null,"
            + FIELD_3 + " text not null,"
            + FIELD_4 + " text not null,"
            + FIELD_5 + " integer not null,"
            + FIELD_6 + " integer not null,"
            + FIELD_7 + " text not null,"
            + FIELD_8 + " text not null,"
            + FIELD_9 + " text not null,"
            + FIELD_10 + " integer not null"
            + ")";

    private AnnounceDBHelper(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to the
        // Activity that first asked for it.
        this.context = context.getApplicationContext();
    }

    public static AnnounceDBHelper getInstance(Context context) {

        // Read before the lock on every call. A caller that gets the existing instance still
        // switches the CALLER filter to the user stored now.
        userName = SharePeferenceHelper.getUserName();
        synchronized (AnnounceDBHelper.class) {
            if (helper == null)
                helper = new AnnounceDBHelper(context);
            return helper;
        }
    }

    public SQLiteDatabase openDateBase() {
        // Each method below checks this handle for null before it uses it.
        SQLiteDatabase db = DBHelper.getInstance(context).getDataBase();
        return db;
    }

    /**
     * 根据表名查询数据
     */
    public synchronized List<AnnounceBean> query(String DATABASE_TABLE) {

        // Stays null when the helper or the database is missing. A user with no rows gets an empty
        // list instead.
        List<AnnounceBean> list = null;

        if (helper != null) {

            SQLiteDatabase db = openDateBase();
            if (db != null) {

                // Selects every column of the rows whose CALLER equals the current userName. No
                // sort order is requested.
                Cursor cursor = db.query(DATABASE_TABLE, null, FIELD_1
                        + " = ?", new String[]{String.valueOf(userName)}, null, null, null);
                if (cursor != null) {
                    list = new ArrayList<AnnounceBean>();
                    // 移至第一行
                    if (cursor.moveToFirst()) {
                        do {
                            AnnounceBean bean = new AnnounceBean();
                            // Indexes 0 to 10 follow CREATE_TABLE. If a column is added or the
                            // columns are reordered, these reads must change with them.
                            bean.setId(cursor.getLong(0));
                            bean.setCaller(cursor.getString(1));
                            bean.setTitle(cursor.getString(2));
                            bean.setContent(cursor.getString(3));
                            bean.setUrl(cursor.getString(4));
                            bean.setLevel(cursor.getInt(5));
                            bean.setTime(cursor.getString(6));
                            bean.setEndTime(cursor.getString(7));
                            bean.setIsReaded(cursor.getString(8));
                            bean.setAuthor(cursor.getString(9));
                            bean.setNoticeId(cursor.getInt(10));

                            list.add(bean);
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                }
            }
        }

        return list;
    }

    /**
     * 判断数据库文件是否存在
     */
    public synchronized boolean isExit(String databaseFilename) {
        // True for any existing path, a directory included. The database itself is not opened.
        File dir = new File(databaseFilename);
        return dir.exists();
    }

    /**
     * 插入数据
     */
    public synchronized Long insert(ContentValues cv, String DATABASE_TABLE) {
        // SQLiteDatabase.insert returns the new row ID, or -1 on error. So -1 stands for a missing
        // helper, a missing database and a failed insert alike.
        long ID = -1;
        if (helper != null) {
            SQLiteDatabase db = openDateBase();

            if (db == null) {
                return ID;
            }
            ID = db.insert(DATABASE_TABLE, null, cv);
        }

        return ID;
    }

    /**
     * 删除表数据
     */
    public synchronized void delete(String DATABASE_TABLE) {
        if (helper != null) {
            SQLiteDatabase db = openDateBase();
            if (db != null) {
                // Removes only the current user's rows, leaving other users' rows alone.
                db.delete(DATABASE_TABLE, FIELD_1 + " = ?", new String[]{String.valueOf(userName)});
            }
        }
    }

    /**
     * 根据Id删除某条数据
     */
    public synchronized void delete(long id, String DATABASE_TABLE) {

        SQLiteDatabase db = openDateBase();
        if (db != null) {
            synchronized (helper) {
                // Matches both the ID and the current user, so an ID that belongs to another user
                // deletes nothing.
                db.delete(DATABASE_TABLE, FIELD_0 + " = ? and "
                        + FIELD_1 + " = ?", new String[]{String.valueOf(id), String.valueOf(userName)});
            }
        }
    }

    /**
     * 根据caller,title,content来更新数据
     *
     * @param caller           用户名
     */
    public synchronized void update(String caller, String title, String content,
                                    ContentValues cv, String DATABASE_TABLE) {

        SQLiteDatabase db = openDateBase();
        if (db != null) {
            synchronized (helper) {
                // The WHERE clause uses the caller passed in, not userName. Every row with that
                // caller, title and content gets the values in cv, and nothing changes when no row
                // matches. String.valueOf turns a null argument into the text "null", so a null
                // field only matches the literal text "null".
                db.update(DATABASE_TABLE, cv,
                        "CALLER=? " + "and TITLE=? "
                                + "and CONTENT=?",
                        new String[]{String.valueOf(caller), String.valueOf(title), String.valueOf(content)});
            }
        }
    }
}
