/*
 * Keeps the device's push alias and tags in step with values fetched from the server, and reports
 * failed updates back to the server. configJPush uploads device info on a worker thread, then on
 * the main thread reads the reply, decrypting it if needed, and calls JPushInterface.setAlias with
 * sequence 1 and setTags with sequence 2, but only when the stored value differs or the last
 * attempt did not succeed. onAliasOperatorResult and onTagOperatorResult take the SDK's
 * JPushMessage results and match them by those sequence numbers. They record outcomes in the
 * shared flag, result and count fields, and onJPushConfigFailure turns those fields into a call to
 * uploadJPushOpReuslt. Each round starts with configJPush, because it resets the results and the
 * count and sets the op flags that the callbacks read.
 */
package com.brarelor.app.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.google.gson.Gson;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.JPushConfigData;
import com.brarelor.app.module.main.model.StatusData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JPushConfigHelper {
    private static JPushConfigHelper mInstance;
    private Context context;

    /**
     * Set only inside configJPush's main-thread step; onJPushConfigFailure adds the two flags to
     * learn how many results a round expects.
     */
    private int tagOpFlag = 0;// 0：不需要操作，1：操作
    private int aliasOpFlag = 0;
    /**
     * Sent to the server as they are, so both result fields hold "0", "1" or "2" and start each
     * round at "0".
     */
    private String tagOpResult = "0";// 操作结果：0：不需要操作，1:成功 , 2:失败
    private String aliasOpResult = "0";
    /**
     * Counts callbacks with sequence 1 or 2 since the last configJPush; a joint report needs it to
     * reach 2.
     */
    private int onReusultCount = 0;// 已触发的回调次数

    private JPushConfigHelper() {
    }

    /**
     * The context argument is used only on the first call; every later call returns the same
     * instance whatever context it passes.
     */
    public static JPushConfigHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (JPushConfigHelper.class) {
                if (mInstance == null) {
                    mInstance = new JPushConfigHelper();
                    // Only the first caller's application context is kept, so no screen is held
                    // for the life of the process. Both worker threads reach the UI thread through
                    // the main looper.
                    mInstance.context = context.getApplicationContext();
                }
            }
        }
        return mInstance;
    }

    /**
     * 配置极光推送，先获取设备信息，先上传一次设备信息，再从服务器获取极光推送的别名和标签
     */
    public void configJPush() {
        // Results and the count are cleared before any callback of the new round can arrive; the
        // op flags are cleared later, and only when the server reply succeeds.
        onReusultCount = 0;
        tagOpResult = "0";
        aliasOpResult = "0";
        // The registration id is read on the calling thread before the worker starts, and the same
        // value is sent with the upload.
        final String regId = JPushInterface.getRegistrationID(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread; if one of the three caught exceptions is thrown,
                    // nothing is posted and alias and tags stay untouched this round.
                    final String response = HttpUtils.uploadBaiduInfos(context, regId, false);
                    // Parsing and the SDK calls run on the main thread, so the flag fields are
                    // written there too.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData = "";
                                    // With secret 0 the data object is serialised back to JSON;
                                    // otherwise its string form is decrypted with the stored key.
                                    // Either way a JSON string reaches the JPushConfigData parse.
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    JPushConfigData pushConfigData = new Gson().fromJson(secretData,JPushConfigData.class);
                                    String orgAlias;
                                    String alias;
                                    // 设置alias(别名)
                                    aliasOpFlag = 0;
                                    orgAlias = SharePeferenceHelper.getJPushAlias();
                                    alias = pushConfigData.getAlias();
                                    Boolean aliasIsInit = SharePeferenceHelper.getAliasInitResult();
                                    // setAlias is skipped only when the last alias attempt
                                    // succeeded and the stored alias matches. Example: stored "a",
                                    // server "a", init true gives a skip; after a failed attempt
                                    // init is false, so "a" is sent again.
                                    if (aliasIsInit && orgAlias.equals(alias)) {
                                        Log.e("JPUSH", "设置别名----");
                                    } else {
                                        Log.e("JPUSH", "设置别名++++");
                                        // Sequence 1 is the value onAliasOperatorResult filters
                                        // on.
                                        JPushInterface.setAlias(context, 1, pushConfigData.getAlias());
                                        // The alias is stored before its outcome is known; the
                                        // init flag cleared on failure is what forces a retry next
                                        // round.
                                        SharePeferenceHelper.setJPushAlias(pushConfigData.getAlias());
                                        aliasOpFlag = 1;
                                    }
                                    // 设置tag(标签)
                                    List<String> tagList = pushConfigData.getTagSet();
                                    tagOpFlag = 0;
                                    // A missing or empty tag list leaves tagOpFlag at 0, so no tag
                                    // callback is awaited and the tags already set are not
                                    // touched.
                                    if (tagList == null || tagList.size() <= 0) {
                                        Log.e("JPUSH", "设置标签----");
                                    } else {
                                        String orgTags;
                                        orgTags = SharePeferenceHelper.getJPushTagString();
                                        Boolean tagIsInit = SharePeferenceHelper.getTagInitResult();
                                        // The comparison uses List.toString, such as "[a, b]", so
                                        // order matters: a server list [b, a] differs and causes a
                                        // new setTags.
                                        if (tagIsInit && orgTags.equals(tagList.toString())) {
                                            Log.e("JPUSH", "设置标签----");
                                        } else {
                                            SharePeferenceHelper.setJPushTagString(tagList.toString());
                                            if (null != tagList && tagList.size() > 0) {
                                                // The HashSet drops duplicate tags and loses the
                                                // list's order before the set goes to the SDK.
                                                Set<String> tagSet = new HashSet<>();
                                                tagSet.addAll(tagList);
                                                // Sequence 2 is the value onTagOperatorResult
                                                // filters on.
                                                JPushInterface.setTags(context, 2, tagSet);
                                                tagOpFlag = 1;
                                                Log.e("JPUSH", "设置标签++++");
                                            } else {
                                                Log.e("JPUSH", "设置标签----");
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 提交标签,和别名的操作结果
     */
    public void uploadJPushOpReuslt(final Context context, final String tagRes, final String aliasRes) {
        final String regId = JPushInterface.getRegistrationID(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // tagRes and aliasRes are the "0"/"1"/"2" codes built in onJPushConfigFailure;
                    // a thrown exception is only logged and the report is not retried.
                    final String response = HttpUtils.uploadJPushOpResult(context, tagRes, aliasRes, regId, false);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData = "";
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(secretData,StatusData.class);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Callbacks with any sequence but 2 are ignored and do not count. Success marks tags as
     * initialised, so an unchanged list is skipped next round, and reports only if the alias has
     * already failed. Failure clears that mark. Example: alias succeeds (count 1, no report), then
     * tag fails (count 2), and "2","1" is uploaded as tag, alias.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        if (jPushMessage.getSequence() == 2) {
            onReusultCount++;
            if (jPushMessage.getErrorCode() == 0) {
                SharePeferenceHelper.setTagInitResult(true);
                tagOpResult = "1";
                if ("2".equals(aliasOpResult)) {
                    onJPushConfigFailure();
                }
                Log.e("JPUSH", "设置Tag成功");
            } else {
                SharePeferenceHelper.setTagInitResult(false);
                tagOpResult = "2";
                onJPushConfigFailure();
                Log.e("JPUSH", "设置Tag失败");
            }
        }
    }

    /**
     * Mirror of onTagOperatorResult for sequence 1. When every pending operation succeeds, neither
     * method reaches onJPushConfigFailure, so nothing is uploaded.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        if (sequence == 1) {
            onReusultCount++;
            if (jPushMessage.getErrorCode() == 0) {
                SharePeferenceHelper.setAliasInitResult(true);
                aliasOpResult = "1";
                if ("2".equals(tagOpResult)) {
                    onJPushConfigFailure();
                }
                Log.e("JPUSH", "设置Alias成功");
            } else {
                SharePeferenceHelper.setAliasInitResult(false);
                aliasOpResult = "2";
                onJPushConfigFailure();
                Log.e("JPUSH", "设置Alias失败");
            }
        }
    }

    /**
     * This is called on a failure, and on a success that follows the other operation's failure.
     * With one operation pending, its result is sent at once. With both pending, sending waits
     * until onReusultCount is 2, so a joint report goes out when either result is a failure.
     * Example: alias fails (count 1), nothing is sent; tag then fails (count 2), "2","2" is sent.
     */
    private void onJPushConfigFailure() {
        // A sum of 0 means this round asked for neither alias nor tags, so there is nothing to
        // report.
        if (aliasOpFlag + tagOpFlag != 0) {
            if (aliasOpFlag + tagOpFlag == 1) {
                if (aliasOpFlag == 1) {
                    // Only the alias was requested, so tags are reported as "0", meaning not
                    // operated.
                    uploadJPushOpReuslt(context, "0", aliasOpResult);
                } else if (tagOpFlag == 1) {
                    uploadJPushOpReuslt(context, tagOpResult, "0");
                }
            } else if (aliasOpFlag + tagOpFlag == 2 && onReusultCount == 2) {
                uploadJPushOpReuslt(context, tagOpResult, aliasOpResult);
            }
        }
    }

}
