/*
 * Shows the "Tools" tab: a top bar and a grid of rows, each opening another screen. Most rows
 * first check a named permission through AuthHelper.getAuth and open the screen only when it
 * returns 1. Otherwise they show AuthHelper.getAuthInfo for that same key as a short toast. Views
 * and click handlers are wired by the view injector in onCreateView. The fragment is registered on
 * the default EventBus from view creation until onDestroyView. Two events let other parts of the
 * app open the reports screen or turn the notice icon red. All intents are started from a static
 * context shared by every instance.
 */
package com.brarelor.app.module.tools.layout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.BaiduReportEvent;
import com.brarelor.app.eventbus.RedAnnounceEvent;
import com.brarelor.app.module.Activity.Layout.WxActivityActivity;
import com.brarelor.app.module.Plan.Layout.PlanListActivity;
import com.brarelor.app.module.Template.Layout.ChooseTemplateActivity;
import com.brarelor.app.module.coupon.layout.CouponRedeemActivity;
import com.brarelor.app.module.dial.ui.CallServiceActivity;
import com.brarelor.app.module.main.layout.BaseFragment;
import com.brarelor.app.module.market.layout.MarketEventListActivity;
import com.brarelor.app.module.message.layout.MsgServiceActivity;
import com.brarelor.app.module.member.layout.MemberArriNoticeActivity;
import com.brarelor.app.module.member.layout.MsgCenterActivity;
import com.brarelor.app.module.member.layout.OpenSeaMembersActivity;
import com.brarelor.app.module.member.layout.ShopMembersActivity;
import com.brarelor.app.module.shop.layout.AccountActivity;
import com.brarelor.app.module.shop.layout.ManageShopActivity;

import de.greenrobot.event.EventBus;

public class ToolsFragment extends BaseFragment {

    /**
     * Shared by all instances. newInstance sets it to the caller's context and onCreateView
     * replaces it with the host activity. onDestroyView clears it only if it still points to that
     * activity. Click handlers read it, so they depend on onCreateView having run.
     */
    private static Context context = null;
    @InjectView(R.id.btn_top_bar_left)
    ImageButton backBtn;
    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.top_bar_layout)
    RelativeLayout topBarLayout;
    @InjectView(R.id.reports_layout)
    LinearLayout reportsLayout;
    @InjectView(R.id.tool_notice_img)
    ImageView noticeImg;


    /**
     * Only stores ctx in the shared static and returns a bare fragment with no arguments. The
     * stored value is overwritten as soon as the view is created.
     */
    public static ToolsFragment newInstance(Context ctx) {
        ToolsFragment newFragment = new ToolsFragment();
        context = ctx;
        return newFragment;

    }

    /**
     * Filled by initHead from SharePeferenceHelper, with "100" used when the stored role is empty.
     */
    String role = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onViewCreated(container, savedInstanceState);
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View view = inflater.inflate(
                R.layout.tools_layout2, container, false);
        // Injection must happen before initHead, because initHead dereferences backBtn, titleText
        // and topBarLayout, which are null until then.
        ButterKnife.inject(this, view);
        context = getActivity();

        // The guard prevents a second register call when the view is recreated for the same
        // fragment instance, since EventBus rejects duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initHead();

        return view;
    }

    public void initHead() {
        // INVISIBLE rather than GONE keeps the button's space, so the title keeps its position in
        // the bar.
        backBtn.setVisibility(View.INVISIBLE);
        titleText.setText("工具");
        // ARGB value: opaque white.
        titleText.setTextColor(0xffffffff);
        topBarLayout.setBackgroundColor(getResources().getColor(R.color.back_ground));
        role = SharePeferenceHelper.getRole();
        if (TextUtils.isEmpty(role)) {
            role = "100";
        }
    }

    //标签管理
    @OnClick(R.id.flag_layout)
    public void clickFlag() {
        //标签管理
        startActivity(new Intent(context, TagManageActivity.class));
    }

    //会员管理
    @OnClick(R.id.vip_manage_layout)
    public void onClickVip() {
        if (AuthHelper.getAuth("customerMgr") == 1) {
            Intent intent = new Intent(context, ShopMembersActivity.class);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, AuthHelper.getAuthInfo("customerMgr"), Toast.LENGTH_SHORT).show();
        }

    }

    //消息中心
    @OnClick(R.id.notice_layout)
    public void onClickNotice() {
        // Tapping resets the notice icon to its normal image, undoing the red badge that a
        // RedAnnounceEvent sets.
        noticeImg.setImageResource(R.mipmap.new_tool_notice);
        Intent intent = new Intent(context, MsgCenterActivity.class);
        intent.putExtra("flag", 2);
        context.startActivity(intent);
    }

    //管理营业点
    @OnClick(R.id.shop_manage)
    public void onClickShop() {
        if (AuthHelper.getAuth("shopMgr") == 1) {
            Intent intent = new Intent(context, ManageShopActivity.class);
            // The flag extra tells ManageShopActivity to open in its shop-management mode.
            intent.putExtra("flag", ManageShopActivity.SHOP_MANAGE);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, AuthHelper.getAuthInfo("shopMgr"), Toast.LENGTH_SHORT).show();
        }

    }

    //员工管理
    @OnClick(R.id.worker_manage)
    public void onClickWorker() {
        if (AuthHelper.getAuth("staffMgr") == 1) {
            Intent intent = new Intent(context, AccountActivity.class);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, AuthHelper.getAuthInfo("staffMgr"), Toast.LENGTH_SHORT).show();
        }

    }

    //短信任务
    @OnClick(R.id.msg_manage_layout)
    public void onClickMsg() {

        if (AuthHelper.getAuth("marketTask") == 1) {
            Intent intent = new Intent(context, MarketEventListActivity.class);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, AuthHelper.getAuthInfo("marketTask"), Toast.LENGTH_SHORT).show();
        }

    }

    //短信服务
    @OnClick(R.id.sms_service_layout)
    public void onClickSmsService() {

        // Gated by the same "marketTask" key as onClickMsg, so one permission controls both the
        // SMS task list and the SMS service screen.
        if (AuthHelper.getAuth("marketTask") == 1) {
            Intent intent = new Intent(context, MsgServiceActivity.class);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, AuthHelper.getAuthInfo("marketTask"), Toast.LENGTH_SHORT).show();
        }

    }

    //智能呼叫
    @OnClick(R.id.call_service_layout)
    public void onClickCall() {

        if (AuthHelper.getAuth("canTel") == 1) {
            Intent intent = new Intent(context, CallServiceActivity.class);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, AuthHelper.getAuthInfo("canTel"), Toast.LENGTH_SHORT).show();
        }


    }

    //客户报表
    @OnClick(R.id.reports_layout)
    public void onClickReport() {

        if (AuthHelper.getAuth("marketReport") == 1) {
            String url = "";
            // The template holds %@1 and %@2 placeholders. The next line swaps %@1 for the
            // URL-encoded user name; for example, a name of "a b" becomes "a%20b".
            url = "https://portal.example/j_spring_security_check?username=%@1&password=%@2&validateCode=appCode&successUrl=/AppStatistics/homepage/index.html";
            url = url.replace("%@1", Uri.encode(SharePeferenceHelper.getUserName()));

            // ReportsActivity receives the finished address in the "url" extra.
            Intent intent = new Intent(context, ReportsActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, AuthHelper.getAuthInfo("marketReport"), Toast.LENGTH_SHORT).show();
        }

    }

    //到店推送
    @OnClick(R.id.mem_notice_layout)
    public void onClickMemNotice() {

        if (AuthHelper.getAuth("visitCsrMgr") == 1) {
            Intent intent = new Intent(context, MemberArriNoticeActivity.class);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, AuthHelper.getAuthInfo("visitCsrMgr"), Toast.LENGTH_SHORT).show();
        }

    }

    //模板
    @OnClick(R.id.template_layout)
    public void onClickTemplate() {

        Intent intent = new Intent(context, ChooseTemplateActivity.class);
        // opType 2 is passed to ChooseTemplateActivity to select how it is opened from this tab.
        intent.putExtra("opType", 2);
        context.startActivity(intent);
    }

    //任务计划
    @OnClick(R.id.task_layout)
    public void onClickTask() {

        // The task, activity, template and coupon rows have no AuthHelper check and open for every
        // role.
        Intent intent = new Intent(context, PlanListActivity.class);
        context.startActivity(intent);

    }

    //微信活动
    @OnClick(R.id.activity_layout)
    public void onClickActivity() {

        Intent intent = new Intent(context, WxActivityActivity.class);
        context.startActivity(intent);
    }

    //客户管理
    @OnClick(R.id.wx_cus_layout)
    public void onClickWxCus() {

        if (AuthHelper.getAuth("openSeaMgr") == 1) {
            Intent intent = new Intent(context, OpenSeaMembersActivity.class);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, AuthHelper.getAuthInfo("openSeaMgr"), Toast.LENGTH_SHORT).show();
        }

    }

    //兑换券页面
    @OnClick(R.id.coupon_layout)
    public void onClickCopon() {

        Intent intent = new Intent(context, CouponRedeemActivity.class);
        context.startActivity(intent);

    }

    /**
     * By EventBus naming, this method runs on the main thread. performClick goes through the
     * injected debounced listener, which calls onClickReport, so the marketReport permission check
     * still applies.
     */
    public void onEventMainThread(BaiduReportEvent event) {
        reportsLayout.performClick();
    }

    /**
     * Switches the icon to its red variant until the user taps the notice row.
     */
    public void onEventMainThread(RedAnnounceEvent event) {
        noticeImg.setImageResource(R.mipmap.new_tool_notice_red);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset comes before unregistering. If an event arrived in between, onEventMainThread
        // would dereference the now-null fields.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        // The comparison avoids clearing a context that was set by another instance or by a later
        // newInstance call.
        if (context == getActivity()) {
            context = null;
        }
    }




}
