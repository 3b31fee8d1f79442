/*
 * Receives push SDK callbacks and turns them into stored settings and EventBus events. A
 * successful bind stores the channel id and the user id (as push id) in SharePeferenceHelper, and
 * a tag listing replaces the server's tags with the locally saved list. Pass-through messages and
 * notification clicks read a "type" field from the custom JSON: type "3" posts a MsgContentEvent
 * for a home index and, on clicks, type "5" posts a BaiduReportEvent. When the app is in the
 * background a click first starts TabMainActivity and posts the event 500 ms later through the two
 * TimerTask fields.
 */
package com.brarelor.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.BaiduReportEvent;
import com.brarelor.app.eventbus.MsgContentEvent;
import com.brarelor.app.module.main.layout.TabMainActivity;
import com.brarelor.app.module.member.model.AnnounceBean;
import com.brarelor.app.utils.AppUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 * onBind处理startWork的绑定结果； onMessage用来接收透传消息；
 * onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是stopWork接口的返回值回调
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {
    public static final String TAG = BaiduPushMessageReceiver.class
            .getSimpleName();


    /**
     * Run once through AppUtil.runOnceAfter, 500 ms after the main screen is started.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            EventBus.getDefault().post(new MsgContentEvent(1));
        }
    };

    /**
     * Run once through AppUtil.runOnceAfter, 500 ms after the main screen is started for a type
     * "5" click made while the app is in the background.
     */
    TimerTask taskReport = new TimerTask() {
        @Override
        public void run() {
            EventBus.getDefault().post(new BaiduReportEvent());
        }
    };

    /**
     * 绑定请求的结果通过onBind返回。绑定成功时保存channel id和user id（作为pushId）。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。errorCode非0时为null
     * @param userId    应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode
                + " appid=" + appid + " userId=" + userId + " channelId="
                + channelId + " requestId=" + requestId;
        // A non-zero errorCode writes nothing, so previously stored channel and push ids stay as
        // they were.
        if (errorCode == 0) {
            SharePeferenceHelper.getUserName();
            String pushId = userId;
            SharePeferenceHelper.setChannelId(channelId);
            SharePeferenceHelper.setPushId(pushId);
        }
        updateContent(context, responseString);
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;

        // 从自定义内容中读取type和url
        String type = null;
        String messageUrl = null;
        // Missing or malformed custom content leaves type null; a JSONException is only printed
        // and the method carries on.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);

                if (!customJson.isNull("type")) {
                    type = customJson.getString("type");
                }

                if (!customJson.isNull("url")) {
                    messageUrl = customJson.getString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Pass-through messages act only while the app is in the foreground and only for type "3",
        // which posts MsgContentEvent(0); in the background, or for any other type, nothing
        // happens.
        if (!AppUtil.isInBackground(context)) {
            if (!TextUtils.isEmpty(type) && type.equals("3")) {
                updateIndex(0);
            }
        }
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;

        String type = null;
        String messageUrl = null;
        // 从自定义内容中读取type和url
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);

                if (!customJson.isNull("type")) {
                    type = customJson.getString("type");
                }

                if (!customJson.isNull("url")) {
                    messageUrl = customJson.getString("url");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // In the background the click opens TabMainActivity in a new task, which Android requires
        // when starting an activity from a receiver context. Example: type "3" in the background
        // posts MsgContentEvent(1) via task 500 ms later, while type "3" in the foreground posts
        // the same index at once through updateIndex(1).
        if (AppUtil.isInBackground(context)) {
            Intent intent = new Intent(context, TabMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (!TextUtils.isEmpty(type) && type.equals("3")) {
                AppUtil.runOnceAfter(task, 500);
            } else if (!TextUtils.isEmpty(type) && type.equals("5")) {
                AppUtil.runOnceAfter(taskReport, 500);
            }
        } else {
            // A null or empty type, or one other than "3" and "5", does nothing in the foreground.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("3")) {

                    updateIndex(1);
                } else if (type.equals("5")) {
                    EventBus.getDefault().post(new BaiduReportEvent());
                }
            }
        }
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;

        // 从自定义内容中读取type和url
        String type = null;
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);

                if (!customJson.isNull("type")) {
                    type = customJson.getString("type");
                }
                if (!customJson.isNull("url")) {
                    String messageUrl = customJson.getString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * setTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags 设置成功的tag
     * @param failTags   设置失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;

        updateContent(context, responseString);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags 成功删除的tag
     * @param failTags   删除失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;

        updateContent(context, responseString);
    }

    /**
     * listTags() 的回调函数。本地保存有tag时，删除当前的tag并重新设置本地保存的tag。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示列举tag成功；非0表示失败。
     * @param tags      当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        List<String> tagList = SharePeferenceHelper.getBaiduTagList();
        // Only a non-empty saved tag list triggers a change: the server's current tags, if there
        // are any, are deleted first and then the saved list is set; with no saved tags the
        // server's tags are left alone.
        if (tagList != null && tagList.size() > 0) {
            if (tags != null && tags.size() > 0) {
                PushManager.delTags(context, tags);
            }
            PushManager.setTags(context, tagList);
        }

        updateContent(context, responseString);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;

        updateContent(context, responseString);
    }

    private void updateContent(Context context, String content) {

    }

    /**
     * 更新首页
     * @param index
     */
    private void updateIndex(int index) {
        EventBus.getDefault().post(new MsgContentEvent(index));
    }

    /**
     * 更新消息
     * @param context
     * @param title
     * @param content
     * @param type
     * @param url
     */
    private void updateToPushDAO(Context context, String title,
                                 String content, String type, String url) {
        if (content != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SharePeferenceHelper.setUpdateTime(String.valueOf(System.currentTimeMillis() + 1000 * 60 * 5));
            AnnounceBean bean = new AnnounceBean();
            bean.setTitle(title);
            bean.setUrl(url);
            bean.setLevel(Integer.valueOf(type));
            bean.setContent(content);
            bean.setTime(dateFormat.format(System.currentTimeMillis()));
            SharePeferenceHelper.setAnUpdateTime(String.valueOf(System.currentTimeMillis()));
            EventBus.getDefault().post(new MsgContentEvent(bean));
        }

    }

}
