/*
 * Runs the screen where the user enters a four-character verification code. The EditText
 * verfiryCode holds the typed text, and a TextWatcher mirrors each character into four display
 * boxes. Once four characters are present, the watcher compares their MD5 with validateMd5. A
 * match either submits the code through RegistVerfiyPresenter and then logs in, or just records
 * that the caller is verified. Requesting a code stamps sendTime and starts a one-second Timer
 * whose ticks reach the main thread through handler to drive a resend countdown. A ContentObserver
 * on the SMS provider looks for messages newer than sendTime and types the first digit run it
 * finds into verfiryCode.
 */
package com.brarelor.app.module.main.layout;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.DestroyEvent;
import com.brarelor.app.module.main.Interface.LoginInterface;
import com.brarelor.app.module.main.model.LoginBean;
import com.brarelor.app.module.main.model.RegistCodeModel;
import com.brarelor.app.module.main.model.VerifyCodeBean;
import com.brarelor.app.module.main.presenter.LoginPresenter;
import com.brarelor.app.module.main.presenter.RegistVerfiyPresenter;
import com.brarelor.app.module.manager.layout.ManageMainActivity;
import com.brarelor.app.utils.MD5;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistVerfiyActivity extends BaseActivity implements LoginInterface {


    @InjectView(R.id.regist_login_parent)
    LinearLayout registLoginParent;
    @InjectView(R.id.verfiy_tip)
    TextView verfiyTip;
    @InjectView(R.id.verfiry_line1)
    ImageView verfiryLine1;
    @InjectView(R.id.verfiry_code1)
    EditText verfiryCode1;
    @InjectView(R.id.verfiry_line2)
    ImageView verfiryLine2;
    @InjectView(R.id.verfiry_code2)
    EditText verfiryCode2;
    @InjectView(R.id.verfiry_line3)
    ImageView verfiryLine3;
    @InjectView(R.id.verfiry_code3)
    EditText verfiryCode3;
    @InjectView(R.id.verfiry_line4)
    ImageView verfiryLine4;
    @InjectView(R.id.verfiry_code4)
    EditText verfiryCode4;
    @InjectView(R.id.verfif_code_layout)
    LinearLayout verfifCodeLayout;
    @InjectView(R.id.verfif_code_btn)
    TextView verfifCodeBtn;

    @InjectView(R.id.btn_top_bar_left)
    ImageButton btnTopBarLeft;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;

    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.verfiry_code)
    EditText verfiryCode;
    @InjectView(R.id.send_btn)
    Button sendButton;
    /**
     * Both presenters are constructed with this activity, which implements LoginInterface; the
     * overridden callbacks below handle what they report.
     */
    RegistVerfiyPresenter registVerfiyPresenter;

    LoginPresenter loginPresenter = null;
    public int index = 0;
    @OnClick(R.id.regist_login_parent)
    public void clickInputDialog(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void loadDataView(LoginBean Data) {

    }

    /**
     * Returns true as soon as any network reported by ConnectivityManager is CONNECTED. A missing
     * service or a null network list counts as offline.
     */
    public boolean isAvailableNetWork() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] infos;
        if (connManager != null) {
            infos = connManager.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private long getCurrentTime() {
        return new Date().getTime();
    }


    /**
     * This state is shared by the request handlers, the timer thread and handler. count is the
     * number shown on the next tick, and canClick stays false from a code request until the
     * countdown runs out.
     */
    private Timer timer;
    private final int TIMER_FRESH = 0x01;
    private int count = 60;
    private boolean canClick = true;

    /**
     * Creates at most one timer at a time. With delay 0 and period 1000 ms the first tick fires
     * immediately, so the countdown text appears at once. The Timer is a daemon, so its thread
     * does not keep the process alive.
     */
    private void createTimer() {
        if (timer == null) {
            timer = new Timer(true);
            timer.schedule(new AlarmTimer(), 0, 1000);     //开始一个1秒倒数的Timer

        }
    }
    /**
     * timer is nulled even if cancel throws, because a cancelled Timer cannot schedule again and
     * createTimer only builds a new one when the field is null. count is reset so the next
     * countdown starts from 60.
     */
    private void cancelTimer() {
        if (timer != null) {
            try {
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                timer =null;
            }
        }
        count = 60;
    }

    /**
     * Runs on the Timer's background thread, so it only posts TIMER_FRESH and leaves every view
     * change to handler on the main thread.
     */
    class AlarmTimer extends TimerTask {
        @Override
        public void run() {
            if (handler != null) {
                handler.sendEmptyMessage(TIMER_FRESH);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_verfiy);
        ButterKnife.inject(this);
        registVerfiyPresenter = new RegistVerfiyPresenter(this);
        loginPresenter = new LoginPresenter(this);
        ctx = this;
        initData();
        initViews();
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mObserver);
    }

    public void initViews() {
        back.setVisibility(View.VISIBLE);
        // length1 records the text length before each edit and length2 the length after it, so
        // afterTextChanged can tell growth from shrinking.
        verfiryCode.addTextChangedListener(new TextWatcher() {
            public int length1;
            public int length2;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, final int count) {
                length2 = s.toString().length();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                length1 = s.toString().length();

            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String code = editable.toString();
                // On growth only the box at the new last position is filled, and boxes past it are
                // cleared; typing a third character gives length1 2 and length2 3, filling box 3
                // and clearing box 4. Setting four characters at once from empty, as the SMS
                // observer does, skips the first three checks and fills every box in the length2
                // == 4 branch. A jump to five or more characters matches no branch and leaves the
                // boxes unchanged.
                if (length2 > length1) {
                    if (length2 == 1) {
                        verfiryLine1.setVisibility(View.GONE);
                        verfiryCode1.setText(String.valueOf(code.charAt(0)));
                    } else if (length2<1){
                        verfiryCode1.setText("");
                        verfiryLine1.setVisibility(View.VISIBLE);
                    }
                    if (length2 == 2) {
                        verfiryLine2.setVisibility(View.GONE);
                        verfiryCode2.setText(String.valueOf(code.charAt(1)));
                    } else if(length2<2) {
                        verfiryCode2.setText("");
                        verfiryLine2.setVisibility(View.VISIBLE);
                    }
                    if (length2 == 3) {
                        verfiryLine3.setVisibility(View.GONE);
                        verfiryCode3.setText(String.valueOf(code.charAt(2)));
                    } else if(length2<3)  {
                        verfiryCode3.setText("");
                        verfiryLine3.setVisibility(View.VISIBLE);
                    }
                    if (length2 == 4) {
                        verfiryLine1.setVisibility(View.GONE);
                        verfiryCode1.setText(String.valueOf(code.charAt(0)));
                        verfiryLine2.setVisibility(View.GONE);
                        verfiryCode2.setText(String.valueOf(code.charAt(1)));
                        verfiryLine3.setVisibility(View.GONE);
                        verfiryCode3.setText(String.valueOf(code.charAt(2)));
                        verfiryLine4.setVisibility(View.GONE);
                        verfiryCode4.setText(String.valueOf(code.charAt(3)));

                        // The entered code is accepted only when its MD5 string equals
                        // validateMd5, which holds whatever the verifyCode extra or the last
                        // registCode reply supplied. While neither has set it, the comparison with
                        // null is false and the input is cleared.
                        if (MD5.md5(code).equals(validateMd5)) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                            if (imm.isActive()) {
                                try {
                                    // getCurrentFocus can be null; any failure here is swallowed,
                                    // so the flow continues even if the keyboard stays open.
                                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                                } catch (Exception e) {

                                }
                            }
                            // Without a phone extra there is nothing to submit to the server, so
                            // the verified flag is stored locally and the screen closes straight
                            // away.
                            if (phone != null) {
                                // 新设备登录：提交验证，成功后用登录页传来的账号重新登录
                                registVerfiyPresenter.vefifyCode(ctx, phone, code);
                            } else {
                                SharePeferenceHelper.setDialCallerVerfied(true);
                                finish();
                            }
                        } else {
                            // A wrong code clears every box and then the input itself. That last
                            // setText re-enters this watcher with length1 4 and length2 0, takes
                            // the shrinking branch and clears the boxes again.
                            verfiryCode1.setText("");
                            verfiryLine1.setVisibility(View.VISIBLE);
                            verfiryCode2.setText("");
                            verfiryLine2.setVisibility(View.VISIBLE);
                            verfiryCode3.setText("");
                            verfiryLine3.setVisibility(View.VISIBLE);
                            verfiryCode4.setText("");
                            verfiryLine4.setVisibility(View.VISIBLE);
                            verfiryCode.setText("");
                        }
                    } else if(length2<4) {
                        verfiryCode4.setText("");
                        verfiryLine4.setVisibility(View.VISIBLE);
                    }

                } else {
                    // On deletion every box from the new length onward is cleared; going from 3
                    // characters to 1 clears boxes 2, 3 and 4 and keeps box 1.
                    if (length2<1){
                        verfiryCode1.setText("");
                        verfiryLine1.setVisibility(View.VISIBLE);
                    }
                    if(length2<2) {
                        verfiryCode2.setText("");
                        verfiryLine2.setVisibility(View.VISIBLE);
                    }
                    if(length2<3)  {
                        verfiryCode3.setText("");
                        verfiryLine3.setVisibility(View.VISIBLE);
                    }
                    if(length2<4) {
                        verfiryCode4.setText("");
                        verfiryLine4.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        try {
            // Stops the countdown and the SMS observer before the activity goes away. The catch
            // keeps super.onDestroy running even if unregistering fails.
            cancelTimer();
            getContentResolver().unregisterContentObserver(mObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void initData() {
        // validateMd5 and sendTime are read from the intent only when a verifyCode extra is
        // present. Otherwise they stay null until a code is requested on this screen.
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        if (getIntent().getStringExtra("verifyCode") != null) {
            validateMd5 = getIntent().getStringExtra("verifyCode");
            sendTime = getIntent().getStringExtra("sendtime");
        }
        txTopBar.setText(R.string.regist_verfiy_code);
        String tip=getString(R.string.regist_verfiy_tip);
        // The tip string is a format pattern filled with the callback telephone number stored in
        // preferences.
        tip=String.format(tip,SharePeferenceHelper.getCallBackTelephone());
        verfiyTip.setText(tip);
    }

    @OnClick(R.id.verfif_code_btn)
    void clickSend(View view) {
        // canClick blocks repeat requests for the whole countdown. The timer starts before the
        // network check, so even offline the button stays locked until the countdown ends.
        // sendTime is stamped just before the request, so the SMS query only sees messages dated
        // after it. Exceptions thrown by the request are swallowed.
        if (canClick) {
            reset();
            canClick = false;
            createTimer();
            if (isAvailableNetWork()) {
                try {
                    showProgress();
                    sendTime=String.valueOf(new Date().getTime());
                    registVerfiyPresenter.registCode(ctx);
                } catch (Exception ex) {
                }
            }
        }
    }

    private String sendTime;
    @OnClick(R.id.send_btn)
    void sendButtonClicked() {
        if (canClick) {
            reset();
            canClick = false;
            createTimer();
            if (isAvailableNetWork()) {
                try {
                    showProgress();
                    sendTime=String.valueOf(new Date().getTime());
                    registVerfiyPresenter.registCode(ctx);
                } catch (Exception ex) {
                }
            }
        }
    }
    public void reset() {
        verfiryCode1.setText("");
        verfiryLine1.setVisibility(View.VISIBLE);
        verfiryCode2.setText("");
        verfiryLine2.setVisibility(View.VISIBLE);
        verfiryCode3.setText("");
        verfiryLine3.setVisibility(View.VISIBLE);
        verfiryCode4.setText("");
        verfiryLine4.setVisibility(View.VISIBLE);
        verfiryCode.setText("");
        verfiryCode.requestFocus();
    }

    /**
     * ARGB values with full alpha: grey while the countdown runs, red once resending is allowed.
     */
    private int color_b4b4b4 = 0xffb4b4b4;// #b4b4b4
    private int color_FF5D4C = 0xffFF5D4C;// #FF5D4C
    /**
     * Created while the activity is constructed on the main thread, so it handles messages there
     * and may touch views. A tick with count above 1 shows count in the again_verfiy format in
     * grey and decrements it. The tick that finds count at 1 restores the red resend label,
     * re-enables requests and cancels the timer. Starting from 60, the ticks at 0 through 58 s
     * show 60 down to 2, and the tick at 59 s re-enables.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER_FRESH:
                    if (count > 1) {
                        canClick = false;
                        String str =getString(R.string.again_verfiy);
                        str = String.format(str, count);
                        verfifCodeBtn.setText(str);
                        verfifCodeBtn.setTextColor(color_b4b4b4);
                        count--;
                    }else{
                        canClick = true;
                        verfifCodeBtn.setTextColor(color_FF5D4C);
                        verfifCodeBtn.setText(R.string.again_verfiy1);
                        cancelTimer();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @OnClick(R.id.back)
    void onBack(View view) {

        finish();
    }

    private String inviteCode;
    private String phone;
    private String password;
    private String validateMd5;
    /**
     * Built on a Handler created with the activity, so onChange runs on the main thread. Until a
     * code has been requested, sendTime is null and changes are ignored.
     */
    private  ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // No code has been requested yet, so there is no start time to filter by
            if (sendTime == null) {
                return;
            }
            ContentResolver cr = getContentResolver();
            // Selects inbox messages whose body contains a fixed text and whose date is later than
            // sendTime, both in epoch milliseconds, newest _id first.
            Cursor cursor = cr.query(Uri.parse("content://sms/inbox"), new String[]{"_id","address", "body", "status","date"}, "body like ? and date > ?",
                    new String[]{"%知客来%",sendTime}, "_id desc");
            if (null == cursor) {
                return;
            }

            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String address = cursor.getString(1);
                String body = cursor.getString(2);
                final int status= cursor.getInt(3);
                String data= cursor.getString(4);
                Log.i("tipmsg","id:"+id+" ,status:"+status+",data:"+data);
                if (address == null) {
                    continue;
                }


                // Only the first message, in that order, that holds a run of 4 to 6 digits is
                // used, and the loop stops after it. Messages with a null address are skipped. The
                // match is greedy, so a body containing 12345678 yields 123456.
                Pattern pattern = Pattern.compile("[0-9]{4,6}");
                Matcher matcher = pattern.matcher(body);
                if (matcher.find()) {

                    final String result = matcher.group(0);
                    // Setting the digits into verfiryCode runs the TextWatcher, which for exactly
                    // four characters fills the boxes and checks the code. Moving the selection to
                    // the end makes further typing append.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                         Log.i("tipmsg","vilial code:"+result);
                            verfiryCode.setText(result);
                            verfiryCode.setSelection(verfiryCode.getText().toString().length());

                        }
                    });
                    break;

                }
            }
            // The cursor is closed after both the break and a fully read result; a failure on
            // close is only logged.
            if (cursor != null){
                try{
                    cursor.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

    };
    private Toast mToast;
    private void showDialog(String result) {
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    private Context ctx;

    @Override
    public void startMainView() {
        // Opens the main tab screen and posts a DestroyEvent with flag "3" and this class name.
        // onEventMainThread below finishes this screen on flag "3" regardless of class name.
        Intent data = new Intent();
        data.setClass(this, TabMainActivity.class);
        startActivity(data);
        EventBus.getDefault().post(new DestroyEvent("3",getCurrentClassName()));
    }

    @Override
    public void startManage() {
        // Same as startMainView, but opens the manager screen instead.
        Intent data=new Intent();
        data.setClass(this,ManageMainActivity.class);
        startActivity(data);
        EventBus.getDefault().post(new DestroyEvent("3",getCurrentClassName()));
    }

    @Override
    public void startVerifyCodeView() {

    }

    @Override
    public void registCode(RegistCodeModel datas) {
        // State "1" means a code was issued: the send button is hidden, and the returned code is
        // saved in preferences and kept in validateMd5 for the watcher's comparison. Any other
        // state shows the reply's info text.
        if (datas.getState().equals("1")) {
            sendButton.setVisibility(View.GONE);
            SharePeferenceHelper.setVerifyCode(datas.getCode());
            validateMd5 = datas.getCode();
        } else {
            ToastUtil.showTost(this, datas.getInfo());
        }
    }

    @Override
    public void veryfyCode(VerifyCodeBean verifyCodeBean) {
        // On state "1" the verified flag is stored before logging in with the phone and password
        // from the intent, so the flag stays set even if that login fails. Any other state shows
        // the reply's info text.
        if ("1".equals(verifyCodeBean.getState())) {
            SharePeferenceHelper.setDialCallerVerfied(true);
            loginPresenter.login(phone, password, this);
        } else {
            ToastUtil.showTost(this, verifyCodeBean.getInfo());
        }

    }


    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }
    /**
     * A null event is ignored. Flags "0" and "3" always finish this screen, and "1" finishes every
     * screen except the one named in the event. Any other flag finishes only the named screen.
     */
    @Override
    public void onEventMainThread(DestroyEvent event) {
        if (event!=null){
            if (event.getFlag().equals("0")){
                finish();
            }else if(event.getFlag().equals("1")){
                if (!getCurrentClassName().equals(event.getClassName())) {
                    finish();
                }
            }else if(event.getFlag().equals("3")){
                finish();
            }else{
                if (getCurrentClassName().equals(event.getClassName())){
                    finish();
                }
            }
        }
    }
}
