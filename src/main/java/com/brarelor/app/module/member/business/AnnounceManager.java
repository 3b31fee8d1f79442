/*
 * Moves announcement lists between callers and AnnounceDBHelper for the current user. Each read
 * and write first checks that the database file exists at the path built by getDBPath. Incoming
 * lists are stored in reverse, and the readers walk the queried rows from the end, so a list comes
 * back in its original order when rows return in insertion order. getAnnounceList can keep only
 * level 2 rows, while getNewestHighlevelAnnounce looks at the newest level 1 row whose end time is
 * still in the future.
 */
package com.brarelor.app.module.member.business;

import android.content.ContentValues;
import android.content.Context;

import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.member.model.AnnounceBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AnnounceManager {

    /**
     * 插入数据到数据表中
     */
    public synchronized static void insertAnnounceList(String DATABSE_TABLE, List<AnnounceBean> list, Context context,
                                                       String updateTime) {

        // Reversed copy. For input [A, B, C] the rows go in as C, B, A, so A gets the highest ID.
        List<AnnounceBean> listTemp = new ArrayList<AnnounceBean>();

        for (int i = list.size() - 1; i >= 0; i--) {
            listTemp.add(list.get(i));
        }

        AnnounceDBHelper helper = AnnounceDBHelper.getInstance(context);

        // One ContentValues object is reused. Each put overwrites the same keys, so every insert
        // sees only the current bean's values.
        ContentValues cv = new ContentValues();

        long id;

        if (isAnnounceDBExit(context)) {
            // Holds the ID of the last insert only. An empty list leaves it at -1.
            id = -1;

            // Only the announce table is handled. Any other table name inserts nothing.
            if (DATABSE_TABLE.equals(AnnounceDBHelper.DATABASE_TABLE)) {// 公告
                for (AnnounceBean bean : listTemp) {

                    cv.put(AnnounceDBHelper.FIELD_1,
                            SharePeferenceHelper.getUserName());
                    cv.put(AnnounceDBHelper.FIELD_2, bean.getTitle());
                    cv.put(AnnounceDBHelper.FIELD_3, bean.getContent());
                    cv.put(AnnounceDBHelper.FIELD_4, bean.getUrl());
                    cv.put(AnnounceDBHelper.FIELD_5, bean.getLevel());
                    cv.put(AnnounceDBHelper.FIELD_6, bean.getTime());
                    cv.put(AnnounceDBHelper.FIELD_7, bean.getEndTime());
                    // New rows always start as unread.
                    cv.put(AnnounceDBHelper.FIELD_8, "0");
                    cv.put(AnnounceDBHelper.FIELD_9, bean.getAuthor());
                    cv.put(AnnounceDBHelper.FIELD_10, bean.getNoticeId());

                    id = helper.insert(cv, DATABSE_TABLE);
                }

                // Depends only on the last insert: the update time is saved when that insert
                // succeeded, even if an earlier one failed.
                if (id != -1) {
                    SharePeferenceHelper.setAnUpdateTime(updateTime);
                }
            }
        }
    }

    /**
     * 删除公告数据
     */
    public static void deleteAnnounceData(Context context) {

        AnnounceDBHelper helper = AnnounceDBHelper.getInstance(context);

        String databaseFilename = getDBPath(context);

        if (isAnnounceDBExit(context) && helper.isExit(databaseFilename)) {

            // Queried only to see whether the current user has rows. The delete that follows
            // removes only this user's rows.
            List<AnnounceBean> list = helper
                    .query(AnnounceDBHelper.DATABASE_TABLE);

            // 判断列表中是否有数据
            if (list != null && list.size() > 0) {
                helper.delete(AnnounceDBHelper.DATABASE_TABLE);
            }
        }
    }

    /**
     * 查询公告
     *
     * @param flag    1：公告，2：重要公告
     */
    public static List<AnnounceBean> getAnnounceList(Context context, int flag) {

        AnnounceDBHelper helper = AnnounceDBHelper.getInstance(context);

        // Returned on every path, so the result can be empty but is never null.
        List<AnnounceBean> listTemp = new ArrayList<AnnounceBean>();

        if (isAnnounceDBExit(context)) {
            List<AnnounceBean> list = helper
                    .query(AnnounceDBHelper.DATABASE_TABLE);

            if (list != null) {

                for (int i = list.size() - 1; i >= 0; i--) {
                    // flag 2 keeps only level 2 rows, and any other flag keeps every row. Walking
                    // from the end reverses the order the query returned.
                    if (flag == 2) {
                        if (list.get(i).getLevel() == 2) {
                            listTemp.add(list.get(i));
                        }
                    } else {
                        listTemp.add(list.get(i));
                    }

                }
                return listTemp;
            } else {
                return listTemp;

            }
        } else {
            return listTemp;
        }

    }

    /**
     * 获取在有效时间内的最新的高级别公告
     */
    public static AnnounceBean getNewestHighlevelAnnounce(Context context) {
        AnnounceDBHelper helper = AnnounceDBHelper.getInstance(context);

        AnnounceBean bean = null;
        if (isAnnounceDBExit(context)) {
            List<AnnounceBean> list = helper.query(AnnounceDBHelper.DATABASE_TABLE);
            if (list != null) {
                // Stops at the first level 1 row met from the end, so only that single row is ever
                // compared with the clock.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getLevel() == 1) {
                        String time = list.get(i).getEndTime();
                        // End times are parsed as yyyy-MM-dd HH:mm in the device's default time
                        // zone. Text that cannot be parsed leaves endTime at 0, so that row counts
                        // as already ended.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Long endTime = 0L;
                        try {
                            endTime = sdf.parse(time).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Long localTime = Calendar.getInstance().getTimeInMillis();
                        // If that row has ended, the result is null even when an older level 1 row
                        // is still valid.
                        if (endTime > localTime) {
                            bean = list.get(i);
                        }
                        break;
                    }
                }
                return bean;
            } else {
                return bean;
            }
        } else {
            return bean;
        }
    }

    /**
     * 判断数据库是否存在
     */
    public static boolean isAnnounceDBExit(Context context) {
        // getInstance also reloads the helper's userName as a side effect.
        AnnounceDBHelper helper = AnnounceDBHelper.getInstance(context);

        String databaseFileName = getDBPath(context);
        // Only tests that the file exists. It does not check that the table is in it.
        return helper.isExit(databaseFileName);

    }

    public static String getDBPath(Context ctx) {
        String databaseFilename;

        // Example: files dir "/data/data/com.example/files" is cut at the last "/" and gives
        // "/data/data/com.example/databases/brarelor.db".
        if (ctx.getFilesDir() != null) {

            String file_path = ctx.getFilesDir().getAbsolutePath();
            int file_path_length = file_path.lastIndexOf("/");
            String database_path = file_path.substring(0, file_path_length)
                    + "/databases";
            databaseFilename = database_path + "/brarelor.db";
        } else {

            // Used when getFilesDir returns null: the path is built from the package name instead.
            databaseFilename = "/data/data/" + ctx.getPackageName()
                    + "/databases/brarelor.db";
        }
        return databaseFilename;
    }


    /**
     * 更新阅读状态
     */
    public static void update(Context context, AnnounceBean bean) {
        AnnounceDBHelper helper = AnnounceDBHelper.getInstance(context);

        if (bean != null) {
            if (isAnnounceDBExit(context)) {

                ContentValues cv = new ContentValues();
                // Rewrites every column. CALLER is set to the user logged in now, and IS_READED is
                // taken from the bean.
                cv.put(AnnounceDBHelper.FIELD_1,
                        SharePeferenceHelper.getUserName());
                cv.put(AnnounceDBHelper.FIELD_2, bean.getTitle());
                cv.put(AnnounceDBHelper.FIELD_3, bean.getContent());
                cv.put(AnnounceDBHelper.FIELD_4, bean.getUrl());
                cv.put(AnnounceDBHelper.FIELD_5, bean.getLevel());
                cv.put(AnnounceDBHelper.FIELD_6, bean.getTime());
                cv.put(AnnounceDBHelper.FIELD_7, bean.getEndTime());
                cv.put(AnnounceDBHelper.FIELD_8, bean.getIsReaded());
                cv.put(AnnounceDBHelper.FIELD_9, bean.getAuthor());
                cv.put(AnnounceDBHelper.FIELD_10, bean.getNoticeId());

                // The row is matched by the bean's own caller, title and content, not by its ID.
                // Two rows with the same text are therefore both updated.
                helper.update(bean.getCaller(), bean.getTitle(),
                        bean.getContent(), cv,
                        AnnounceDBHelper.DATABASE_TABLE);

            }
        }
    }

    /**
     * 删除公告
     */
    public static void deleteAnnounceBean(Context context, AnnounceBean bean) {

        AnnounceDBHelper helper = AnnounceDBHelper.getInstance(context);

        String databaseFilename = getDBPath(context);

        if (isAnnounceDBExit(context) && helper.isExit(databaseFilename)) {

            // Deletes by ID and only among the current user's rows. bean must not be null here.
            helper.delete(bean.getId(),AnnounceDBHelper.DATABASE_TABLE);
        }
    }
}
