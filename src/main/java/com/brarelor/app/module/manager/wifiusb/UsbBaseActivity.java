/*
 * Base screen for the USB pages: it draws under the status bar and offers snackbar and toast
 * messages, custom dialogs, a counted progress overlay and a popup menu. In onResume it installs
 * itself as UsbReadUtil's single static scan listener, so the screen resumed last receives
 * scanStart, permissionDeny and scanResult. permissionDeny registers mUsbReceiver and asks
 * UsbManager for permission, and a granted reply starts a new scan. A scan that finds devices
 * shows the progress overlay and calls UsbUtils for device info. Subclasses fill the popup menu
 * through getMenuData and handle picks in menuItemClicked.
 */
package com.brarelor.app.module.manager.wifiusb;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.module.manager.wifiusb.entry.PopMenuItem;
import com.brarelor.app.module.manager.wifiusb.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class UsbBaseActivity extends AppCompatActivity implements UsbReadUtil.UsbScanListener {
    /**
     * TAG is the simple name of the runtime subclass, so the "Main" test in onResume depends on
     * the concrete class name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected final boolean DEBUG = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setfullScreen();
    }

    /**
     * On KitKat and later it clears the translucent bar flags, lays content out behind the status
     * bar with stable insets and lets the window paint the bar backgrounds. Any exception is
     * printed, and the window keeps whatever steps already ran.
     */
    public void setfullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Window window = getWindow();

                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                window.getDecorView().setSystemUiVisibility(

                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (Build.VERSION.SDK_INT >= 21) {
                    TypedValue typedValue = new TypedValue();
                    // The theme's colorPrimary is resolved to a resource id and read back as a
                    // colour, defaulting to 0 (fully transparent) when it is missing.
                    getTheme().resolveAttribute(
                            android.R.attr.colorPrimary, typedValue, true);
                    int[] attribute = new int[]{android.R.attr.colorPrimary};
                    TypedArray array = obtainStyledAttributes(
                            typedValue.resourceId, attribute);
                    int color = array.getColor(0, 0);
                    array.recycle();
                    window.setStatusBarColor(color);
                } else {
                    // setStatusBarColor exists only from API 21, so older versions get a
                    // translucent status bar instead.
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
        }catch(Exception e)

        {
            e.printStackTrace();
        }
    }

}
    protected boolean isReadInfo = false;
    protected void toastOld(String s){
        MyApplication.getApplication().toast(s);
    }
    protected void toastOld(int resId){
        MyApplication.getApplication().toast(resId);
    }

    /**
     * Shows a long Snackbar on the decor view and logs the text; the "Action" button has no
     * listener.
     */
    protected void toast(String s) {
        Log.v(TAG, "toast: " + s);

        Snackbar.make(getWindow().getDecorView(), s, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    protected void toast(int resId) {
        toast(getString(resId));
    }

    protected AlertDialog alertDialog;

    /**
     * Cancels the dialog held in alertDialog before showing a new one, so one tracked dialog at
     * most is kept. A title or cancel id of 0 or less hides that part, and alertDialog ends up
     * null if showing fails.
     */
    protected void showAlertDialog(int titleResId, CharSequence msg, int confirmId, int cancleId, final DialogAction dialogAction) {
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
        }
        // msg is a CharSequence, so this call resolves to the protected showDialog overload, not
        // the private String one.
        alertDialog = showDialog(titleResId > 0 ? getString(titleResId) : null, msg, getString(confirmId), cancleId > 0 ? getString(cancleId) : null, dialogAction);
    }


    /**
     * Fills R.layout.alert_dialog: an empty title or empty cancel text hides that view, and a null
     * message hides the message. Returns null when show throws.
     */
    protected AlertDialog showDialog(String title, CharSequence msg, String yes, String no, final DialogAction dialogAction) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View convertView = inflater.inflate(R.layout.alert_dialog, null);
        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        TextView msgView = (TextView) convertView.findViewById(R.id.msg);
        TextView yesTv = (TextView) convertView.findViewById(R.id.yes);
        TextView noTv = (TextView) convertView.findViewById(R.id.no);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (msg == null) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setText(msg);
        }


        yesTv.setText(yes);
        if (TextUtils.isEmpty(no)) {
            noTv.setVisibility(View.GONE);
        } else {
            noTv.setText(no);

        }
        builder.setView(convertView);
        final AlertDialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Listeners are set only after show succeeds; each button dismisses the dialog first, then
        // calls the action if one was given.
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogAction != null) {
                    dialogAction.positiveAction();
                }
            }
        });
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogAction != null) {
                    dialogAction.negativeAction();
                }
            }
        });
        // The dialog takes 85% of the screen width, e.g. 0.85 * 1080 = 918 px.
        int wid = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        //设置Dialog的大小
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = wid;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(params);
        return dialog;


    }


    /**
     * A null field does nothing; otherwise the keyboard is forced on for the field and then hidden
     * through the field's window token.
     */
    protected void hideInoutMethosManager(EditText et) {
        if (et != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);//强制隐藏键盘
        }


    }

    protected void toggleInoutMethosManager() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }


    /**
     * Colours characters from start up to end, end excluded; a null text gives an end of 0.
     */
    protected SpannableStringBuilder getTextSpan(String msgContent, int start, int end, int corlor) {
        SpannableStringBuilder textbBuilder = new SpannableStringBuilder(msgContent);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(corlor);
        textbBuilder.setSpan(colorSpan, start, msgContent == null ? 0 : end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textbBuilder;
    }

    /**
     * Same as the three-argument version, but the colour runs from start to the end of the text.
     */
    protected SpannableStringBuilder getTextSpan(String msgContent, int start, int corlor) {
        SpannableStringBuilder textbBuilder = new SpannableStringBuilder(msgContent);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(corlor);
        textbBuilder.setSpan(colorSpan, start, msgContent == null ? 0 : msgContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textbBuilder;
    }


    /**
     * Decodes a drawable shrunk by a whole-number factor, and resId 0 returns null. A first pass
     * reads only the bounds, and the factor is the larger of the height and width ratios, a zero
     * target counting as 1. A 400x300 image with a 100x100 target gives hs 3 and ws 4, so factor
     * 4. A target larger than the image gives 0, which is raised to 1 for a full-size decode.
     */
    public Bitmap initImage(int resId, int width, int height) {
        Bitmap bitmap = null;
        if (resId == 0) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        int hs = height == 0 ? 1 : options.outHeight / height;

        int ws = width == 0 ? 1 : options.outWidth / width;
        if (hs > ws)
            options.inSampleSize = hs;
        else
            options.inSampleSize = ws;
        if (options.inSampleSize == 0) {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
        return bitmap;
    }



    /**
     * Inflates the progress layout without attaching it; showXProgressDialog looks up R.id.tv
     * inside it for the text.
     */
    public View createXProgressDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.myprogress, null);
        return layout;
    }

    /**
     * 显示x进度对话框
     */
    protected View mViewXProgressDialog;
    protected TextView mTextViewXProgress;
    /**
     * x进度对话框的显示
     */
    protected int mXProgressDialogShowCount;
    /**
     * 是否显示xProgressDialog
     */
    protected boolean mIsXProgressDialogShowing;
    /**
     * Read only on the first show: when true the wrapper is made clickable, so touches on it do
     * not reach views beneath.
     */
    protected boolean mIsXProgressFocusable;
    /**
     * Once true, the wrapper stays in the content view and later shows only change its visibility.
     */
    private boolean mIsXProgressAdded;

    protected void showXProgressDialog() {
        showXProgressDialog((String) null);
    }

    protected void showXProgressDialog(int resId) {
        showXProgressDialog(getString(resId));
    }

    public void setXProgressText(String text) {
        if (mTextViewXProgress != null) {
            if (TextUtils.isEmpty(text)) {
                mTextViewXProgress.setVisibility(View.GONE);
            } else {
                mTextViewXProgress.setVisibility(View.VISIBLE);
                mTextViewXProgress.setText(text);
            }
        }
    }


    /**
     * 显示x进度对话框
     */
    protected void showXProgressDialog(String text) {
        // Every call raises the count, even when the overlay is already showing, so each show
        // needs a matching dismissXProgressDialog(). Two shows and one dismiss leave the count at
        // 1 and the overlay visible.
        mXProgressDialogShowCount++;
        if (mIsXProgressDialogShowing) {
            setXProgressText(text);
        } else if (mIsXProgressAdded) {
            mViewXProgressDialog.setVisibility(View.VISIBLE);
            mIsXProgressDialogShowing = true;
            setXProgressText(text);
        } else {
            // First show: builds the layout, wraps it in a centred FrameLayout added over the
            // content, and keeps the wrapper for later shows and hides.
            View layout = createXProgressDialog();
            mTextViewXProgress = (TextView) layout.findViewById(R.id.tv);
            setXProgressText(text);
            FrameLayout wrap = addCoverView();
            if (mIsXProgressFocusable) {
                wrap.setClickable(true);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            wrap.addView(layout, lp);
            mViewXProgressDialog = wrap;
            mIsXProgressDialogShowing = true;
            mIsXProgressAdded = true;
        }
    }

    /**
     * addContentView places the wrapper on top of the existing content, sized to wrap its child
     * and centred.
     */
    protected FrameLayout addCoverView() {
        FrameLayout.LayoutParams lpWrap = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpWrap.gravity = Gravity.CENTER;
        FrameLayout wrap = new FrameLayout(this);
        addContentView(wrap, lpWrap);
        return wrap;
    }

    /**
     * 取消x进度对话框显示
     */
    protected void dismissXProgressDialog() {
        // Only counts down while the overlay is showing, and the count is reset to 0 when it
        // hides, so extra dismisses cannot push it below zero.
        if (mIsXProgressDialogShowing && --mXProgressDialogShowCount <= 0) {
            mXProgressDialogShowCount = 0;
            mViewXProgressDialog.setVisibility(View.GONE);
            mIsXProgressDialogShowing = false;
        }
    }


    /**
     * With force the overlay hides whatever the count is; without force this behaves like the
     * no-argument version. If no overlay was ever built, only the count is reset.
     */
    protected void dismissXProgressDialog(boolean force) {
        if (mViewXProgressDialog == null) {
            mXProgressDialogShowCount = 0;
            return;
        }
        if (force) {
            mXProgressDialogShowCount = 0;
            mViewXProgressDialog.setVisibility(View.GONE);
            mIsXProgressDialogShowing = false;
        } else {
            if (mIsXProgressDialogShowing && --mXProgressDialogShowCount <= 0) {
                mXProgressDialogShowCount = 0;
                mViewXProgressDialog.setVisibility(View.GONE);
                mIsXProgressDialogShowing = false;
            }
        }
    }


    /**
     * Differs from the protected overload: it sets the view after show and caps the width at
     * SystemUtils.dipToPixel(this, 300). An empty message hides the message view, the cancel text
     * is drawn in R.color.ff_gray, and exceptions from show are not caught.
     */
    private AlertDialog showDialog(String title, String msg, String yes, String no, final DialogAction dialogAction) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View convertView = inflater.inflate(R.layout.alert_dialog, null, false);
        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        TextView msgView = (TextView) convertView.findViewById(R.id.msg);
        TextView yesTv = (TextView) convertView.findViewById(R.id.yes);
        TextView noTv = (TextView) convertView.findViewById(R.id.no);
        if (title != null && !title.isEmpty()) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(msg)) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setText(msg);
        }

        yesTv.setText(yes);
        if (TextUtils.isEmpty(no)) {
            noTv.setVisibility(View.GONE);
        } else {
            noTv.setText(no);
            noTv.setTextColor(ContextCompat.getColor(this, R.color.ff_gray));
        }
        dialog.show();
        dialog.setContentView(convertView);
        int maxWid = SystemUtils.dipToPixel(this, 300);
        int wid = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        if (wid > maxWid) {
            wid = maxWid;
        }

//设置Dialog的大小
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = wid;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(params);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogAction != null) {
                    dialogAction.positiveAction();
                }
            }
        });

        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only if the dialog is still showing, then runs the negative action
                // either way.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (dialogAction != null) {
                    dialogAction.negativeAction();
                }
            }
        });
        return dialog;

    }


    protected void exitApp() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks ActivityManager to kill the background processes of this app's package.
        am.killBackgroundProcesses(getPackageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the static listener, so only the most recently resumed screen gets scan
        // callbacks.
        UsbReadUtil.setUsbScanLis(this);
        // Only screens whose class name contains "Main" rescan, and only when no driver is set.
        // The tag "Main onresume" does not contain "onResume" with that capitalisation, so
        // UsbReadUtil runs the scan whatever its isShowPermission flag holds.
        if (MyApplication.getDriver() == null && TAG.contains("Main")) {
            UsbReadUtil.getInstance().refreshDeviceList("Main onresume");
        }
    }


    protected void copyString(String label, String text) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        cmb.setPrimaryClip(clip);
    }


    /**
     * Handles the reply to the request made in permissionDeny: a grant starts a new scan, a
     * refusal shows a toast, and any other action is logged.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbPermissionReciver.ACTION_USB_PERMISSION.equals(action)) {
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
                        false);
                if (granted) {
                    UsbReadUtil.getInstance().refreshDeviceList("ACTION_USB_PERMISSION");
                } else {
                    toastOld("没有USB读写权限");
                }
            } else {
                Log.d(TAG, action);

            }
        }
    };

    @Override
    public void scanResult(List<DeviceEntry> result) {
        // A null result is treated like an empty one.
        int size = result == null ? 0 : result.size();
        if (size == 0) {
            toast(R.string.title_noDevices);
        } else {
            // This raises the overlay count, so it needs a matching dismiss to hide again.
            showXProgressDialog(R.string.menu_main_read);
            UsbUtils.getInstance().getInfo();


        }
    }


    @Override
    public void scanStart() {

    }

    @Override
    public void permissionDeny(final UsbDevice device) {
        // UsbReadUtil calls this from its background task, once per device without permission in
        // each scan, so the UI work is posted to the main thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast("questPermission");
                IntentFilter filter = new IntentFilter(UsbPermissionReciver.ACTION_USB_PERMISSION);
                UsbBaseActivity.this.registerReceiver(mUsbReceiver, filter);
                //获取系统权限
                PendingIntent mPendingIntent = PendingIntent.getBroadcast(UsbBaseActivity.this, 0, new Intent(UsbPermissionReciver.ACTION_USB_PERMISSION), 0);
                UsbManager mUsbManager = (UsbManager) UsbBaseActivity.this.getSystemService(Context.USB_SERVICE);
                mUsbManager.requestPermission(device, mPendingIntent);
            }
        });

    }

    private PopupMenu moreMenu;
    private Toast toast;
    /**
     * 显示更多的menu
     */
    protected void showMoreMenu(View v) {
        // The PopupMenu is created once against the first anchor view, and later calls reuse it
        // with that anchor.
        if (moreMenu == null) {
            moreMenu = new PopupMenu(this, v, Gravity.RIGHT);
        }
        Menu menu = moreMenu.getMenu();
        // The menu is rebuilt from getMenuData on every call; a null list skips showing, and the
        // default empty list shows an empty menu.
        menu.clear();
        ArrayList<PopMenuItem> popm = getMenuData(v);
        if (popm != null) {
            for (PopMenuItem item : popm) {
                menu.add(Menu.NONE, item.getMenuId(), Menu.NONE, item.getTitle());
            }
            moreMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    menuItemClicked(item.getItemId());
                    return true;
                }
            });
            moreMenu.show();
        }
    }

    /**
     * Empty hook; subclasses override it to act on the id of the picked menu item.
     */
    public void menuItemClicked(int id) {

    }

    protected ArrayList<PopMenuItem> getMenuData(View v) {
        return new ArrayList<>();
    }
}
