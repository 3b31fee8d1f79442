/*
 * Drives a customer detail screen: a toolbar with back and edit buttons, a three-tab pager, and
 * bottom actions for records, plans, calls, SMS, sales stage and staff assignment. onCreate reads
 * the customer id and flags from the Intent, binds views, creates the presenter, then builds the
 * toolbar and the pager, reusing any fragments the FragmentManager restored. Each click handler
 * first checks couldNotEdit or the stored role and auth flags, then starts another screen,
 * delegates to the main fragment, or calls the presenter. Presenter results come back through the
 * WxCusDetailInterface callbacks, which update the assignment view, the isReceived flag and
 * clerkAccountName, and post EventBus events so other screens refresh.
 */
package com.brarelor.app.module.wxCus.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.config.Constant;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.AddCommRecordEvent;
import com.brarelor.app.eventbus.AssignEvent;
import com.brarelor.app.eventbus.MemberRefreshEvent;
import com.brarelor.app.eventbus.MemberTagChangeEvent;
import com.brarelor.app.module.Plan.Layout.AddPlanMenuActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.layout.AddCommRecordActivity;
import com.brarelor.app.module.member.layout.ClerkAccountActivity;
import com.brarelor.app.module.member.layout.MemberTaskFragmemt;
import com.brarelor.app.module.member.layout.MemberTrackRecordFragmemt;
import com.brarelor.app.module.member.layout.PictureDetailActivity;
import com.brarelor.app.module.member.layout.SaleStageChooseActivity;
import com.brarelor.app.module.wxCus.Interface.WxCusDetailInterface;
import com.brarelor.app.module.wxCus.model.WxCusDetailData;
import com.brarelor.app.module.wxCus.presenter.WxCusDetailPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.DeleteDialog;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WxCusDetailActivity extends AppCompatActivity implements WxCusDetailInterface {
    Toolbar toolbar;
    @InjectView(R.id.head)
    public CircleImageView head;
    @InjectView(R.id.txt_left_title)
    TextView backButton;
    @InjectView(R.id.right_button)
    TextView rightButton;
    @InjectView(R.id.add_layout)
    LinearLayout buttomButtonLayout;
    /**
     * Kept public so other code can reach the pager pages; the same instances are handed to the
     * adapter at positions 0, 1 and 2.
     */
    public WxCusDetailMainFragmemt wxCusDetailMainFragmemt;
    public MemberTrackRecordFragmemt memberTrackFragmemt;
    public MemberTaskFragmemt memberTaskFragmemt;

    private WxCusDetailPresenter presenter;
    private String deptId;

    public String name;
    public String headDetailUrl;
    public String wxRemarkName;
    public String registTime;

    public String registShopName;
    /**
     * Defaults to 1 when the Intent has no fromType extra.
     */
    public int fromType;
    public String fromShop;
    public String customerId;
    public String phone;
    /**
     * When true, every editing action below only shows a no-permission toast, and the edit button
     * is hidden.
     */
    public boolean couldNotEdit = false;

    @InjectView(R.id.assign_Layout)
    RelativeLayout assignLayout;
    @InjectView(R.id.assign_icon)
    ImageView assignIcon;
    @InjectView(R.id.assign_view)
    TextView assignView;
    @InjectView(R.id.sale_tv)
    TextView saleStageTv;
    /**
     * A value of 1 blocks reassignment in assignClick; it is read here but assigned elsewhere.
     */
    public int source;
    /**
     * When true, onDestroy posts a MemberRefreshEvent once and clears the flag.
     */
    Boolean memberRefreshFlag = false;
    /**
     * True while the customer has an assigned staff member; it picks claim or renounce in
     * assignClick and receiveDialog.
     */
    private boolean isReceived = false;
    public String saleStage;
    /**
     * Sent to the staff picker as the current selection and replaced by the picker's result.
     */
    public String accountId = "";
    private String clerkAccountName = "";

    /**
     * ButterKnife.inject must run before rightButton is touched, and customerId must be read
     * before setupViewPager because the fragment bundles copy it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_cus_detail);
        ButterKnife.inject(this);
        presenter = new WxCusDetailPresenter(this);
        customerId = getIntent().getStringExtra("customerId");
        fromType = getIntent().getIntExtra("fromType", 1);
        fromShop = getIntent().getStringExtra("fromShop");
        deptId = getIntent().getStringExtra("deptId");
        couldNotEdit = getIntent().getBooleanExtra("couldNotEdit", false);
        if (couldNotEdit) {
            rightButton.setVisibility(View.GONE);
        }
        setupToolbar();
        setupViewPager();
        setupCollapsingToolbar();
    }

    private void setupCollapsingToolbar() {
        CollapsingToolbarLayout toolbar = ((CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar));
        toolbar.setTitleEnabled(false);
    }

    /**
     * With three pages, an offscreen limit of 2 keeps every page alive from any position, so
     * switching tabs does not recreate fragments.
     */
    private void setupViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(2);
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false); // Disable the button
        getSupportActionBar().setDisplayShowTitleEnabled(false);        // Remove the default title text
    }


    /**
     * After the activity is recreated, the FragmentManager has already re-added the old pages
     * under their pager tags. Reusing them prevents duplicate fragments, and arguments are set
     * only on new instances because setArguments on an already-added fragment throws, while
     * restored ones keep their saved arguments.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Fragment restoredMain = findPagerFragment(viewPager, 0);
        wxCusDetailMainFragmemt = restoredMain != null ? (WxCusDetailMainFragmemt) restoredMain : new WxCusDetailMainFragmemt();
        Fragment restoredTrack = findPagerFragment(viewPager, 1);
        memberTrackFragmemt = restoredTrack != null ? (MemberTrackRecordFragmemt) restoredTrack : new MemberTrackRecordFragmemt();
        Bundle bundle = new Bundle();
        bundle.putString("identity", "2");
        bundle.putString("clientId", customerId);
        if (restoredTrack == null) {
            memberTrackFragmemt.setArguments(bundle);
        }
        Fragment restoredTask = findPagerFragment(viewPager, 2);
        memberTaskFragmemt = restoredTask != null ? (MemberTaskFragmemt) restoredTask : new MemberTaskFragmemt();
        Bundle bundle1 = new Bundle();
        bundle1.putString("identity", "2");
        bundle1.putString("clientId", customerId);
        if (restoredTask == null) {
            memberTaskFragmemt.setArguments(bundle1);
        }
        // The add order fixes positions 0, 1 and 2, which must match the indexes passed to
        // findPagerFragment and the checks in onPageSelected.
        adapter.addFrag(wxCusDetailMainFragmemt, "会员信息");
        adapter.addFrag(memberTrackFragmemt, "动态记录");
        adapter.addFrag(memberTaskFragmemt, "销售计划");

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The edit button belongs to the info page only; INVISIBLE on pages 1 and 2 keeps
                // its space in the toolbar. Back on page 0 it becomes GONE for read-only
                // customers, the same as onCreate does.
                if (position == 2) {
                    rightButton.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    rightButton.setVisibility(View.INVISIBLE);
                } else if (position == 0) {
                    rightButton.setVisibility(couldNotEdit ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, but super is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (memberRefreshFlag) {
            //销毁页面前通知刷新会员数据
            EventBus.getDefault().post(new MemberRefreshEvent());
            memberRefreshFlag = false;
        }
    }

    @OnClick(R.id.txt_left_title)
    public void backClicked(View v) {
        finish();
    }

    @OnClick(R.id.head)
    public void headClick(View v) {
        // Nothing happens until headDetailUrl has been filled in, so a tap before the data loads
        // is ignored.
        if (!TextUtils.isEmpty(headDetailUrl)) {
            Intent intent = new Intent(this, PictureDetailActivity.class);
            intent.putExtra("url", headDetailUrl);
            startActivity(intent);
            WxCusDetailActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @OnClick(R.id.add_record)
    public void addCommButtonClicked(View view) {
        if (couldNotEdit) {
            showAuthHint();
        } else {
            // The "2" identity matches the one given to the tracking and task fragments, so new
            // records attach to this customer type.
            Intent intent = new Intent(this, AddCommRecordActivity.class);
            intent.putExtra("clientId", customerId);
            intent.putExtra("identity", "2");
            intent.putExtra("memberName", wxRemarkName);
            startActivity(intent);
        }
    }

    @OnClick(R.id.add_plan)
    public void addPlanButtonClicked(View view) {
        if (couldNotEdit) {
            showAuthHint();
        } else {
            Intent intent = new Intent(this, AddPlanMenuActivity.class);
            intent.putExtra("clientId", customerId);
            intent.putExtra("identity", "2");
            intent.putExtra("memberName", wxRemarkName);
            intent.putExtra("phone", phone);
            startActivity(intent);
        }
    }

    @OnClick(R.id.add_call)
    public void callMember(View view) {
        if (couldNotEdit) {
            showAuthHint();
        } else {
            // A masked number containing '*' skips isGlobalPhoneNumber, which would reject the
            // asterisk, and goes straight to the fragment's callClick. An unmasked number is
            // validated first, so "138****1234" is handed to the fragment while "12ab" gets the
            // invalid-number toast.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showTost(this, "手机号码无效");
            } else if (phone.contains("*")) {
                wxCusDetailMainFragmemt.callClick();
            } else if (!PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                ToastUtil.showTost(this, "手机号码无效");
            } else {
                wxCusDetailMainFragmemt.callClick();
            }
        }

    }

    @OnClick(R.id.right_button)
    public void editButtonClicked(View view) {
        if (couldNotEdit) {
            showAuthHint();
        } else {
            // Editing is delegated to the main fragment, with null passed as the clicked view.
            wxCusDetailMainFragmemt.editMemberInfoClicked(null);
        }
    }

    @OnClick(R.id.add_sms)
    public void sendSms(View view) {
        if (couldNotEdit) {
            showAuthHint();
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showTost(this, "手机号码无效！");
            } else if (phone.contains("*")) {
                ToastUtil.showTost(this, "没有权限查看客户手机号码，不能发送短信");
            } else {
                // The track note is submitted right after the SMS app opens, whether or not the
                // user actually sends the message; the timestamp uses this pattern in the device's
                // default time zone.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                startActivity(smsIntent);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String timeString = formatter.format(curDate);
                presenter.submitTrackNote(this, customerId, "2", "3", timeString);
            }
        }

    }

    @OnClick(R.id.sale_tv)
    public void chooseSaleStageTv(View view) {
        if (couldNotEdit) {
            showAuthHint();
        } else {
            // The current stage is passed in so the chooser can show it selected. The result is
            // matched on resultCode, not on this request code, so the chooser must return
            // MEMBER_DETAIL_TO_SALESTAGE as its result code.
            Intent intent = new Intent(this, SaleStageChooseActivity.class);
            intent.putExtra("saleStage", saleStage);
            startActivityForResult(intent, Constant.MEMBER_DETAIL_TO_SALESTAGE);
        }
    }

    @OnClick(R.id.assign_Layout)
    public void assignClick(View view) {
        // Decision order: WeChat-friend customers (source 1) cannot be reassigned. An empty role
        // does nothing. Any role other than "5" opens the staff picker if the assignCustomer auth
        // equals 1. Role "5" instead claims or renounces the customer through receiveDialog, and
        // claiming also needs the claimOpenCustomer auth.
        if (source == 1) {
            ToastUtil.showTost(this, "微信好友不能被重新指派");
        } else {
            String role = SharePeferenceHelper.getRole();
            if (!TextUtils.isEmpty(role)) {
                if (!role.equals("5")) {
                    if (AuthHelper.getAuth("assignCustomer") == 1) {
                        Intent intent = new Intent(this, ClerkAccountActivity.class);
                        intent.putExtra("memberName", name);
                        intent.putExtra("memberPhone", phone);
                        intent.putExtra("memberId", customerId);
                        intent.putExtra("deptId", deptId);
                        intent.putExtra("selectAccountId", accountId);
                        intent.putExtra("identity", 2);
                        startActivityForResult(intent, Constant.ASSIGN_MEMBER);
                    } else {
                        ToastUtil.showTost(this, AuthHelper.getAuthInfo("assignCustomer"));
                    }
                } else {
                    if (isReceived) {
                        receiveDialog("是否放弃认领此会员");
                    } else {
                        if (AuthHelper.getAuth("claimOpenCustomer") == 1) {
                            receiveDialog("是否认领" + name + "为您的专属会员?");
                        } else {
                            ToastUtil.showTost(this, AuthHelper.getAuthInfo("claimOpenCustomer"));
                        }

                    }
                }
            }

        }
    }

    /**
     * The icon follows isReceived when the dialog is built, but the OK button reads isReceived
     * again when tapped to pick renounce or claim. The dialog is dismissed whether or not the
     * network is available.
     */
    public void receiveDialog(String title) {
        DeleteDialog deleteDialog = null;
        if (isReceived) {
            deleteDialog = new DeleteDialog(this, title, R.drawable.vip_pic_giveup, false, true);
        } else {
            deleteDialog = new DeleteDialog(this, title, R.drawable.vip_pic_add, false, true);
        }

        deleteDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NetUtil.isAvailableNetWork(WxCusDetailActivity.this)) {
                    if (isReceived) {
                        presenter.renounceMember(WxCusDetailActivity.this, customerId, deptId);
                    } else {
                        presenter.receiveMember(WxCusDetailActivity.this, customerId, deptId);
                    }
                } else {
                    ToastUtil.showTost(WxCusDetailActivity.this, "无法连接网络 请检查网络设置后重试");
                }
                dialog.dismiss();


            }
        });
        deleteDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (deleteDialog != null) {
            deleteDialog.doCreate().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constant.ASSIGN_MEMBER) {
            clerkAccountName = data.getStringExtra("accountName");
            accountId = data.getStringExtra("selectAccountId");
            if (clerkAccountName != null) {
                if (clerkAccountName.length() > 8) {
                    assignView.setText(clerkAccountName.substring(0, 8) + "..");
                } else {
                    assignView.setText(clerkAccountName);
                }
            }
            EventBus.getDefault().post(new AssignEvent());
        } else if (resultCode == Constant.MEMBER_DETAIL_TO_SALESTAGE) {
            String saleStageId = data.getStringExtra("saleStageId");
            // The chosen stage is only sent to the presenter here; onChooseSaleStage reloads the
            // info page once the call returns.
            presenter.chooseSaleStage(this, customerId, "2", saleStageId);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadDataView(StatusData statusData) {

    }

    @Override
    public void onGetWxCusDetail(WxCusDetailData data) {


    }

    //改变接待状态显示
    public void updateAssignView(WxCusDetailData data) {
        if (!TextUtils.isEmpty(data.getStaffId())) {
            isReceived = true;
        } else {
            isReceived = false;
            assignView.setText("未分配接待专员");
        }
        if (!TextUtils.isEmpty(data.getStaffName())) {
            clerkAccountName = data.getStaffName();
            if (clerkAccountName.length() > 8) {
                assignView.setText(clerkAccountName.substring(0, 8) + "..");
            } else {
                assignView.setText(clerkAccountName);
            }
            assignIcon.setBackgroundResource(R.drawable.vip_ic_jiedai_chosen);
        }
    }

    public void updateSaleStage(WxCusDetailData data) {
        // Stored so chooseSaleStageTv can pass the current stage to the chooser.
        saleStage = data.getSaleStage();
        saleStageTv.setText(saleStage + "  >");
    }

    @Override
    public void onSubmitWxCusShop(StatusData statusData) {
    }

    /**
     * The status is not checked; the info page is reloaded and a MemberTagChangeEvent is posted on
     * every reply.
     */
    @Override
    public void onChooseSaleStage(StatusData statusData) {
        wxCusDetailMainFragmemt.reloadMemberInfo();
        EventBus.getDefault().post(new MemberTagChangeEvent());
    }

    @Override
    public void onSubmitTrackNote(StatusData statusData) {
        // Lets any listening record list refresh after the SMS track note is saved.
        EventBus.getDefault().post(new AddCommRecordEvent());
    }

    @Override
    public void onClaimMember(StatusData statusData) {
        // The server message is shown whatever the outcome. Only state "1" counts as a successful
        // claim, and the current user's stored name then becomes the assigned staff name, with the
        // same 8-character cut.
        if (statusData != null) {
            ToastUtil.showTost(this, "" + statusData.getInfo());
            if (statusData.getState().equals("1")) {
                clerkAccountName = SharePeferenceHelper.getPetName();
                if (clerkAccountName.length() > 8) {
                    assignView.setText(clerkAccountName.substring(0, 8) + "..");
                } else {
                    assignView.setText(clerkAccountName);
                }
                EventBus.getDefault().post(new AssignEvent());
                isReceived = true;
            }
        }
    }

    @Override
    public void onRenounceMember(StatusData statusData) {
        // On state "1" the view shows the unassigned text and isReceived is cleared, so the next
        // tap offers a claim again.
        if (statusData != null) {
            ToastUtil.showTost(this, "" + statusData.getInfo());
            if (statusData.getState().equals("1")) {
                clerkAccountName = "未指派接待专员";
                assignView.setText(clerkAccountName);
                isReceived = false;
            }
        }
    }

    private void showAuthHint() {
        ToastUtil.showTost(this, "您没有权限操作此客户");
    }

    /**
     * Rebuilds the tag FragmentPagerAdapter gives its pages, "android:switcher:" plus the pager's
     * view id plus ":" plus the item id. The item id is the position here because getItemId is not
     * overridden, so position 1 finds the restored tracking fragment.
     */
    private Fragment findPagerFragment(ViewPager viewPager, int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    /**
     * Holds pages and titles in two parallel lists. getItem is only asked for positions whose
     * tagged fragment the FragmentManager does not already have.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adding to both lists together keeps each title at the same index as its fragment.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
