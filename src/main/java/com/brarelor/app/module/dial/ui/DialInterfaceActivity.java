/*
 * Drives one outgoing call request from start to close. onCreate reads the callee from the intent,
 * sends the call request to the server on a background thread, lays the floating NewCallView over
 * other windows through its WindowManager, and starts the once-per-second RunTimes countdown.
 * Results arrive as messages on the single handler. A server success extends the countdown and
 * plays a tone; a server error or the commit timeout posts an ExcuteDailEvent and closes;
 * CALL_STATE messages (idle, ringing, off-hook) track the callback call, auto-answer it and start
 * the talk-time ticker. Closing goes through removeInterface, which records the call locally,
 * sends a hang-up request, stops the threads and timer, stores outcome flags in preferences, then
 * hides the overlay, restores the volume and finishes. Many boolean fields are shared between the
 * UI thread and worker threads, which read them again and again as loop exit conditions.
 */
package com.brarelor.app.module.dial.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.Constant;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.eventbus.ExcuteDailEvent;
import com.brarelor.app.eventbus.RechargeSmsEvent;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.dial.business.CallRecordDBHelper;
import com.brarelor.app.module.dial.business.CallRecordManager;
import com.brarelor.app.module.dial.business.DialUtil;
import com.brarelor.app.module.dial.model.CallRecord;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.service.CoreService;
import com.brarelor.app.utils.AppUtil;
import com.brarelor.app.utils.ConnectionDetector;
import com.brarelor.app.utils.InterceptUtils;
import com.brarelor.app.utils.PhotoUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DialInterfaceActivity extends BaseActivity {
    /**
     * Deadline, in RunTimes ticks of about one second, after which the page closes as timed out.
     * It is volatile because the handler raises it on the UI thread while RunTimes reads it on its
     * own thread.
     */
    private volatile int MAX_TIME = 20;//最大等待秒数
    /**
     * Ticks added to the current tick when the server accepts the request, or on the first idle
     * after the first off-hook. For example, tick 6 plus 15 gives a deadline of 21.
     */
    private static int COMMIT_SUCCESS_TIME = 15;//软件接口回调成功之后需要往后推的次数
    /**
     * Set to true in onCreate and not cleared anywhere in this class; being static, it is visible
     * beyond this instance.
     */
    public static boolean isEliuCall = false;//是否为拨号界面拨号
    private final String TAG = DialInterfaceActivity.class.getSimpleName();
    private int memberId;
    private String identity;
    public NewCallView callView;
    private Timer timer;
    private MediaPlayer player;
    private MyApplication app;
    private String phoneName = "";
    private long idleTime = 0;
    private long ringTime = 0;
    private int callTime = 0;
    private long callTimeBefore = 0;
    /**
     * Taken when the instance is constructed. saveCallRecord uses it as the start time when the
     * call never went off-hook.
     */
    private long dialTime = System.currentTimeMillis();//发起拨打的时间
    private String callTo;//需要拨打的电话
    private String callName;//需要拨打的电话的名字
    private int currentRingVol = -1;
    private int callType;//拨打类型
    /**
     * the time of commit call number to server
     */
    private long commitSuccessTime = 0;

    /**
     * Latches the "from" value of the first CALL_STATE message. Later messages from any other
     * source are ignored, so two listeners cannot both drive the state machine.
     */
    private int getCallEventFrom = -1;//只处理第一个来源的电话状态监听事件

    /**
     * Set in removeInterface. RunTimes and the polling threads check it to stop, and it keeps the
     * tone and the call record from being produced twice.
     */
    private boolean isClose = false;//是否关闭callView

    /**
     * removeInterface interrupts this thread. The interrupt ends the current sleep, and the loop
     * exits at its next isClose check.
     */
    private Thread runTimesThread;//判断回调次数的线程

    /**
     * Advanced by RunTimes before each one-second sleep. The handler reads it to compute a new
     * MAX_TIME.
     */
    private int currentTime = 0;//当前回调次数
    private boolean isInsertCallView = false;
    private boolean isInsertCallBGView = false;
    private boolean isOnChooserActivity = false;
    private boolean isOnOutgoingCallChooser = false;
    private boolean endCallManual = false;
    /**
     * Set by CALL_OUTGOING, or by an off-hook with call type 2 before any ringing. It marks that
     * the device placed its own outgoing leg.
     */
    private boolean isOutGoingCall = false;
    private boolean isIncommingCall = false;
    private boolean hasIncommingCall = false;
    /**
     * isOffHook means the call is actually connected. isFirstOffHook marks the first, outgoing
     * off-hook in call type 2, and isFirstIDLE marks the idle that follows it.
     */
    private boolean isOffHook = false;
    private boolean isFirstOffHook = false;
    private boolean isIDLE = false;
    private boolean isFirstIDLE = false;
    private boolean isNetTimeout = false;
    private boolean isTimeout = false;
    /**
     * Set when the server returned an error that is not a balance, time-window or 4xx state. With
     * it set, checkStateBeforeRemove leaves the outgoing and intercept flags untouched.
     */
    private boolean isTimeoutAndNotCallOut = false;//是否超时并且没有主动外呼
    private boolean onCheckCallIntercept = false;//拨打电话时是否遭到拦截
    /**
     * Set by the hide-check thread when the call connected while this app stayed on top.
     * checkStateBeforeRemove then still runs its bookkeeping after a manual end.
     */
    private boolean isCallScreenHideToBack = false;//是否隐藏到后台
    private boolean isCanAutoAnswer = true;//是否能够自动接听电话
    private String incomingcallnumber = "";//来电号码
    private String callDidNum = "";//最后一次主动外呼的did号码
    private boolean isNoTraceCall = false;//最后一次是否高匿拨号
    private String callToNum = "";//历史记录中需要拨打的电话
    private Thread checkDialInterfaceHideThread;//判断拔号界面是否被隐藏线程
    private String actionId = "";
    private String call_commit_state;
    private String call_commit_info;

    /**
     * Set true by CALL_COMMIT_IDLE and reset by CONNET_TIME_OUT. checkStateBeforeRemove stores it
     * as the success of the last network call.
     */
    private boolean isCallNetCommitSuccessfully = false;//是否提交成功
    /**
     * These three flags are set from the server state in uploadCallPhone. They choose the tone and
     * the close path in the handler.
     */
    private boolean isLackOfBalance = false;//是否余额不足
    private boolean isOverTime = false;//不在主副号免打扰时间段内
    private boolean isOtherState = false;//其它异常情况
    /**
     * Holds the package name of the top task that checkIfDialInterfaceHideRunnable saw while
     * ringing, when that package is not this app. setSlient compares against it to tell when the
     * system call screen has gone.
     */
    private String systemCallClassName = "";//系统拨号界面类名
    private boolean isStopCheckIfDialInterface = false;//是否停止判断拨号界面被隐藏到后台

    private String insertCallLogName;//需要插入到通话记录中的名字
    private String insertCallLogNumber;//需要插入到通话记录中的号码

    private int callBeforeMusicVolumn = -1;//拨打电话之前的系统音乐音量
    /**
     * Stays at 20 in this class, so the less-than-18 checks in the handler take the 2000 ms delay
     * path.
     */
    private int numberCount = 20;//用户拨打电话的手机号位数
    private View tipView;//多卡Tip提示View
    private View answerCallTipView;//自动接听Tip提示View
    /**
     * Arguments handed to callView.setParams in setCallViewToHalf, chosen by SDK level.
     */
    private int SDKVERSION4 = 4;
    private int SDKVERSION5 = 5;

    private String userPhone = "";//小号

    /**
     * Info text from the last server reply. excuteAfterTimeout forwards it in ExcuteDailEvent.
     */
    String excuteStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dial_interface_layout);
        app = (MyApplication) getApplicationContext();
        isEliuCall = true;
        // initPlayer and showGBCallView check for call type 1, so this must be set before they
        // run.
        app.callBean.setCallType(1);//全局变量中callType设置为接听请求默认拨打电话界面
        //根据网络类型设置提交超时时间
        netWorkType();
        // initData creates callView, which initUI and every overlay method use, and it computes
        // the memberId and actionId needed by uploadCallPhone.
        initData();
        initUI();
        initPlayer();
        uploadCallPhone(this, memberId, actionId);
        // Commit deadline of 10 s, or 5 s when the network type is 1. showCallView removes this
        // message once the server accepts in time.
        handler.sendEmptyMessageDelayed(Constant.CONNET_TIME_OUT, commitTimeout*1000);
        runTimesThread = new Thread(RunTimes);
        runTimesThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Seconds to wait for the server reply before CONNET_TIME_OUT closes the page.
     */
    private int commitTimeout = 10;

    /**
     * Shortens the timeout when ConnectionDetector reports type 1. Any exception leaves the 10 s
     * default.
     */
    private void netWorkType() {
        try {
            if (1 == ConnectionDetector.getNetWorkType(this)) {
                commitTimeout = 5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示拨打过程悬浮页面
     */
    private void showGBCallView() {
        // On the onCreate path the call type has just been set to 1, so the overlay is added at
        // once. The thread below then handles pickers and the case where the overlay is still
        // missing.
        if (app.callBean.getCallType() == 1 || (SharePeferenceHelper.getIsCanOutgoingCall() && !SharePeferenceHelper.getSPIsFirstCallDID())) {
            showBgViewDelay(0);
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The 1.8 s pause gives the system time to bring up the dialer or a chooser
                    // before the top task is inspected.
                    Thread.sleep(1800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The checks below run only when the overlay is still not attached, for example
                // when addView failed or the first condition was false.
                if (!isInsertCallBGView) {
                    ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
                    // This app's own page is on top, so the overlay can go up right away.
                    if (rti.get(0).topActivity.getPackageName().contains(app.getPackageName())) {
                        showBgViewDelay(0);
                    }
                    // A chooser or resolver is on top, for example to pick a SIM or dialer. The
                    // tip asking the user to choose is shown, and a poller waits for the chooser
                    // to go away before it adds the overlay.
                    if (rti.get(0).topActivity.getClassName().toLowerCase().contains("resolver") || rti.get(0).topActivity.getClassName().toLowerCase().contains("chooser")) {
                        isOnChooserActivity = true;
                        showMultiCallView();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int count = 0;
                                try {
                                    while (true) {
                                        // The poll gives up after 12 one-second checks, or as soon
                                        // as the page closes.
                                        if (isClose || count >= 12) {
                                            break;
                                        }
                                        Thread.sleep(1000);
                                        count++;
                                        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                                        if (!runningTasks.get(0).topActivity.getClassName().toLowerCase().contains("resolver") && !runningTasks.get(0).topActivity.getClassName().toLowerCase().contains("chooser")) {
                                            break;
                                        }
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } finally {
                                    // The tip is removed on every exit from the loop, including an
                                    // interrupt.
                                    hideMultiCallView();
                                }
                                // After 12 checks with the chooser still on top, the overlay is
                                // not shown at all.
                                if (!isClose && count >= 12) {
                                    return;
                                }
                                if (isClose) {
                                    return;
                                }
                                showBgViewDelay(0);
                            }
                        }).start();
                    } else if (rti.get(0).topActivity.getClassName().contains("com.android.phone.OutgoingCallBroadcaster")) {
                        isOnOutgoingCallChooser = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int count = 0;
                                    do {
                                        if (isClose || count >= 15) {
                                            break;
                                        }
                                        Thread.sleep(1000);
                                        count++;
                                    } while (((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName().contains("com.android.phone.OutgoingCallBroadcaster"));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                if (!isClose) {
                                    showBgViewDelay(0);
                                }

                            }
                        }).start();
                    } else {
                        if (isClose) {
                            return;
                        }
                        showBgViewDelay(0);
                    }
                }
            }
        }).start();
    }

    /**
     * 显示提示选择号码页面
     */
    private void showMultiCallView() {
        // Posted because the handler was created with the activity on the main thread, and this
        // method is called from worker threads.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    tipView = LayoutInflater.from(DialInterfaceActivity.this).inflate(R.layout.tips_multiple_call, null);
                    Button bgBackBtn = (Button) tipView.findViewById(R.id.insure_btn);
                    bgBackBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideMultiCallView();
                        }
                    });
                    // The tip is added with the same window params as callView, so it floats over
                    // the same area.
                    if (tipView != null)
                        callView.getmWindowManager().addView(tipView, callView.getParams());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Also posted to the main thread. tipView is set to null after removal, so a repeated call
     * does nothing.
     */
    private void hideMultiCallView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tipView != null) {
                        callView.getmWindowManager().removeView(tipView);
                        tipView = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 延迟显示透明的背景页面
     */
    private void showBgViewDelay(int timeDelay) {
        // A zero delay runs showBgView on the calling thread; any other delay posts it to the
        // handler.
        if (timeDelay == 0) {
            showBgView();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBgView();
                }
            }, timeDelay);
        }
    }

    /**
     * 显示背景页面
     */
    private void showBgView() {
        // The flag keeps the overlay from being added twice. If addView throws, the flag stays
        // false and a later call tries again.
        if (!isInsertCallBGView) {
            try {
                if (callView != null) {
                    callView.getmWindowManager().addView(callView, callView.getParams());
                }
                isInsertCallBGView = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /** 显示等待状态页面*/
    private void showCallView(int timeDelay) {
        // A pending commit timeout is dropped, so a request the server accepted is not closed as a
        // network timeout.
        handler.removeMessages(Constant.CONNET_TIME_OUT);
        if (timeDelay > 0) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    showCallView();
                }
            }, timeDelay);
        } else {
            showCallView();
        }
    }

    void showCallView() {
        // The overlay is only relaid with updateViewLayout, which needs it already attached;
        // otherwise the exception is caught. The dial tone starts in either case.
        if (!isInsertCallView) {
            try {
                if (callView != null) {
                    callView.getmWindowManager()
                            .updateViewLayout(callView, callView.getParams());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            playCommitedTone();
        }
    }

    /** 隐藏页面 */
    private void hideCallView(int timeDelay) {
        // Removal happens after the delay on the main thread. Above KITKAT the attachment check
        // avoids removing a detached view; older levels rely on the catch.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            if (callView.isAttachedToWindow()) {
                                callView.getmWindowManager().removeView(callView);
                            }
                        } else {
                            callView.getmWindowManager().removeView(callView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, timeDelay);
    }

    /**
     * Called from several paths, such as the back button, removeInterface and off-hook. The field
     * is not cleared, so removing a view that is already gone ends in the catch.
     */
    private void hideAutoAnswerTipView() {
        try {
            if (answerCallTipView != null) {
                callView.getmWindowManager().removeView(answerCallTipView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 设置callView 背景为半透 & 显示回拨电话提示页面 */
    private void setCallViewToHalf() {
        // Above KITKAT_WATCH the overlay is removed and an auto-answer tip is added with the
        // variant-5 params. Older levels keep the overlay and, after 2 s, restyle it as a
        // half-transparent panel with a back button in place of the end button.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            hideCallView(0);
            answerCallTipView = LayoutInflater.from(DialInterfaceActivity.this).inflate(R.layout.dial_autoanwer_tip_layout, null);
            try {
                callView.setParams(SDKVERSION5);
                callView.getmWindowManager().addView(answerCallTipView, callView.getParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            callView.setParams(SDKVERSION4);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs only when the page is still open and the overlay is attached, and
                        // the stored auto-answer flag says not to rely on the default dialer.
                        if (!isClose && callView != null && callView.getParent() != null) {
                            boolean useDefaultDial = SharePeferenceHelper.getSPAutoAnswerVariable();
                            if (!useDefaultDial && !isOffHook) {
                                excuteUnableOffhook();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        callView.getEndCallBtn().setVisibility(View.GONE);
                        callView.getCallViewBackBtn().setVisibility(View.VISIBLE);
                        callView.getHeaderLayout().stopRippleAnimation();
                        callView.getHeaderLayout().setVisibility(View.GONE);
                        callView.getCallViewLayout().setBackgroundResource(callView.getHaldRes());
                        callView.invalidate();
                        // callView.setParams() is called again with no argument before the layout
                        // update, so the restyled view gets the params from that call.
                        callView.setParams();
                        callView.getNameTextView().setTextColor(Color.WHITE);
                        callView.getMsgTextView().setTextColor(Color.WHITE);
                        callView.getmWindowManager().updateViewLayout(callView, callView.getParams());
                    } catch (Exception e) {
                    }
                }
            }, 2000);
        }
    }

    /**
     * Reads the intent extras into fields. callToNum starts as a copy of callTo.
     */
    public void initData() {
        isClose = false;
        userPhone = SharePeferenceHelper.getUserName();
        callTo = getIntent().getStringExtra("callTo");
        memberId = getIntent().getIntExtra("clientId", 0);
        callToNum = callTo;
        callName = getIntent().getStringExtra("callName");
        identity = getIntent().getStringExtra("identity");


        callType = getIntent().getIntExtra("callType", 1);
        callView = new NewCallView(this);
        String regNum = callTo;
        // actionId is the current millis followed by the last four characters of callTo. For
        // example, millis 123456 and a callee ending in 5678 give "1234565678". A callee of four
        // characters or fewer leaves actionId empty.
        if (regNum != null && regNum.length() > 4)
            actionId = System.currentTimeMillis() + regNum.substring(regNum.length() - 4, regNum.length());
        // Exposes this page's handler through the shared callBean, so state messages can be sent
        // to it from outside this activity.
        app.callBean.handler = handler;

        //判断是否拨打电话, 没有则关闭该页面
        if (TextUtils.isEmpty(callTo)) {
            // finish() only schedules closing; onCreate still runs the remaining setup steps
            // afterwards.
            finish();
        }
    }

    private void initUI() {
        // Back only hides the overlay and the tip; the call and the RunTimes countdown keep going.
        callView.getCallViewBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCallView(500);
                hideAutoAnswerTipView();
            }
        });
        // End-call hangs up through DialUtil, stamps the end time and disables the button against
        // a second tap. endCallManual must be set before removeInterface, because it suppresses
        // the busy tone and picks the short wait path there.
        callView.getEndCallBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialUtil.autoEndCall(DialInterfaceActivity.this);
                InterceptUtils.setEndCallTime(InterceptUtils.getTime());
                callView.getEndCallBtn().setClickable(false);//先让该按钮不可点击
                endCallManual = true;
                callView.getMsgTextView().setText("正在挂断...");
                removeInterface();
            }
        });
        callView.getMsgTextView().setText("正在接通中，请稍后");
        phoneName = callName;
        // callToNum is a copy of callTo, so this branch runs only when callTo was empty and finish
        // was already requested.
        if (TextUtils.isEmpty(callToNum)) {//手动拨号
            callView.getNameTextView().setText(app.callBean.callTo);
            if (PhotoUtil.getBitMap(this, R.mipmap.mine_touxiang) != null) {
                int radius = AppUtil.dip2px(this, 40);
                callView.getHeaderView().setImageBitmap(PhotoUtil.makeRoundCorner(PhotoUtil.getBitMap(this, R.mipmap.mine_touxiang), radius));
            }
            callView.getHeaderLayout().startRippleAnimation();
            if (phoneName != null && !phoneName.equals("")) {
                callView.getNameTextView().setText(phoneName);
            } else {
                callView.getNameTextView().setText("");
            }
        } else {
            if (phoneName != null && !phoneName.equals("")) {
                callView.getNameTextView().setText(phoneName);
            } else {
                callView.getNameTextView().setText(app.callBean.callTo);
            }
        }
        showGBCallView();
    }

    /** 初始化播放器 */
    private void initPlayer() {
        // The current music volume is saved first. app.curMediaVolume keeps the pre-call value
        // only once, with -1 meaning nothing is saved, so that setSlient can restore it later.
        AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 取得当前音量.
        callBeforeMusicVolumn = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (app.callBean.getCallType() == 1) {
            if (app.curMediaVolume == -1)
                app.curMediaVolume = callBeforeMusicVolumn;
            int volumn = 30;
            // The volume is set to 30% of the maximum; for example, a maximum of 15 gives (int)(15
            // * 0.3) = 4. The dial tone is created here but does not start until showCallView.
            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * (volumn / 100.0)),
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);//调整音量第二个参数代表实际调整音量
            player = MediaPlayer.create(this, R.raw.dialling_tone);
        }
    }

    /** 播放提交拨打信息成功铃声 */
    private void playCommitedTone() {
        // player.start runs on the app thread pool, not on the caller's thread.
        app.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (player != null)
                    player.start();
            }
        });
    }

    /** 播放提示音 */
    private void playTimeoutWarningTone() {// 超时后播放提示音
        // The tone plays when the call ended neither by the user nor through an incoming call, or
        // when an intercept or a low balance was detected. With no player yet, the volume is
        // lowered the same way as in initPlayer; otherwise the old player is released before it is
        // replaced.
        if ((!endCallManual && !isIncommingCall) || onCheckCallIntercept || isLackOfBalance) {
            if (player == null) {
                AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int max = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                if (app.curMediaVolume == -1)
                    app.curMediaVolume = callBeforeMusicVolumn;
                int volumn = 30;
                audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * (volumn / 100.0)),
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);//调整第二个参数表示音量
            } else {
                player.stop();
                player.release();
            }
            // A low balance gets its own clip; every other case plays the busy tone.
            if (isLackOfBalance)
                player = MediaPlayer.create(this, R.raw.no_balance);
            else
                player = MediaPlayer.create(this, R.raw.line_busy);
            player.start();
        }
    }

    /** 停止播放 */
    private void stopPlayer() {
        // The field is set to null after release, so a second call does nothing.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /** 离开拨打界面后恢复媒体音量 */
    private void setSlient(final int delay) {
        // The fields are copied into locals before the background work starts, because
        // removeInterface clears state and a new call may change these fields. The ring volume is
        // passed on to the app; the check also accepts the initial -1.
        int currentRingVol = this.currentRingVol;
        final int stmVolo = app.curMediaVolume;
        final String systemDialClassName = systemCallClassName;
        if (currentRingVol >= -1) {
            app.curRingVolume = currentRingVol;
        }
        app.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // 各个系统拨打界面不一样所以用户判断的拨打界面也不一样
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //如果一直check到拨打界面就一直循环  直到用户点击别的地方
                int count = 0;
                // Checks the top task up to 10 times, one second apart. While the dial screen is
                // still on top it waits; once something else is on top, it restores the music
                // volume and stops. After 10 checks it stops without restoring.
                while (count < 10) {
                    //获取顶端Activity的信息
                    ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
                    String className = rti.get(0).topActivity.getPackageName().toLowerCase();
                    // If no system dialer package was captured, the dial screen counts as present
                    // when the top package contains "phone". If one was captured, it counts as
                    // present when the top package contains that name.
                    if ((systemDialClassName.equals("") || className.contains(systemDialClassName)) && (!systemDialClassName.equals("") || className.contains("phone") || className.equals("DialInterfaceActivity"))) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        count++;
                        continue;
                    } else {
                        //这里过滤掉被呼
                        if (app.callBean.getCallType() != 2 && app.callBean.getCallType() != 1) {
                            AudioManager audioMgr = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (stmVolo >= 0) {
                                audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, stmVolo, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);//调整第二个参数表示音量
                                app.curMediaVolume = -1;
                            }
                        }
                        break;
                    }
                }

            }
        });
    }

    /**
     * 判断正常情况之外的情况
     */
    private void checkStateBeforeRemove() {

        //拨打电话：记录本次网络拨打是否成功
        if (app.callBean.getCallType() == 1) {
            if (isCallNetCommitSuccessfully || endCallManual || isOffHook) {
                SharePeferenceHelper.setIsSuccessLastCallByNetwork(true);
            } else {
                SharePeferenceHelper.setIsSuccessLastCallByNetwork(false);
            }
        } else if (app.callBean.getCallType() == 2 && isOutGoingCall) {
            SharePeferenceHelper.setIsCanOutgoingCall(true);
        }

        // This bookkeeping is skipped after a manual end, unless the call connected while this app
        // stayed on top.
        if (!endCallManual || isCallScreenHideToBack) {
            // The first matching case wins: a timeout without an outgoing call changes nothing, an
            // intercept is recorded, and a callback with neither an outgoing nor an incoming leg,
            // or any chooser that was seen, disables outgoing calls.
            if (isTimeoutAndNotCallOut) {
            } else if (onCheckCallIntercept) {
                SharePeferenceHelper.setIsInterceptCall(true);
            } else if (!isOnChooserActivity && app.callBean.getCallType() == 2 && !isOutGoingCall && !isIncommingCall) {
                //外呼没电话进来 设置底层当前电话主动外呼不可用
                SharePeferenceHelper.setIsCanOutgoingCall(false);
            } else if (!isOnChooserActivity && !isIncommingCall) {
            } else if (isOnChooserActivity) {
                SharePeferenceHelper.setIsCanOutgoingCall(false);
            }
            // The connected-call counter stops at 2: 0 becomes 1, 1 becomes 2, and 2 is left as it
            // is.
            if (isOffHook) {
                int callSuccessCount = SharePeferenceHelper.getSPCallSuccessCount();
                if (callSuccessCount < 2) {
                    if (SharePeferenceHelper.getSPCallSuccessCount() == 1) {
                    }
                    int successCount = SharePeferenceHelper.getSPCallSuccessCount() + 1;
                    SharePeferenceHelper.setSPCallSuccessCount(successCount);
                }
            }
        }
    }

    /**
     * Stamped at the start of removeInterface, before saveCallRecord reads it as the end time.
     */
    private long callTimeEndCall = 0;


    /** 删除页面  同步锁 */
    private synchronized void removeInterface() {
        EventBus.getDefault().post(new RechargeSmsEvent());
        hideAutoAnswerTipView();
        callTimeEndCall = System.currentTimeMillis();
        // Intercept heuristic: an incoming call that went idle within 4 s of ringing, without
        // connecting or a manual end. For example, ringing at t and idle at t+3000 gives 3000,
        // which is at most 4000, so the call is flagged. The handler sets idleTime before calling
        // here.
        if (!endCallManual && ringTime != 0 && idleTime != 0 && (idleTime - ringTime) <= 4000 && isIDLE && !isOffHook && isIncommingCall) {
            onCheckCallIntercept = true;
        }
        // Only the first call plays the tone and writes the record; repeated calls still run the
        // rest of the teardown.
        if (!isClose) {
            playTimeoutWarningTone();
            saveCallRecord();
        }
        isClose = true;
        // Read before clearData below wipes the call type.
        final int callType = app.callBean.getCallType();
        if (callType == 2) {
            if (SharePeferenceHelper.getSPIsFirstCallDID())//当前是否回调过DID
                SharePeferenceHelper.setSPIsFirstCallDID(false);
        }
        // The hang-up request goes out on its own thread, since handUpCallPhone may sleep before
        // the network call.
        new Thread(new handUpCallPhone()).start();

        if (runTimesThread != null && runTimesThread.isAlive()) {
            runTimesThread.interrupt();
        }
        if (checkDialInterfaceHideThread != null && checkDialInterfaceHideThread.isAlive()) {
            isStopCheckIfDialInterface = true;
            checkDialInterfaceHideThread.interrupt();
        }
        //关闭计时器
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        checkStateBeforeRemove();//上次拨打电话状态判断处理
        // The call type, DID and no-trace flag are captured before clearData, for the background
        // thread and for later reads.
        final int callType1 = app.callBean.getCallType();
        callDidNum = app.callBean.did;
        isNoTraceCall = app.callBean.isNoTraceCall;
        app.callBean.clearData();
        // A call that never connected is marked as type 3, which lets setSlient restore the music
        // volume.
        if (!isOffHook) {
            CoreService.setcallInterceptThreading();
            app.callBean.setCallType(3);//非后台拨打电话
        }
        new Thread(new Runnable() {
            public void run() {
                // After a manual end or an incoming call, without an intercept or low balance, the
                // thread waits up to 40 checks of 200 ms (8 s), leaving early once a chooser or
                // this app is on top. Otherwise it waits a flat 8 s so the busy or no-balance tone
                // can play.
                if ((endCallManual || isIncommingCall) && !onCheckCallIntercept && !isLackOfBalance) {
                    int count = 0;
                    while (count < 40) {
                        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
                        String className = rti.get(0).topActivity.getPackageName().toLowerCase();
                        if (className.contains("resolver") || className.toLowerCase().contains("chooser") || className.contains("com.android.phone.OutgoingCallBroadcaster")) {
                            break;
                        }
                        if (className.contains(app.getPackageName().toLowerCase())) {
                            break;
                        }
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        count++;
                    }
                } else {
                    try {
                        Thread.sleep(8000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                // Teardown order: stop the tone, hide the overlay after 500 ms, restore the volume
                // after 3 s, and finish the activity after 2 s through the handler.
                stopPlayer();
                hideCallView(500);
                if (!endCallManual && ((callType1 != 2 && !app.callBean.isCallSpecifyDid) || !isOnChooserActivity || !isOutGoingCall)) {
                }
                setSlient(3000);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        }).start();
    }

    /** 本次拨打写入本地通话记录，接通时记录通话分钟数（不足一分钟按一分钟） */
    private void saveCallRecord() {
        // A connected call starts at the off-hook time; any other call starts at dialTime and has
        // status 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CallRecord record = new CallRecord();
        record.setName(callName == null ? "" : callName);
        record.setCallee(callTo);
        record.setCalleeId(memberId);
        record.setStartTime(sdf.format(new Date(isOffHook ? callTimeBefore : dialTime)));
        record.setEndTime(sdf.format(new Date(callTimeEndCall)));
        // Minutes are rounded up. For example, 61 s gives (61000 + 59999) / 60000 = 2, and exactly
        // 60 s gives 1. A call that did not connect records 0.
        record.setMinutes(isOffHook ? (int) ((callTimeEndCall - callTimeBefore + 59999) / 60000) : 0);
        record.setStatus(isOffHook ? 1 : 0);
        // An empty identity is stored as 1; otherwise the intent string is parsed as an int.
        record.setIdentity(TextUtils.isEmpty(identity) ? 1 : Integer.parseInt(identity));
        CallRecordManager.insertCallRecordList(CallRecordDBHelper.DATABASE_TABLE, Collections.singletonList(record), this, record.getEndTime());
    }

    /**
     * The request runs on a new thread, and the reply is handled on the UI thread. An empty reply,
     * a non-success status or a caught exception sends no message, so the pending CONNET_TIME_OUT
     * closes the page.
     */
    public void uploadCallPhone(final Context context, final int memberId, final String actionId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.callCallee(context, memberId, actionId, identity, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData = "";
                                    // Secret 0 means the data is plain and is turned back into
                                    // JSON; any other value means an AES string decrypted with the
                                    // stored key.
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(secretData, StatusData.class);
                                    if (statusData != null) {
                                        String state = statusData.getState();
                                        String returnStr = statusData.getInfo();
                                        excuteStr = returnStr;
                                        // State "100" means accepted. A "-1" carrying the
                                        // duplicate-call text is ignored. Every other state sets
                                        // at most one cause flag and then sends CONNET_ERROR with
                                        // the server info.
                                        if (state.equals("100")) {
                                            handler.sendEmptyMessage(Constant.CALL_COMMIT_IDLE);
                                        } else if ("-1".equals(state) && returnStr.contains("重复呼叫")) {
                                            //网络请求重复呼叫时不做处理
                                        } else {
                                            if (state.equals("202") || state.equals("301")) {
                                                isLackOfBalance = true;//金额不足
                                            } else if (state.equals("201") || state.equals("203")) {
                                                //不在免打扰时间内禁止拨打电话
                                                isOverTime = true;
                                            } else if (state.equals("400")) {
                                                isOtherState = true;
                                            } else if (state.equals("401")) {
                                                isOtherState = true;
                                            } else if (state.equals("402")) {
                                                isOtherState = true;
                                            }
                                            Message msg = new Message();
                                            msg.what = Constant.CONNET_ERROR;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("info", returnStr);
                                            msg.setData(bundle);
                                            handler.sendMessage(msg);
                                        }
                                    } else {
                                        // A reply whose data does not parse into StatusData is
                                        // treated as a failed call, with a fixed message.
                                        Message msg = new Message();
                                        msg.what = Constant.CONNET_ERROR;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("info", "拨打失败！");
                                        msg.setData(bundle);
                                        handler.sendMessage(msg);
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

    private void excuteUnableOffhook() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Posts the last server info together with the intent's callType field, not the call type held
     * in callBean.
     */
    public void excuteAfterTimeout() {
        EventBus.getDefault().post(new ExcuteDailEvent(excuteStr, callType));
    }


    /**
     * If the server accepted less than 3 s ago, the thread waits 2 s before sending the hang-up.
     * For example, acceptance at 0 and a close at 1.2 s send the request at about 3.2 s.
     */
    class handUpCallPhone implements Runnable {
        @Override
        public void run() {
            if (commitSuccessTime > 0) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - commitSuccessTime < 3000) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                HttpUtils.handupCall(DialInterfaceActivity.this, callTo, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Started on the first accepted ring. After 2.5 s it notes the top package when that is not
     * this app; after another 2.5 s it judges whether auto-answer worked. A connected call turns
     * the stored auto-answer flag on and resets the fail count. A still-ringing incoming call
     * records one failure, and a second failure in a row turns the flag off.
     */
    class checkIfDialInterfaceHideRunnable implements Runnable {
        @Override
        public void run() {
            try {
                try {
                    Thread.sleep(2500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> rtiFirst = am.getRunningTasks(1);
                // The flags are read after the first sleep, so a call that already ended or closed
                // skips the whole check.
                if (!isClose && !isStopCheckIfDialInterface && !isIDLE) {
                    String className = rtiFirst.get(0).topActivity.getPackageName();//获得当前界面包名
                    if (!className.contains(getPackageName())) {
                        systemCallClassName = className;
                    }
                    try {
                        Thread.sleep(2500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!isStopCheckIfDialInterface) {
                        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
                        // With no system package captured and this app on top, a connected call
                        // also sets isCallScreenHideToBack.
                        if (systemCallClassName.equals("") && !isClose && !isIDLE && rti.get(0).topActivity.getPackageName().contains(getPackageName())) {
                            if (isOffHook) {
                                SharePeferenceHelper.setSPAutoAnswerVariable(true);
                                isCallScreenHideToBack = true;
                                SharePeferenceHelper.setSPAutoAnswerFailCount(0);
                            } else if (isIncommingCall) {
                                int failCount = SharePeferenceHelper.getSPAutoAnswerFailCount();
                                isCanAutoAnswer = false;
                                if (failCount == 1) {
                                    SharePeferenceHelper.setSPAutoAnswerVariable(false);
                                } else {
                                    SharePeferenceHelper.setSPAutoAnswerFailCount(1);
                                }
                            }
                        } else {
                            if (!isClose) {
                                if (isOffHook) {
                                    SharePeferenceHelper.setSPAutoAnswerVariable(true);
                                    SharePeferenceHelper.setSPAutoAnswerFailCount(0);
                                } else if (isIncommingCall && !isIDLE) {
                                    int failCount = SharePeferenceHelper.getSPAutoAnswerFailCount();
                                    isCanAutoAnswer = false;
                                    if (failCount == 1) {
                                        SharePeferenceHelper.setSPAutoAnswerVariable(false);
                                    } else {
                                        SharePeferenceHelper.setSPAutoAnswerFailCount(1);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 计时线程，超时后关闭页面
     */
    private Runnable RunTimes = new Runnable() {

        @Override
        public void run() {
            while (currentTime < MAX_TIME) {
                try {
                    currentTime++;
                    Thread.sleep(1000);
                    if (isClose) {
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // An incoming call in progress keeps the page open past the deadline.
            if (currentTime == MAX_TIME && !isIncommingCall) {
                isTimeout = true;
                removeInterface();
            }
        }
    };
    /**
     * Posts one talk-time tick per second once the call connects. A TimerTask can be scheduled
     * only once, hence the timer-null checks where it is scheduled.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = Constant.SCREEN_OPERATE_TIMER;
            handler.sendMessage(message);
        }
    };

    /**
     * 请求回调后处理消息
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows the server info, forwards it through ExcuteDailEvent and closes. The
                // timeout-without-callout flag is set only when no cause flag is set.
                case Constant.CONNET_ERROR://拨打电话网络请求后信息提示处理
                    Bundle bundle = msg.getData();
                    callView.getMsgTextView().setText(bundle.getString("info"));
                    callView.getMsgTextView().invalidate();
                    /** 余额不足、不在可拨打时间段内或其它异常 */
                    if (isLackOfBalance || isOverTime || isOtherState) {
                        excuteAfterTimeout();
                        removeInterface();
                    } else {
                        excuteAfterTimeout();
                        isTimeoutAndNotCallOut = true;
                        removeInterface();
                    }
                    break;
                // Both remaining branches forward the last info and close. The isClose check keeps
                // a late timeout from tearing down twice.
                case Constant.CONNET_TIME_OUT:// 提交超时
                    isCallNetCommitSuccessfully = false;
                    if (isClose || isNetTimeout) {//页面已经关闭或者已超时
                        break;
                    } else if (isLackOfBalance || isOverTime) {//余额不足或不在免打扰模式
                        excuteAfterTimeout();
                        removeInterface();
                    } else {//网络慢
                        excuteAfterTimeout();
                        removeInterface();
                    }
                    break;
                case Constant.CALL_COMMIT_IDLE://拨打电话成功提示
                    isCallNetCommitSuccessfully = true;
                    // Pushes the RunTimes deadline 15 seconds past the current tick. For example,
                    // success at tick 4 gives MAX_TIME 19. MAX_TIME belongs to this instance, so the
                    // raised value does not carry over to later pages.
                    MAX_TIME = currentTime + COMMIT_SUCCESS_TIME;
                    // Later read by handUpCallPhone to delay a hang-up sent right after
                    // acceptance.
                    commitSuccessTime = System.currentTimeMillis();
                    // 信息提交成功
                    callView.getMsgTextView().setText("已接受请求，请稍后");
                    callView.getMsgTextView().invalidate();
                    // Decides whether the overlay is relaid now or after 2 s; see numberCount.
                    if (numberCount < 18) {
                        showCallView(0);
                    } else {
                        showCallView(2000);
                    }
                    break;
                // On the first DID callback the overlay is shown at once; otherwise it is shown
                // 1.5 s later.
                case Constant.CALL_OUTGOING://主动拨打电话
                    isOutGoingCall = true;
                    if (SharePeferenceHelper.getSPIsFirstCallDID()) {
                        showBgViewDelay(0);
                    } else {
                        showBgViewDelay(1500);
                    }
                    break;
                // State values follow the TelephonyManager call states: 0 idle, 1 ringing, 2
                // off-hook. The message also carries its source and the incoming number.
                case Constant.CALL_STATE://电话状态变化
                    int from = msg.getData().getInt("from");//从哪里获取的状态信息
                    if (getCallEventFrom == -1)
                        getCallEventFrom = from;
                    if (!isClose && getCallEventFrom == from) {//如果没有关闭
                        int state = msg.getData().getInt("state");//电话状态
                        String incomingNumTemp = msg.getData().getString("incomingNumber");
                        // Only the first non-null incoming number is kept and shared through the
                        // app.
                        if (incomingcallnumber.equals("") && incomingNumTemp != null) {
                            incomingcallnumber = incomingNumTemp;
                            app.incomingNum = incomingcallnumber;
                        }
                        switch (state) {
                            //电话空闲状态
                            case 0:
                                // Any idle state closes a pending AcceptCallActivity page first.
                                EventBus.getDefault().post(new AcceptCallActivity.CloseAcceptCall());
                                if (!isIDLE) {
                                    if (app.callBean.getCallType() == 2) {
                                        // For a callback call, an idle before any off-hook, or
                                        // after the first idle was handled, closes the page only
                                        // when an incoming call was ringing. The idle that follows
                                        // the first, outgoing off-hook extends the deadline by 15
                                        // ticks and shows the waiting view instead.
                                        if (isFirstIDLE || !isFirstOffHook) {
                                            if (isIncommingCall) {//来电电话
                                                idleTime = System.currentTimeMillis();
                                                isIDLE = true;
                                                callView.getMsgTextView().setText("正在挂断...");
                                                callView.getMsgTextView().invalidate();
                                                removeInterface();
                                            }
                                            break;
                                        } else if (!isFirstIDLE && isFirstOffHook) {
                                            //回调电话接通/挂机
                                            MAX_TIME = currentTime + COMMIT_SUCCESS_TIME;
                                            isFirstIDLE = true;
                                        } else {
                                            break;
                                        }
                                        // 信息提交成功
                                        callView.getMsgTextView().setText("已接受请求，请稍后...");
                                        callView.getMsgTextView().invalidate();
                                        if (numberCount < 18) {
                                            showCallView(0);
                                        } else {
                                            showCallView(2000);
                                        }
                                    } else if (isIncommingCall) {//来电电话
                                        isIDLE = true;
                                        idleTime = System.currentTimeMillis();
                                        callView.getMsgTextView().setText("正在挂断...");
                                        callView.getMsgTextView().invalidate();
                                        removeInterface();
                                    }
                                }
                                break;
                            case 2://电话摘机状态
                                // For a callback call, an off-hook before any ringing is our own
                                // outgoing leg.
                                if (app.callBean.getCallType() == 2 && !hasIncommingCall) {
                                    isOutGoingCall = true;
                                }
                                EventBus.getDefault().post(new AcceptCallActivity.CloseAcceptCall());
                                if (!isOffHook) {
                                    if (app.callBean.getCallType() == 2) {
                                        // The first off-hook of a callback call is the outgoing
                                        // leg and only updates the text; the next one is the
                                        // connected callback.
                                        if (!isFirstOffHook) {
                                            isFirstOffHook = true;
                                            callView.getMsgTextView().setText("正在接受请求，请稍后...");
                                            callView.getMsgTextView().invalidate();
                                            break;
                                        }
                                        // The start time is kept from the first connected
                                        // off-hook, and the talk timer is created only once.
                                        if (callTimeBefore == 0) {
                                            callTimeBefore = System.currentTimeMillis();
                                        }
                                        isOffHook = true;
                                        callView.getMsgTextView().setText("通话中...");
                                        callView.getMsgTextView().invalidate();
                                        try {
                                            if (timer == null) {
                                                timer = new Timer(true);
                                                timer.schedule(task, 1000, 1000);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        hideAutoAnswerTipView();
                                    } else {
                                        // For non-callback types, the first off-hook already means
                                        // connected.
                                        if (callTimeBefore == 0) {
                                            callTimeBefore = System.currentTimeMillis();
                                        }
                                        isOffHook = true;
                                        callView.getMsgTextView().setText("通话中...");
                                        callView.getMsgTextView().invalidate();
                                        try {
                                            if (timer == null) {
                                                timer = new Timer(true);
                                                timer.schedule(task, 1000, 1000);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        hideAutoAnswerTipView();
                                    }
                                }
                                break;
                            case 1://电话响铃state
                                hasIncommingCall = true;
                                // A ring counts as the callback when it is the first ring and
                                // either the call type is 1, or the call type is 2 and the first
                                // idle was seen or the incoming number equals the callee. Any
                                // other ring is ignored.
                                if ((!isIncommingCall && app.callBean.getCallType() == 2 && (isFirstIDLE || (incomingcallnumber != null && incomingcallnumber.equals(app.callBean.callTo)))) ||
                                        (!isIncommingCall && app.callBean.getCallType() == 1)) {
                                    isIncommingCall = true;
                                } else {
                                    break;
                                }
                                ringTime = System.currentTimeMillis();
                                // 自动接听来电
                                int delay = 500;
                                // Auto-answer fires after 500 ms, or after 1200 ms when the brand
                                // contains "samsung" or "U70".
                                String brand = Build.BRAND;
                                if (brand != null) {
                                    if (brand.contains("samsung") || brand.contains("U70")) {//samsung
                                        delay = 1200;
                                    }
                                }
                                // The hide check is started at most once per page.
                                if (checkDialInterfaceHideThread == null) {
                                    checkDialInterfaceHideThread = new Thread(new checkIfDialInterfaceHideRunnable());
                                    checkDialInterfaceHideThread.start();
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialUtil.autoAnswer(DialInterfaceActivity.this);
                                        setCallViewToHalf();//隐藏callView并且显示Tip
                                    }
                                }, delay);
                                break;
                        }
                    }
                    break;
                case Constant.SCREEN_OPERATE_TIMER:
                    callTime++;
                    // Seconds alone below 60, then minutes and seconds; for example, 125 shows
                    // 2分5秒.
                    if (callTime > 0 && callTime < 60) {
                        callView.getMsgTextView().setText("通话时间:" + callTime + "秒");
                    } else if (callTime >= 60) {
                        callView.getMsgTextView().setText("通话时间:" + callTime / 60 + "分" + callTime % 60 + "秒");
                    }
                    callView.getMsgTextView().invalidate();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first Back press is consumed so Back cannot close this page; repeats go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
