/*
 * Shows one member's details in a collapsing app bar above a four-tab pager, and routes header and
 * bottom buttons to actions on that member. onCreate reads memberId, shopId and couldNotEdit from
 * the launching Intent, creates the presenter, then builds the toolbar, pager and collapsing
 * toolbar in that order. The fragments created in setupViewPager are later called directly by the
 * button handlers. Most action handlers check couldNotEdit first and show the auth hint instead.
 * Results from other screens arrive in onActivityResult, and the presenter callbacks update the
 * assign header and post EventBus events so other screens refresh.
 */
package com.brarelor.app.module.member.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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
import com.brarelor.app.module.member.Interface.MemberDetailInterface;
import com.brarelor.app.module.member.model.MemberDetailData;
import com.brarelor.app.module.member.presenter.MemberDetailPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.DeleteDialog;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会员详情Activity
 */
public class MemberDetail2Activity extends AppCompatActivity implements MemberDetailInterface, AppBarLayout.OnOffsetChangedListener{
    @InjectView(R.id.head)
    public CircleImageView head;
    @InjectView(R.id.txt_left_title)
    TextView backButton;
    @InjectView(R.id.right_button)
    TextView rightButton;
    @InjectView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @InjectView(R.id.viewpager)
    ViewPager viewPager;
    @InjectView(R.id.add_layout)
    LinearLayout buttomButtonLayout;
    @InjectView(R.id.assign_Layout)
    RelativeLayout assignLayout;
    @InjectView(R.id.assign_icon)
    ImageView assignIcon;
    @InjectView(R.id.assign_view)
    TextView assignView;
    @InjectView(R.id.sale_tv)
    TextView saleStageTv;

    /**
     * Created in onCreate with this activity as its view. Click handlers and the claim dialog send
     * their requests through it.
     */
    private MemberDetailPresenter presenter;


    Toolbar toolbar;

    /**
     * Set in setupViewPager, either recovered from the fragment manager or newly created.
     * editButtonClicked, callMember and onChooseSaleStage call into the main fragment directly.
     */
    public MemberDetailMainFragmemt memberDetailMainFragmemt;
    public MemberTrackRecordFragmemt memberTrackFragmemt;
    public MemberTaskFragmemt memberTaskFragmemt;
    public MemberCommRecordsFragmemt memberCommRecordsFragmemt;

    /**
     * Passed as clientId to the track and task fragments, to the add-record and add-plan screens,
     * and to every presenter request.
     */
    public String memberId;
    /**
     * onCreate overwrites this with the shopId extra. It is sent as deptId to the clerk chooser
     * and with claim and renounce requests.
     */
    public String shopId="";
    public String name;
    /**
     * Checked before calling or texting. A value containing * is handled as a masked number, and
     * callMember and sendSms treat it differently.
     */
    public String phone;
    public String headDetailUrl;
    public String registShopName;
    public String registTime;
    public int source;
    /**
     * Holds the stage text last shown by updateSaleStage, and chooseSaleStageTv passes it to the
     * chooser.
     */
    public String saleStage;
    public boolean couldNotEdit=false;//标记是否没有此会员的操作权限

    Boolean memberRefreshFlag = false;//会员详情有变化，则为true，返回时更新数据
    /**
     * Decides between claim and renounce in assignClick and receiveDialog. It is set by
     * updateAssignView and after a successful claim or renounce.
     */
    private boolean isReceived=false;//是否已认领
    /**
     * Sent to the clerk chooser as selectAccountId, then replaced by the selectAccountId returned
     * in onActivityResult.
     */
    public String accountId="";//选中的接待专员Account_id
    private String clerkAccountName="";//接待专员名称

    /**
     * ButterKnife.inject must run before rightButton is hidden and before setupViewPager, whose
     * page listener reads rightButton. The couldNotEdit extra defaults to false when absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member2_detail);
        ButterKnife.inject(this);
        memberId = getIntent().getStringExtra("memberId");
        shopId = getIntent().getStringExtra("shopId");
        couldNotEdit = getIntent().getBooleanExtra("couldNotEdit",false);
        if (couldNotEdit){//没有编辑权限
            rightButton.setVisibility(View.GONE);
        }
        presenter = new MemberDetailPresenter(this);

        setupToolbar();
        setupViewPager();
        setupCollapsingToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The offset listener is added only while the activity is resumed and removed again in
        // onPause. Each resume therefore registers it once, and a paused activity gets no
        // callbacks.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The pager is enabled only when verticalOffset is exactly 0, which is the fully expanded
        // app bar. Any other value, such as -40 partway through collapsing, disables it.
        if (verticalOffset==0){
            viewPager.setEnabled(true);
        }else{
            viewPager.setEnabled(false);
        }
    }

    private void setupCollapsingToolbar() {
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        // Turns off the collapsing layout's own title, matching the hidden action bar title set in
        // setupToolbar.
        collapsingToolbar.setTitleEnabled(false);
    }

    private void setupViewPager() {
        // Looks the pager up by id again instead of using the injected field; both refer to
        // R.id.viewpager. TabLayout takes its tab labels from the adapter's getPageTitle, so
        // setupWithViewPager runs after the adapter is set.
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // With four tabs, a limit of 3 keeps every page alive whichever tab is selected.
        viewPager.setOffscreenPageLimit(3);//缓存页面，避免切换时刷新页面
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the up arrow, so back navigation goes through backButton. onOptionsItemSelected
        // still finishes the activity on android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // After a configuration change, the FragmentManager already holds the pager's fragments
        // under FragmentPagerAdapter's tags. FragmentPagerAdapter reuses a tagged fragment instead
        // of calling getItem. Reusing those fragments here keeps the fields pointing at the
        // fragments that are actually on screen.
        Fragment restoredMain = findPagerFragment(viewPager, 0);
        memberDetailMainFragmemt = restoredMain != null ? (MemberDetailMainFragmemt) restoredMain : new MemberDetailMainFragmemt();
        Fragment restoredTrack = findPagerFragment(viewPager, 1);
        memberTrackFragmemt = restoredTrack != null ? (MemberTrackRecordFragmemt) restoredTrack : new MemberTrackRecordFragmemt();
        // Only the track and task fragments get arguments: identity 1 and the member id as
        // clientId. The main and communication-record fragments get none here.
        Bundle args = new Bundle();
        args.putString("identity", "1");
        args.putString("clientId", memberId);
        // A restored fragment keeps its saved arguments, and setArguments cannot be called once a
        // fragment is added. Arguments are therefore set only on new instances.
        if (restoredTrack == null) {
            memberTrackFragmemt.setArguments(args);
        }
        Fragment restoredTask = findPagerFragment(viewPager, 2);
        memberTaskFragmemt = restoredTask != null ? (MemberTaskFragmemt) restoredTask : new MemberTaskFragmemt();
        // A fresh Bundle, so the task fragment does not share the track fragment's arguments
        // object.
        args = new Bundle();
        args.putString("identity", "1");
        args.putString("clientId", memberId);
        if (restoredTask == null) {
            memberTaskFragmemt.setArguments(args);
        }
        Fragment restoredComm = findPagerFragment(viewPager, 3);
        memberCommRecordsFragmemt = restoredComm != null ? (MemberCommRecordsFragmemt) restoredComm : new MemberCommRecordsFragmemt();
        // The order of addFrag fixes the tab positions used in onPageSelected: 0 info, 1 track
        // records, 2 sales plans, 3 communication records.
        adapter.addFrag(memberDetailMainFragmemt, "会员信息");
        adapter.addFrag(memberTrackFragmemt, "动态记录");
        adapter.addFrag(memberTaskFragmemt, "销售计划");
        adapter.addFrag(memberCommRecordsFragmemt, "沟通记录");
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 1 to 3 make the edit button INVISIBLE, which hides it but keeps its
                // space in the toolbar. Position 0 shows it again unless couldNotEdit is set; in
                // that case it stays GONE, as onCreate left it.
                if (position >= 2) {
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

    @OnClick(R.id.txt_left_title)
    public void backClicked(View v) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the home item but still returns the superclass's result.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Keeps fragments and titles in two parallel lists filled together by addFrag, so index i in
     * each belongs to the same tab. getCount is the number of fragments added.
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

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted after super.onDestroy, and only when memberRefreshFlag was set.
        // Clearing the flag keeps it to one post per destroy.
        if (memberRefreshFlag){//会员资料有编辑改变的
            EventBus.getDefault().post(new MemberRefreshEvent());//刷新上一页的数据
            memberRefreshFlag=false;
        }
    }

    /**
     * 点击头像
     */
    @OnClick(R.id.head)
    public void headClick(View view){
        // Does nothing when no picture url is set. Otherwise it opens PictureDetailActivity and
        // replaces the default transition with a fade.
        if (!TextUtils.isEmpty(headDetailUrl)){
            Intent intent = new Intent(this,PictureDetailActivity.class);
            intent.putExtra("url",headDetailUrl);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
    /**
     * 编辑会员信息
     */
    @OnClick(R.id.right_button)
    public void editButtonClicked(View view){
        if (couldNotEdit){
            showAuthHint();
        }else{
            // Passes null as the view, reusing the fragment's own edit handler for the toolbar
            // button.
            memberDetailMainFragmemt.editMemberInfoClicked(null);
        }
    }

    /**
     * 记录沟通
     */
    @OnClick(R.id.add_record)
    public void addCommButtonClicked(View view){
        if (couldNotEdit){
            showAuthHint();
        }else{
            Intent intent = new Intent(MemberDetail2Activity.this, AddCommRecordActivity.class);
            intent.putExtra("clientId", memberId);
            intent.putExtra("identity", "1");
            // An empty name falls back to phone. name.equals needs name to have been set before
            // this handler runs.
            intent.putExtra("memberName", name.equals("") ? phone : name);
            startActivity(intent);
        }
    }
    /**
     * 安排计划
     */
    @OnClick(R.id.add_plan)
    public void addPlanButtonClicked(View view){
        if (couldNotEdit){
            showAuthHint();
        }else{
            Intent intent = new Intent(MemberDetail2Activity.this, AddPlanMenuActivity.class);
            intent.putExtra("clientId",memberId);
            intent.putExtra("identity","1");
            intent.putExtra("memberName", name.equals("") ? phone : name);
            intent.putExtra("phone",phone);
            startActivity(intent);
        }
    }
    /**
     * 给会员打电话
     */
    @OnClick(R.id.add_call)
    public void callMember(View view){
        if (couldNotEdit){
            showAuthHint();
        }else{
            if(TextUtils.isEmpty(phone)){
                ToastUtil.showTost(this,"手机号码无效");
            }else{
                // The call goes ahead for a masked number containing * and for any number that
                // isGlobalPhoneNumber accepts. Dialling itself is left to the main fragment's
                // callClick.
                if (phone.contains("*") || PhoneNumberUtils.isGlobalPhoneNumber(phone)){
                    memberDetailMainFragmemt.callClick();
                }else{
                    ToastUtil.showTost(this,"手机号码无效");
                }
            }
        }

    }

    /**
     * 给会员发短信
     */
    @OnClick(R.id.add_sms)
    public void sendSms(View view){
        if (couldNotEdit){
            showAuthHint();
        }else{
            // Unlike callMember, a masked number cannot be texted, because isGlobalPhoneNumber
            // rejects *. A null phone also fails this check and falls through to the else branch.
            if (PhoneNumberUtils.isGlobalPhoneNumber(phone)){
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                startActivity(smsIntent);
                // 发送短信记录
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The SMS app is only opened, and the track note is submitted right away with the
                // current time in yyyy-MM-dd HH:mm:ss form. It is sent whether or not a message is
                // later sent.
                Date curDate = new Date(System.currentTimeMillis());
                String timeString = formatter.format(curDate);
                presenter.submitTrackNote(this,memberId,"1","3",timeString);
            }else{
                // The null check is needed because a null phone also reaches this branch.
                if (phone != null && phone.contains("*")){
                    ToastUtil.showTost(this, "没有权限查看客户手机号码，不能发送短信");
                }else{
                    ToastUtil.showTost(this, "手机号码无效");
                }
            }
        }
    }
    /**
     * 选择销售阶段
     */
    @OnClick(R.id.sale_tv)
    public void chooseSaleStageTv(View view){
        if (couldNotEdit){//不能操作
            showAuthHint();
        }else{
            Intent intent = new Intent(this,SaleStageChooseActivity.class);
            intent.putExtra("saleStage", saleStage);
            // The chooser's answer is picked up in onActivityResult by its result code, not by
            // this request code.
            startActivityForResult(intent,Constant.MEMBER_DETAIL_TO_SALESTAGE);
        }
    }

    /**
     * 分配会员给店员
     */
    @OnClick(R.id.assign_Layout)
    public void assignClick(View view){
        // An empty role returns without any toast. Role 5 claims or renounces the member itself;
        // any other role opens the clerk chooser. Claiming and assigning each need their
        // AuthHelper permission to be 1, while renouncing has no permission check.
        String role = SharePeferenceHelper.getRole();
        if (TextUtils.isEmpty(role)){
            return;
        }
        if (role.equals("5")){//认领或放弃认领
            if (isReceived){
                receiveDialog("是否放弃认领此会员");
            }else{
                if (AuthHelper.getAuth("claimOpenCustomer") == 1){
                    receiveDialog("是否认领"+name+"为您的专属会员?");
                }else{
                    ToastUtil.showTost(this, AuthHelper.getAuthInfo("claimOpenCustomer"));
                }
            }
        }else{//分配接待专员
            if (AuthHelper.getAuth("assignCustomer") == 1){
                Intent intent = new Intent(MemberDetail2Activity.this, ClerkAccountActivity.class);
                intent.putExtra("memberName", name);
                intent.putExtra("memberPhone", phone);
                intent.putExtra("memberId", memberId);
                intent.putExtra("deptId", shopId);
                intent.putExtra("selectAccountId", accountId);
                intent.putExtra("identity",1);
                startActivityForResult(intent, Constant.ASSIGN_MEMBER);
            }else{
                ToastUtil.showTost(this, AuthHelper.getAuthInfo("assignCustomer"));
            }
        }
    }
    /**
     * Chooses the give-up or add picture from isReceived. The positive button reads isReceived
     * again and checks the network when tapped, not when the dialog opens. Both buttons dismiss
     * the dialog.
     */
    public void receiveDialog(String string){
        DeleteDialog deleteDialog =null;
        if (isReceived){//点击放弃认领
            deleteDialog = new DeleteDialog(this,string, R.drawable.vip_pic_giveup,false,true);
        }else{//认领
            deleteDialog = new DeleteDialog(this,string, R.drawable.vip_pic_add,false,true);
        }

        deleteDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NetUtil.isAvailableNetWork(MemberDetail2Activity.this)){
                    if (isReceived){
                        presenter.renounceMember(MemberDetail2Activity.this,memberId,shopId);
                    }else{
                        presenter.receiveMember(MemberDetail2Activity.this,memberId,shopId);
                    }
                }else{
                    ToastUtil.showTost(MemberDetail2Activity.this, "无法连接网络 请检查网络设置后重试");//提示网络异常，请稍后再试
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

        if (deleteDialog!=null){
            deleteDialog.doCreate().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, so the assign and sale-stage screens must return those constants
        // as their result codes. Both branches read extras from data, so those screens must also
        // return an Intent.
        if (resultCode==Constant.ASSIGN_MEMBER){
            clerkAccountName = data.getStringExtra("accountName");
            accountId = data.getStringExtra("selectAccountId");
            if (clerkAccountName != null){//分配之后更新顶部责任人
                // Names longer than 8 characters are cut to the first 8 plus "..", so a
                // 10-character name loses its last 2. updateAssignView and onClaimMember use the
                // same rule.
                if (clerkAccountName.length()>8){
                    assignView.setText(clerkAccountName.substring(0,8)+"..");
                }else {
                    assignView.setText(clerkAccountName);
                }
            }
            // Posted on every assign result, even when no account name came back.
            EventBus.getDefault().post(new AssignEvent());//刷新会员列表
        }else if (resultCode == Constant.MEMBER_DETAIL_TO_SALESTAGE){//更新销售阶段
            String saleStageId = data.getStringExtra("saleStageId");
            // Only the request is sent here; the label is refreshed later through
            // onChooseSaleStage.
            presenter.chooseSaleStage(this,memberId,"1",saleStageId);
        }
    }

    /**
     * 更新责任人View
     */
    public void updateAssignView(MemberDetailData data){
        // An isClaim of "1" marks the member as claimed. Otherwise the placeholder text is set
        // first and then overwritten if an account name exists. The icon switches to the chosen
        // drawable only when there is an account name, and nothing here switches it back.
        if (!TextUtils.isEmpty(data.getIsClaim()) && data.getIsClaim().equals("1")){
            isReceived = true;
        }else{
            isReceived =false;
            assignView.setText("未分配接待专员");
        }
        if (!TextUtils.isEmpty(data.getAccountName())){
            clerkAccountName = data.getAccountName();
            if (clerkAccountName.length()>8){
                assignView.setText(clerkAccountName.substring(0,8)+"..");
            }else {
                assignView.setText(clerkAccountName);
            }
            assignIcon.setBackgroundResource(R.drawable.vip_ic_jiedai_chosen);
        }
    }
    /**
     * 更新销售阶段
     */
    public void updateSaleStage(MemberDetailData data){
        saleStage = data.getSaleStage();
        // Two spaces and ">" follow the stage text. A null stage would show as "null  >".
        saleStageTv.setText(saleStage + "  >");
    }

    /**
     * Loading state and these results are not shown by this activity, so these callbacks do
     * nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadDataView(StatusData status) {

    }

    @Override
    public void onGetMemberDetailData(MemberDetailData data) {
    }

    @Override
    public void onDelTagData(StatusData delTag) {

    }

    @Override
    public void onAddTagData(StatusData addTag) {

    }

    @Override
    public void onClaimMember(StatusData data) {
        // The server's info text is shown for any non-null result, and "null" is shown if info is
        // missing. Only state "1" puts the current user's pet name in the header and sets
        // isReceived.
        if (data != null){
            ToastUtil.showTost(this,""+data.getInfo());
            if (data.getState().equals("1")){//认领成功
                clerkAccountName = SharePeferenceHelper.getPetName();

                if (clerkAccountName.length()>8){
                    assignView.setText(clerkAccountName.substring(0,8)+"..");
                }else {
                    assignView.setText(clerkAccountName);
                }
                EventBus.getDefault().post(new AssignEvent());//刷新会员列表
                isReceived = true;
            }

        }
    }

    @Override
    public void onRenounceMember(StatusData data) {
        if (data != null){
            ToastUtil.showTost(this,""+data.getInfo());
            // On state "1" the header shows the unassigned text and isReceived is cleared.
            // accountId keeps its previous value.
            if (data.getState().equals("1")){//成功
                clerkAccountName = "未指派接待专员";
                assignView.setText(clerkAccountName);
                isReceived = false;
            }
        }
    }

    @Override
    public void onChooseSaleStage(StatusData data) {
        // Runs whatever state the result carries. It reloads the main fragment and tells the
        // member list that tags changed.
        memberDetailMainFragmemt.reloadMemberInfo();
        EventBus.getDefault().post(new MemberTagChangeEvent());//通知会员列表更新
    }

    @Override
    public void onSubmitTrackNote(StatusData data) {
        // Posted after every track note submission, including the one sendSms makes.
        EventBus.getDefault().post(new AddCommRecordEvent());
    }

    private void showAuthHint() {
        ToastUtil.showTost(this, "您没有权限操作此客户");
    }

    private Fragment findPagerFragment(ViewPager viewPager, int position) {
        // Rebuilds FragmentPagerAdapter's tag, "android:switcher:" + pager id + ":" + position.
        // Position serves as the item id because ViewPagerAdapter does not override getItemId.
        // Returns null when no fragment has that tag yet, as on first launch.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }
}
