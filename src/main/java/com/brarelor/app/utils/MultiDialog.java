/*
 * Builds the app's common dialogs on top of CustomDialog.Builder: a two-button confirm, a
 * one-button alert, a logout confirm and an install prompt for a downloaded update. Most methods
 * return the builder unshown, so the caller can still change it and must call show(). The logout
 * flow runs the server call on a worker thread, then posts back to the main looper to clear the
 * saved login state and open LoginActivity. The install prompt returns an already created dialog
 * and reports a forced-update exit through the caller's Handler.
 */
package com.brarelor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brarelor.app.config.Constant;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.layout.LoginActivity;
import com.brarelor.app.widget.CustomDialog;

import java.io.File;

/**
 * 常用对话框
 */
public class MultiDialog {

    /**
     * 提示对话框：内容为message（null时不显示），带"取消"和"确定"按钮，两者默认只关闭对话框
     */
    public static CustomDialog.Builder getAlertDialog(Context context, String message) {
        // Passing null listeners leaves CustomDialog's own behaviour, where a click only dismisses
        // the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * 只有一个"确定"按钮的提示
     */
    public static CustomDialog.Builder alert(Context context, String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message);
        // The neutral slot is used alone, so the button row holds a single full-width button.
        builder.setNeutralButtonText("确定", null);
        return builder;
    }

    /**
     * 退出登录：确定后在线程中通知服务器注销，然后清除登录状态和session，回到登录页
     */
    public static CustomDialog.Builder logoutDialog(final Context context) {
        // Starts from the plain confirm dialog and then replaces only its positive button's
        // listener; the cancel button still just closes.
        CustomDialog.Builder builder = getAlertDialog(context, "确定要退出登录吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final Handler handler = new Handler(Looper.getMainLooper());
                // The logout request goes over the network, so it runs off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpUtils.logout(context);
                        } catch (Exception e) {
                            // A failed request is only logged, and the local logout below still
                            // runs.
                            e.printStackTrace();
                        }
                        // 注销请求要带着session发出，所以请求结束后再清除
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main looper, so preference writes and startActivity
                                // happen on the UI thread.
                                SharePeferenceHelper.setLoginStatus(false);
                                SharePeferenceHelper.setSession("");
                                HttpUtils.hasLogin = false;
                                Intent intent = new Intent(context, LoginActivity.class);
                                // A non-Activity context has no task of its own, and Android
                                // requires NEW_TASK to start an activity from it.
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                            }
                        });
                    }
                }).start();
            }
        });
        return builder;
    }

    /**
     * 新版本已下载，提示安装。强制安装时不能取消，"退出"会发送400消息让页面退出应用
     */
    public static CustomDialog showInstallDialog(final Context context, final String filePath,
                                                 final Handler handler, final boolean isForce) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("发现新版本");
        builder.setMessage("新版本已下载完成，是否立即安装？");
        builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // CustomDialog dismisses the dialog after this listener returns, so the prompt
                // closes once the installer is opened.
                AppUtil.openFile(context, new File(filePath));
            }
        });
        if (isForce) {
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // In forced mode handler must be non-null, or this click throws.
                    handler.sendEmptyMessage(Constant.UPDATE_EXIT);
                }
            });
            // With cancel disabled, the back key cannot close the forced prompt, leaving only
            // install or exit.
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("取消", null);
        }
        // The dialog is created here but not shown; the caller must call show().
        return builder.create();
    }
}
