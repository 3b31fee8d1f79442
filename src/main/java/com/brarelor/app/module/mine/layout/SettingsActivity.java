/*
 * Runs the settings screen. On creation it binds views and sets up the head bar and member-notice
 * checkbox; then, when the network is available, it asks SettingsPresenter for update info and,
 * for roles "3" and "5", for the member-notice state. Presenter results come back through
 * loadDataView, onGetMemberNotice and onSetMemberNotice. loadDataView switches the downloaded and
 * not-downloaded markers and, only after the user has tapped check-update, shows an install or
 * update dialog that is handed the shared handler. loadDataView sets isForceUpdate and
 * updateVersion, and the handler reads them.
 */
package com.brarelor.app.module.mine.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.jpush.android.api.JPushInterface;

import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.config.Constant;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.DestroyEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.Interface.SettingsInterface;
import com.brarelor.app.module.mine.model.NoticeStateData;
import com.brarelor.app.module.mine.model.UpdateBean;
import com.brarelor.app.module.mine.presenter.SettingsPresenter;
import com.brarelor.app.utils.AppUtil;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;
import com.brarelor.app.widget.UpdateAppDialog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * 设置页面
 */
public class SettingsActivity extends BaseActivity implements SettingsInterface {

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.app_downloaded)
    TextView appDownloaded;
    @InjectView(R.id.app_undown)
    ImageView appUndown;

    @InjectView(R.id.member_notice_Layout)
    RelativeLayout noticeLayout;
    @InjectView(R.id.member_notice_checkbox)
    CheckBox noticeCheckbox;

    /**
     * Created in initPresenter; the checkbox listener and clickCheckUpdate call it, so they rely
     * on initPresenter having run.
     */
    private SettingsPresenter settingsPresenter = null;
    /**
     * Kept so that a new network-error toast cancels the previous one instead of queueing behind
     * it.
     */
    private Toast mToast = null;
    LinearLayout toastView = null;
    ImageView image = null;
    /**
     * Built on the first qualifying loadDataView and reused on later calls, keeping the file name
     * and force flag it was built with.
     */
    public CustomDialog installDialog = null;

    private UpdateAppDialog forceUpdataAppDialog;
    private UpdateAppDialog ingnorUpdateAppDialog;
    /**
     * Version from the last result with state "1"; the ignore message stores it as the skipped
     * version.
     */
    private String updateVersion;
    /**
     * Set only on the not-downloaded path; when true, dismissing the network-timeout alert also
     * posts a DestroyEvent and finishes.
     */
    private boolean isForceUpdate = false;
    /**
     * Stays false for the automatic check in initPresenter, so that result only switches the
     * markers; clickCheckUpdate sets it and nothing clears it, so every later result may show a
     * dialog.
     */
    private Boolean showUpdateDialog = false;

    /**
     * Long presses on the check-update row counted since the last onResume; see editUrl.
     */
    private int longClickCount = 0;

    private int longClickAbout = 0;

    /**
     * Handed to the update and install dialogs built in loadDataView; each what code below maps to
     * one reaction, and any other code does nothing here before reaching super.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case Constant.FORCE_UPDATE_APP:
                // A network state of 0 is treated as offline and shows the timeout alert; any
                // other value opens the download screen.
                if (NetUtil.getNetworkState(SettingsActivity.this) != 0) {
                    Intent intent = new Intent(SettingsActivity.this, DownLoadActivity.class);
                    startActivity(intent);
                } else {
                    CustomDialog.Builder connectTimeOutDialog = MultiDialog.alert(SettingsActivity.this, getResources().getString(R.string.network_timeout));
                    connectTimeOutDialog.setNeutralButtonText(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (isForceUpdate) {//如果有强制更新，则向主页发送销毁通知，然后退出应用
                                EventBus.getDefault().post(new DestroyEvent("0", ""));
                                finish();
                            }
                        }
                    });
                    // Avoids showing the alert on an activity that is already finishing.
                    if (!isFinishing() && connectTimeOutDialog != null) {
                        connectTimeOutDialog.create().show();
                    }
                }
                break;
            case Constant.INGONOR_UPDATE_APP:
                // Flips the markers to not downloaded and stores updateVersion, as set by the last
                // loadDataView, as the ignored version.
                appDownloaded.setVisibility(View.GONE);
                appUndown.setVisibility(View.VISIBLE);
                SharePeferenceHelper.setAppIngnorVersion(updateVersion);
                break;
            case Constant.UPDATE_EXIT:
                // Same exit as a forced update refused offline: posts a DestroyEvent on the
                // default EventBus, then finishes this screen.
                EventBus.getDefault().post(new DestroyEvent("0", ""));
                finish();
                break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        ButterKnife.inject(this);
        initHeadBar();
        // Runs after injection and initHeadBar because it toggles noticeLayout and relies on the
        // checkbox listener being in place.
        initPresenter();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Created before the network check, so it exists even offline for the checkbox and
        // check-update handlers.
        settingsPresenter = new SettingsPresenter(this);
        //判断网络是否可以
        if (NetUtil.isAvailableNetWork(this)) {
            //获取升级信息
            settingsPresenter.getUpdateInfo(this);
            //根据用户角色，展示会员消息提醒设置
            if (SharePeferenceHelper.getRole().equals("3") || SharePeferenceHelper.getRole().equals("5")) {
                // getRole must not return null here, since equals is called on its result.
                settingsPresenter.getMemberNotice(this);
                noticeLayout.setVisibility(View.VISIBLE);
            } else {
                // Only reached online; offline, noticeLayout keeps the visibility its layout gives
                // it.
                noticeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
        titleText.setText(R.string.settings_title);
        back.setVisibility(View.VISIBLE);

        // The checkbox has already toggled when this runs, so isChecked is the state the user just
        // asked for.
        noticeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((CheckBox)v).isChecked();//会员消息推送
                if (NetUtil.isAvailableNetWork(SettingsActivity.this)) {//如果网络连通
                    if (isChecked) {//开启会员消息提醒
                        // The presenter gets 1 to enable or 0 to disable, and the push tag is
                        // changed at once without waiting for the presenter's reply.
                        settingsPresenter.setMemberNotice(SettingsActivity.this, 1);
                        openTag(true);
                    } else {//关闭会员消息提醒
                        settingsPresenter.setMemberNotice(SettingsActivity.this, 0);
                        openTag(false);
                    }
                } else {
                    // Offline, the toggle is undone so the box keeps showing the previous state.
                    noticeCheckbox.setChecked(!isChecked);
                    ToastUtil.showTost(SettingsActivity.this, "无法连接网络 请检查网络设置后重试");
                }
            }
        });
    }

    /**开启或关闭标签
     * @param flag
     */
    private void openTag(Boolean flag) {
        // Adds the "arrival" tag on enable and deletes the same tag on disable.
        if (flag) {
            Set<String> sets = new HashSet<String>();
            sets.add("arrival");
            JPushInterface.addTags(this, 2, sets);
        } else {
            Set<String> sets = new HashSet<String>();
            sets.add("arrival");
            JPushInterface.deleteTags(this, 3, sets);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the long-press count so the URL editor needs a fresh run of presses each time the
        // screen comes back.
        longClickCount = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.to_change_pwd_Layout)
    public void toChangePwd() {
        startActivity(new Intent(this, MyInfoActivity.class));
    }

    @OnClick(R.id.rl_settings_checkupdate)
    public void clickCheckUpdate() {
        showUpdateDialog = true;
        // Online, asks the presenter again; this time the result reaches loadDataView with
        // showUpdateDialog set.
        if (NetUtil.isAvailableNetWork(this)) {
            settingsPresenter.getUpdateInfo(this);
        } else {
            // Cancels the previous toast so repeated taps don't stack several messages.
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_network_error), Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            // Puts the network-error icon at index 0, ahead of the text, inside the toast's
            // default view; this relies on getView returning a LinearLayout.
            toastView = (LinearLayout)mToast.getView();
            image = new ImageView(getApplicationContext());
            image.setImageResource(R.drawable.network_exception);
            toastView.addView(image, 0);
            mToast.show();
        }
    }

    @OnLongClick(R.id.rl_settings_checkupdate)
    public boolean editUrl() {
        // Trace: presses one to three raise the count from 0 to 3; the fourth press and every
        // press after it open UrlEditActivity until onResume sets the count back to 0.
        if (longClickCount < 3) {
            longClickCount++;
        } else {
            startActivity(new Intent(this, UrlEditActivity.class));
        }
        // Returning true consumes the long press, so the normal click handler does not also fire
        // when the finger lifts.
        return true;
    }

    @OnClick(R.id.btn_top_bar_left)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.btn_logoff)
    public void clickLogOff() {
        // MultiDialog builds the logout confirmation; showing it is all this screen does.
        CustomDialog.Builder logoutDialog = MultiDialog.logoutDialog(this);
        logoutDialog.show();
    }

    @Override
    public void loadDataView(UpdateBean updateBean) {
        // A null result is ignored. State "1" takes the update path; any other state only shows
        // the result's info text, and only after a manual check.
        if (updateBean != null) {
            if (updateBean.getState().equals("1")) {
                updateVersion = updateBean.getVersion();
                String isRequiredUpdate = updateBean.isRequiredUpdate;
                SharePeferenceHelper.setUpdateLastVerionTip(updateBean.getUpdateContent());
                String url = updateBean.getUrl();
                // Stores the URL in the static MyApplication.updateApkPath even when it is null or
                // empty.
                MyApplication.updateApkPath = url;
                if (url != null && !url.equals("")) {
                    int lastIndex = url.lastIndexOf("/");
                    if (lastIndex != -1) {
                        // Saves the expected file name: the last URL segment with "_" plus the
                        // version inserted before every dot, e.g. ".../app.apk" with version "2.1"
                        // gives "app_2.1.apk".
                        SharePeferenceHelper.setUpdateLastVerion(url.substring(lastIndex + 1).replace(".", "_" + updateVersion + "."));
                    }
                }
                //文件是否存在
                boolean isExistFile = false;
                try {
                    // An IOException leaves isExistFile false, so the not-downloaded path runs.
                    isExistFile = AppUtil.isExitAppFile(this);
                } catch (IOException e1) {
                }
                if (isExistFile) {
                    //app已下载完成
                    appDownloaded.setVisibility(View.VISIBLE);
                    appUndown.setVisibility(View.GONE);
                    String lastFileName = null;
                    try {
                        lastFileName = AppUtil.getDownLastedFilePath(this);
                        // A missing or blank path stops here, with the downloaded marker already
                        // shown but no dialog.
                        if (lastFileName == null || lastFileName.trim().equals("")) {
                            return;
                        } else {
                            if (showUpdateDialog) {
                                if (installDialog == null) {
                                    // Only "1" after trimming forces installation; any other value
                                    // builds the optional dialog, and isRequiredUpdate must not be
                                    // null.
                                    if (isRequiredUpdate.trim().equals("1")) {
                                        //强制安装
                                        installDialog = MultiDialog.showInstallDialog(this, lastFileName, handler, true);
                                    } else {
                                        //不强制安装
                                        installDialog = MultiDialog.showInstallDialog(this, lastFileName, handler, false);
                                    }
                                }
                                installDialog.show();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Not downloaded: the markers flip, and a manual check shows an update dialog
                    // whose force flag follows isRequiredUpdate.
                    appDownloaded.setVisibility(View.GONE);
                    appUndown.setVisibility(View.VISIBLE);
                    //app没下载过
                    if (isRequiredUpdate.trim().equals("1")) {//强制更新
                        String content = updateBean.getUpdateContent();
                        // Recorded even when no dialog is shown, so a later network-timeout alert
                        // in the handler still knows to exit.
                        isForceUpdate = true;
                        if (showUpdateDialog) {
                            forceUpdataAppDialog = new UpdateAppDialog(this, content, true, handler);
                            // Not cancelable, so back or an outside tap cannot dismiss it; only
                            // its own buttons close it.
                            forceUpdataAppDialog.setCancelable(false);
                            // Skips showing while the activity is finishing.
                            if (isFinishing() || forceUpdataAppDialog == null) {
                                return;
                            } else {
                                forceUpdataAppDialog.show();
                            }
                        }
                    } else {//不是强制更新
                        String content = updateBean.getUpdateContent();
                        isForceUpdate = false;
                        if (showUpdateDialog) {
                            ingnorUpdateAppDialog = new UpdateAppDialog(this, content, false, handler);
                            // Also not cancelable, like the forced dialog, so the user must pick
                            // one of its buttons.
                            ingnorUpdateAppDialog.setCancelable(false);
                            if (isFinishing() || ingnorUpdateAppDialog == null) {
                                return;
                            } else {
                                ingnorUpdateAppDialog.show();
                            }
                        }
                    }
                }
            } else {
                if (showUpdateDialog) {
                    // Shows the result's info text in an alert, only after a manual check.
                    CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, updateBean.getInfo());
                    customDialog.show();
                }
            }
        }
    }

    /**
     * Empty: this screen shows no progress indicator for presenter calls.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Bound to the back bar, separately from clickBack on btn_top_bar_left; both just finish.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public void onGetMemberNotice(NoticeStateData noticeStateData) {
        if (noticeStateData != null) {
            // Any enable value other than 1 leaves the box unchecked; a null result leaves it
            // unchanged.
            if (noticeStateData.getEnable() == 1) {//开启了会员消息推送
                noticeCheckbox.setChecked(true);
            } else {//关闭了会员消息推送
                noticeCheckbox.setChecked(false);
            }
        }
    }

    @Override
    public void onSetMemberNotice(StatusData statusData) {
        // Fetches the notice state again after a change, so the checkbox ends on the presenter's
        // reported value whatever statusData holds.
        settingsPresenter.getMemberNotice(this);
    }
}
