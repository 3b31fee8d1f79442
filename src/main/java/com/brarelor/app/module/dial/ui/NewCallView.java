/*
 * Builds the overlay window shown during a call. The constructor inflates the popup layout, picks
 * up its name, message, header and button views, and prepares WindowManager.LayoutParams as a
 * full-screen, non-focusable overlay. setParams(int) then resizes those same params, choosing a
 * wrap-content centered window or a top-anchored one whose height and half-page background depend
 * on device brand and model. The no-argument setParams reuses the height stored by that call, so
 * it must come after it. The setters replace field references only and leave the inflated layout
 * untouched.
 */
package com.brarelor.app.module.dial.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.widget.MyRippleLayout;

public class NewCallView extends FrameLayout{



    private TextView nameTextView;
    private TextView msgTextView;

    private MyRippleLayout headerLayout;

    private LinearLayout endCallBtn;

    private ImageButton callViewBackBtn;

    private WindowManager mWindowManager;

    private ImageView headerView;

    private WindowManager.LayoutParams params;

    private RelativeLayout callViewLayout;

    /**
     * Background drawable chosen by setParams(int) for the top-anchored window; 0 until that runs.
     */
    int haldRes = 0;
    /**
     * Height in pixels computed by setParams(int), kept for the no-argument setParams.
     */
    int heightTemp = 0;



    public NewCallView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.new_call_interface_popup_window,this);
        nameTextView = (TextView) this.findViewById(R.id.name);
        msgTextView = (TextView) this.findViewById(R.id.msg);
        endCallBtn = (LinearLayout)this.findViewById(R.id.callBtn);
        callViewBackBtn = (ImageButton)this.findViewById(R.id.close_view);
        headerLayout =(MyRippleLayout)this.findViewById(R.id.header_layout);
        callViewLayout = (RelativeLayout)this.findViewById(R.id.call_view_layout);
        headerView = (ImageView)this.findViewById(R.id.callee_head);
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        initParams();

    }

    /**
     * This constructor does not inflate the layout, so every view field, the window manager and
     * params stay null.
     */
    public NewCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * FLAG_NOT_FOCUSABLE keeps key input with the window behind. FLAG_NOT_TOUCH_MODAL passes
     * touches outside this window's bounds to windows behind it. The window is centred with no
     * offset.
     */
    public void initParams(){
        // 设置window type
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        // 设置Window flag
        params.flags =   WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // 设置悬浮窗口长宽数据
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        params.alpha = 1;
        params.gravity = Gravity.CENTER;

        params.x = 0;
        params.y = 0;
    }

    /**
     * Only the value 5 selects the centered wrap-content window. Any other value uses the
     * brand-specific height and leaves params.width at MATCH_PARENT from initParams.
     */
    public void setParams(int sdkVersion){
        if (sdkVersion == 5 ){
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            params.format =  PixelFormat.TRANSPARENT;
        }else{
            // This is integer arithmetic on the display height. For 1920 px the default is
            // 1920/10*6 = 1152. The branches below give 960 on xiaomi, 626 on smartisan, 818 on an
            // oppo R8 model, and 868 when the model contains 7295a. The brand checks run first, so
            // a xiaomi whose model contains 7295a still gets 960.
            int height = (mWindowManager.getDefaultDisplay().getHeight() / 10 ) * 6;
            int haldResTemp = R.drawable.dial_page_bg_half;
            String brand =Build.BRAND.toLowerCase();
            String model = Build.MODEL;

            if (brand.equals("xiaomi")){
                haldResTemp = R.drawable.dial_page_bg_half_xiaomi;
                height = (mWindowManager.getDefaultDisplay().getHeight() / 10 ) * 5;
            }else if (brand.equals("smartisan")){
                haldResTemp = R.drawable.dial_page_bg_half_smartisan;
                height = (mWindowManager.getDefaultDisplay().getHeight() / 10 ) * 3 + 50;
            }else if (brand.equals("oppo") && model.startsWith("R8")){
                height = (mWindowManager.getDefaultDisplay().getHeight() / 10 ) * 4 + 50;
            }else if (model.toLowerCase().contains("7295a")){
                height = (mWindowManager.getDefaultDisplay().getHeight() / 10 ) * 4 + 100;
            }
            haldRes = haldResTemp;
            heightTemp = height;
            params.height = heightTemp;

            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.format =  PixelFormat.TRANSPARENT;
        }
    }


    /**
     * Reapplies heightTemp with top-left gravity; if setParams(int) has not yet taken its non-5
     * path, heightTemp is 0.
     */
    public void setParams(){

        params.height = heightTemp;

        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.format =  PixelFormat.TRANSPARENT;
    }



    public TextView getMsgTextView() {
        return msgTextView;
    }

    public void setMsgTextView(TextView msgTextView) {
        this.msgTextView = msgTextView;
    }

    public TextView getNameTextView() {
        return nameTextView;
    }

    public void setNameTextView(TextView nameTextView) {
        this.nameTextView = nameTextView;
    }

    public ImageView getHeaderView() {
        return headerView;
    }

    public void setHeaderView(ImageView headerView) {
        this.headerView = headerView;
    }

    public MyRippleLayout getHeaderLayout() {
        return headerLayout;
    }

    public LinearLayout getEndCallBtn() {
        return endCallBtn;
    }

    public void setEndCallBtn(LinearLayout endCallBtn) {
        this.endCallBtn = endCallBtn;
    }

    public ImageButton getCallViewBackBtn() {
        return callViewBackBtn;
    }

    public void setCallViewBackBtn(ImageButton callViewBackBtn) {
        this.callViewBackBtn = callViewBackBtn;
    }

    public WindowManager getmWindowManager() {
        return mWindowManager;
    }

    public void setmWindowManager(WindowManager mWindowManager) {
        this.mWindowManager = mWindowManager;
    }

    /**
     * Returns the live params object, so changes made by either setParams show through it.
     */
    public WindowManager.LayoutParams getParams() {
        return params;
    }

    public int getHaldRes() {
        return haldRes;
    }

    public void setHaldRes(int haldRes) {
        this.haldRes = haldRes;
    }

    public RelativeLayout getCallViewLayout() {
        return callViewLayout;
    }

    public void setCallViewLayout(RelativeLayout callViewLayout) {
        this.callViewLayout = callViewLayout;
    }
}
