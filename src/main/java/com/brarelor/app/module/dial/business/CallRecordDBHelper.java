/*
 * Stores call records in the shared SQLite database, in the table callrecord_table, scoped to the
 * user name read from preferences. One instance is kept in a static field. getInstance also
 * refreshes the static userName on every call, and query, queryCallee and the single-row delete
 * filter by that name, so they act for whichever user was current at the most recent getInstance
 * call. Each database operation gets its SQLiteDatabase from DBHelper. If it gets none, it does
 * nothing, returns null, or returns -1.
 */
package com.brarelor.app.module.dial.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.dial.model.CallRecord;
import com.brarelor.app.utils.db.DBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CallRecordDBHelper {
    private static CallRecordDBHelper helper = null;
    private Context context;
    /**
     * Static and shared by all callers. It is overwritten on each getInstance call, not only when
     * the instance is first built.
     */
    private static String userName;
    public static final String FIELD_0="ID";  //参数主键
    public static final String FIELD_1="CALLER";  //主叫用户名
    public static final String FIELD_2="NAME";    //被叫人姓名
    public static final String FIELD_3="CALLEE";   //被叫号码
    public static final String FIELD_4="CALLEEID";  //被叫id
    public static final String FIELD_5="STARTTIME";  //开始通话时间
    public static final String FIELD_6="ENDTIME";    //结束通话时间
    public static final String FIELD_7="MINUTES";    //通话时长
    public static final String FIELD_8="STATUS";     //通话状态
    public static final String FIELD_9="IDENTITY";    //身份标识
    public static final String DATABASE_TABLE="callrecord_table";

    /**
     * Every column except ID is NOT NULL, so a ContentValues missing a field or holding null makes
     * SQLiteDatabase.insert fail and return -1. Column order here fixes the cursor indexes 0 to 9
     * used by the query methods.
     */
    public static final String CREATE_TABLE = "create table if not exists "+DATABASE_TABLE+"("+FIELD_0+" integer primary key autoincrement,"+
            FIELD_1+" text not null,"+FIELD_2+" text not null,"+FIELD_3+" text not null,"+FIELD_4+" text not null,"
            +FIELD_5+" text not null,"+FIELD_6+" text not null,"+FIELD_7+" integer not null,"+FIELD_8+" integer not null,"+
            FIELD_9+" integer not null)";


    //构造方法
    private CallRecordDBHelper(Context cxt) {
        // Keeps the application context, so the long-lived singleton does not hold on to the
        // activity that created it.
        context = cxt.getApplicationContext();
    }

    //获得当前实例
    public static CallRecordDBHelper getInstance(Context cxt){
        // Runs outside the lock, so two threads calling getInstance at once can each overwrite
        // userName before the instance check.
        userName = SharePeferenceHelper.getUserName();
        synchronized(CallRecordDBHelper.class){
            if(helper == null){
                helper = new CallRecordDBHelper(cxt);
            }
            return helper;
        }
    }
    //打开数据库
    public SQLiteDatabase openDateBase(){
        // The connection comes from the DBHelper singleton; this class neither opens nor closes
        // the database file itself.
        DBHelper dbHelper = DBHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getDataBase();
        return db;
    }

    //查询
    public synchronized List<CallRecord> query(String DATABASE_TABLE){
        List<CallRecord> list = null;
        if(helper != null){
            SQLiteDatabase db = this.openDateBase();
            if(db != null){
                // The parameter shadows the table constant. Rows are limited to the current caller
                // and sorted newest first by ENDTIME, compared as text, so the order is
                // chronological only if the stored time strings sort that way.
                Cursor cursor = db.query(DATABASE_TABLE, null, FIELD_1 + " = ?", new String[]{String.valueOf(userName)}, null, null,FIELD_6+ " DESC");
                if(cursor != null){
                    // Returns null if there was no database or cursor, and an empty list when the
                    // user has no rows.
                    list = new ArrayList<CallRecord>();
                    if(cursor.moveToFirst()){
                        do{
                            CallRecord bean = new CallRecord();
                            // The indexes follow the CREATE_TABLE column order, because a null
                            // projection returns every column in table order.
                            bean.setId(cursor.getLong(0));
                            bean.setCaller(cursor.getString(1));
                            bean.setName(cursor.getString(2));
                            bean.setCallee(cursor.getString(3));
                            bean.setCalleeId(cursor.getInt(4));
                            bean.setStartTime(cursor.getString(5));
                            bean.setEndTime(cursor.getString(6));
                            bean.setMinutes(cursor.getInt(7));
                            bean.setStatus(cursor.getInt(8));
                            bean.setIdentity(cursor.getInt(9));
                            list.add(bean);
                        }while(cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
        }
        return list;
    }

    //查询
    public synchronized List<CallRecord> queryCallee(String DATABASE_TABLE,String callee){
        List<CallRecord> list = null;
        if(helper != null){
            SQLiteDatabase db = this.openDateBase();
            if(db != null){
                // Same mapping as query, but limited to one callee as well as the current caller,
                // and ordered by STARTTIME instead of ENDTIME.
                Cursor cursor = db.query(DATABASE_TABLE, null, FIELD_1 + " = ?" + " AND " + FIELD_3 + " = ?", new String[]{String.valueOf(userName), String.valueOf(callee)}, null, null, FIELD_5 + " DESC");
                if(cursor != null){
                    list = new ArrayList<CallRecord>();
                    if(cursor.moveToFirst()){
                        do{
                            CallRecord bean = new CallRecord();
                            bean.setId(cursor.getLong(0));
                            bean.setCaller(cursor.getString(1));
                            bean.setName(cursor.getString(2));
                            bean.setCallee(cursor.getString(3));
                            bean.setCalleeId(cursor.getInt(4));
                            bean.setStartTime(cursor.getString(5));
                            bean.setEndTime(cursor.getString(6));
                            bean.setMinutes(cursor.getInt(7));
                            bean.setStatus(cursor.getInt(8));
                            bean.setIdentity(cursor.getInt(9));
                            list.add(bean);
                        }while(cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
        }
        return list;
    }


    //判断数据库文件是否存在
    public synchronized boolean isExit(String databaseFilename){
        // File.exists is true for a file or a directory at the path.
        File dir = new File(databaseFilename);
        return dir.exists();
    }

    //插入
    public synchronized Long insert(ContentValues values,String DATABASE_TABLE){
        // -1 is the value SQLiteDatabase.insert returns on failure. It is also returned when no
        // database was available, so callers cannot tell the two cases apart.
        long ID = -1;
        if(helper != null){
            SQLiteDatabase db = this.openDateBase();
            if(db != null){
                ID = db.insert(DATABASE_TABLE, null, values);
            }
        }
        return ID;
    }

    //删除全部
    public synchronized void delete(String DATABASE_TABLE){
        if(helper != null){
            SQLiteDatabase db = this.openDateBase();
            if(db != null){
                // A null where clause removes every row in the table, for all callers, not only
                // the current user.
                db.delete(DATABASE_TABLE, null, null);//数据库的删除
            }
        }
    }
    //删除单条记录
    public synchronized void delete(long id,String DATABASE_TABLE){
        //id  主键、删除是必须的
        //userName  创建者
        SQLiteDatabase db = this.openDateBase();
        if(db != null){
            synchronized(helper){
                // Removes the row only if it has this ID and also belongs to the current caller. A
                // record of another user is left untouched.
                db.delete(DATABASE_TABLE, FIELD_0 + " = '" + id +"' and " + FIELD_1 + " = ?", new String[]{String.valueOf(userName)});//数据库的删除
            }
        }
    }

    /**
     * The userName parameter shadows the static field. Every row matching caller, name and callee
     * receives the same values, so repeated calls to one contact are all overwritten together.
     */
    public synchronized void update(String userName,String name,String callee,ContentValues cv,String DATABASE_TABLE){
        SQLiteDatabase db = this.openDateBase();
        if(db != null){
            synchronized(helper){
                db.update(DATABASE_TABLE, cv, FIELD_1 + "=?" + " and " + FIELD_2 + "=? and "+FIELD_3 +"=?",
                        new String[]{String.valueOf(userName), String.valueOf(name), String.valueOf(callee)});
            }
        }
    }
}
