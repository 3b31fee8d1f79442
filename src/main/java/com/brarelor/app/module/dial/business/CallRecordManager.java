/*
 * Static entry points that move CallRecord lists into and out of the call-record table through the
 * CallRecordDBHelper singleton. Most read and delete paths first check that brarelor.db exists at
 * the path built by getDBPath. Inserts and updates are gated on AnnounceManager.isAnnounceDBExit
 * instead, and deleteAnnounceData requires both checks. Writes always stamp the current preference
 * user name as the caller. getDisdupRecords folds the newest-first query result into one record
 * per callee, each carrying a call count.
 */
package com.brarelor.app.module.dial.business;

import android.content.ContentValues;
import android.content.Context;

import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.dial.model.CallRecord;
import com.brarelor.app.module.member.business.AnnounceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CallRecordManager {

    /**
     * The input is reversed before inserting. For [c1, c2, c3], c3 is inserted first and gets the
     * lowest new ID, and c1 gets the highest.
     */
    public static synchronized void insertCallRecordList(String DATABSE_TABLE, List<CallRecord> list, Context context,String updateTime) {
        //顺序转换
        List<CallRecord> listTemp = new ArrayList<CallRecord>();
        for(int i=list.size()-1;i>=0;i--){
            listTemp.add(list.get(i));
        }

        CallRecordDBHelper helper = CallRecordDBHelper.getInstance(context);
        // One ContentValues is reused for every record. Each loop pass puts all nine keys again,
        // so no value carries over from the previous record.
        ContentValues cv = new ContentValues();
        if (AnnounceManager.isAnnounceDBExit(context)) {
            long id = -1;
            // Inserts happen only for the call-record table name; any other table name is ignored
            // silently.
            if (DATABSE_TABLE.equals(CallRecordDBHelper.DATABASE_TABLE)) {
                for (CallRecord bean : listTemp) {
                    cv.put(CallRecordDBHelper.FIELD_1, SharePeferenceHelper.getUserName());
                    cv.put(CallRecordDBHelper.FIELD_2, bean.getName());
                    cv.put(CallRecordDBHelper.FIELD_3, bean.getCallee());
                    cv.put(CallRecordDBHelper.FIELD_4,bean.getCalleeId());
                    cv.put(CallRecordDBHelper.FIELD_5, bean.getStartTime());
                    cv.put(CallRecordDBHelper.FIELD_6, bean.getEndTime());
                    cv.put(CallRecordDBHelper.FIELD_7, bean.getMinutes());
                    cv.put(CallRecordDBHelper.FIELD_8, bean.getStatus());
                    cv.put(CallRecordDBHelper.FIELD_9,bean.getIdentity());
                    id = helper.insert(cv, DATABSE_TABLE); //插入
                }
                // id holds only the last insert's result. The update time is saved when that final
                // insert succeeds, and never for an empty list.
                if (id != -1) {
                    SharePeferenceHelper.setCallRecordUpdateTime(updateTime);//存储更新时间
                }
            }
        }
    }

    // 清除所有通话记录
    public static void deleteAnnounceData(Context context) {
        CallRecordDBHelper helper = CallRecordDBHelper.getInstance(context);
        String databaseFilename = getDBPath(context);
        if (AnnounceManager.isAnnounceDBExit(context) && helper.isExit(databaseFilename)) {
            List<CallRecord> list = helper.query(CallRecordDBHelper.DATABASE_TABLE);
            // The emptiness check sees only the current user's rows, but the delete clears the
            // whole table.
            if (list != null && list.size() > 0) {
                helper.delete(CallRecordDBHelper.DATABASE_TABLE); //删除通话记录表
            }
        }
    }

    /**
     * query returns rows newest first, so reversing them yields a list ordered oldest first by end
     * time. A missing database file gives an empty list.
     */
    public static List<CallRecord> getRecordList(Context context) {
        CallRecordDBHelper helper = CallRecordDBHelper.getInstance(context);
        List<CallRecord> listTemp = new ArrayList<CallRecord>();
        if (isCallRecordDBExit(context)) {
            List<CallRecord> list = helper.query(CallRecordDBHelper.DATABASE_TABLE);
            if(list != null){
                //倒序处理
                for(int i=list.size()-1;i>=0;i--){
                    listTemp.add(list.get(i));
                }
            }

        }
        return listTemp;
    }

    /**
     * For example, newest-first rows A, B, A give A with count 2 followed by B with count 1. The
     * first A kept is the most recent call to that number.
     */
    public static List<CallRecord> getDisdupRecords(Context context) {
        CallRecordDBHelper helper = CallRecordDBHelper.getInstance(context);
        List<CallRecord> listTemp = new ArrayList<CallRecord>();
        LinkedHashMap<String, CallRecord> callRecordMap = new LinkedHashMap<String, CallRecord>();
        if (isCallRecordDBExit(context)) {
            List<CallRecord> list = helper.query(CallRecordDBHelper.DATABASE_TABLE);
            if(list != null){
                for(int i = 0 ; i < list.size();i++){
                    CallRecord record = list.get(i);
                    // Grouping is by exact callee string. Counts are written onto the CallRecord
                    // objects themselves, so the first record seen for a number becomes the
                    // grouped entry.
                    if(!callRecordMap.containsKey(record.getCallee())){
                        //不存在
                        record.setCount(1);
                        callRecordMap.put(record.getCallee(),record);
                    }else{
                        CallRecord selRecord = callRecordMap.get(record.getCallee());
                        selRecord.setCount(selRecord.getCount() + 1);
                    }
                }

                // LinkedHashMap iterates in insertion order, so the result keeps newest-first
                // order by each callee's latest call.
                Iterator<Map.Entry<String, CallRecord>> iter = callRecordMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, CallRecord> entry = iter.next();
                    CallRecord val = entry.getValue();
                    listTemp.add(val);
                }
            }
        }
        return listTemp;
    }

    /**
     * Unlike the other readers, this returns null, not an empty list, when the database file is
     * missing.
     */
    public static List<CallRecord> getCallRecordWithCallee(Context context,String callee) {
        CallRecordDBHelper helper = CallRecordDBHelper.getInstance(context);
        List<CallRecord> list = null;
        if (isCallRecordDBExit(context)) {
            list = helper.queryCallee(CallRecordDBHelper.DATABASE_TABLE,callee);
        }
        return list;
    }

    //判断数据库表是否存在
    public static boolean isCallRecordDBExit(Context context) {
        CallRecordDBHelper helper = CallRecordDBHelper.getInstance(context);
        //获得数据库文件路径
        String databaseFileName = getDBPath(context);
        return helper.isExit(databaseFileName);
    }

    //获得数据库文件路径
    public static String getDBPath(Context ctx) {
        // Drops the last segment of the files directory and appends databases. For example,
        // "/x/pkg/files" becomes "/x/pkg/databases/brarelor.db".
        if (ctx.getFilesDir() != null) {
            String database_path = ctx.getFilesDir().getAbsolutePath();
            database_path = database_path.substring(0, database_path.lastIndexOf("/"))
                    + "/databases";
            return database_path + "/" + "brarelor.db";
        } else {
            // Fallback used when getFilesDir returns null; it builds the path from the package
            // name instead.
            return "/data/data/" + ctx.getPackageName() + "/databases/brarelor.db";
        }
    }

    public static void update(Context context, CallRecord bean) {
        CallRecordDBHelper helper = CallRecordDBHelper.getInstance(context);
        if (bean != null && AnnounceManager.isAnnounceDBExit(context)) {
            ContentValues cv = new ContentValues();
            cv.put(CallRecordDBHelper.FIELD_1, SharePeferenceHelper.getUserName());
            cv.put(CallRecordDBHelper.FIELD_2, bean.getName());
            cv.put(CallRecordDBHelper.FIELD_3, bean.getCallee());
            cv.put(CallRecordDBHelper.FIELD_4,bean.getCalleeId());
            cv.put(CallRecordDBHelper.FIELD_5, bean.getStartTime());
            cv.put(CallRecordDBHelper.FIELD_6, bean.getEndTime());
            cv.put(CallRecordDBHelper.FIELD_7, bean.getMinutes());
            cv.put(CallRecordDBHelper.FIELD_8, bean.getStatus());
            cv.put(CallRecordDBHelper.FIELD_9,bean.getIdentity());
            // Rows are matched by current user, name and callee, not by ID, so every stored call
            // to that contact takes this bean's times, duration and status.
            helper.update(SharePeferenceHelper.getUserName(), bean.getName(), bean.getCallee(), cv, CallRecordDBHelper.DATABASE_TABLE);
        }

    }



    public static void deleteCallRecord(Context context, CallRecord bean) {
        CallRecordDBHelper helper = CallRecordDBHelper.getInstance(context);
        String databaseFilename = getDBPath(context);
        //判断数据库文件是否存在，不存在则返回
        if (!isCallRecordDBExit(context)||!helper.isExit(databaseFilename)) {

        }else{
            helper.delete(bean.getId(),CallRecordDBHelper.DATABASE_TABLE); //删除单条通话记录
        }
    }

    /**
     * Clears the table for every user and, unlike deleteAnnounceData, does not first check whether
     * any rows exist.
     */
    public static void clearCallRecords(Context context) {
        CallRecordDBHelper helper = CallRecordDBHelper.getInstance(context);
        String databaseFilename = getDBPath(context);
        //判断数据库文件是否存在，不存在则返回
        if (!isCallRecordDBExit(context)||!helper.isExit(databaseFilename)) {

        }else{
            helper.delete(CallRecordDBHelper.DATABASE_TABLE); //清空通话记录表
        }
    }
}
