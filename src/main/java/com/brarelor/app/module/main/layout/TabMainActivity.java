/*
 * Builds the main screen. It takes the default tabs from TabItemManager, appends a management tab,
 * and for each tab adds a fragment to a pager and a selectable view to the bottom bar. On creation
 * it starts InitDataService and asks TabMainPresenter for update information and callback numbers.
 * The presenter replies through loadDataView and onGetRingBackNumber, and its showLoading and
 * hideLoading calls drive a single progress dialog. The update dialog reports the user's choice
 * through the handler, and DestroyEvents received while the activity is registered with EventBus
 * can finish it.
 */
package com.brarelor.app.module.main.layout;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.config.Constant;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.config.TabItemManager;
import com.brarelor.app.eventbus.DestroyEvent;
import com.brarelor.app.module.dial.ui.ContactsDBAdapter;
import com.brarelor.app.module.main.Interface.TabMainInterface;
import com.brarelor.app.module.main.model.RingBackNumData;
import com.brarelor.app.module.main.model.TabItem;
import com.brarelor.app.module.main.presenter.TabMainPresenter;
import com.brarelor.app.module.member.layout.HomePageFragment;
import com.brarelor.app.module.member.layout.MyCustomerFragment;
import com.brarelor.app.module.mine.layout.DownLoadActivity;
import com.brarelor.app.module.mine.layout.MyInfoFragment;
import com.brarelor.app.module.mine.model.UpdateBean;
import com.brarelor.app.module.shop.layout.ManageFragment;
import com.brarelor.app.module.tools.layout.ToolsFragment;
import com.brarelor.app.service.InitDataService;
import com.brarelor.app.widget.UpdateAppDialog;
import com.brarelor.app.widget.UserProgressDialog;
import com.sydania.main.widget.CustomViewPager;
import com.sydania.main.widget.MyFragmentPagerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部标签(TabItemManager)切换各模块Fragment；启动时检查更新并下载回拨来电号码
 */
public class TabMainActivity extends FragmentActivity implements TabMainInterface {

    private CustomViewPager tabPager;
    private LinearLayout tabBar;
    private List<View> tabViews = new ArrayList<>();
    private UserProgressDialog mProgress;
    private TabMainPresenter tabMainPresenter;

    /**
     * Handles messages from the update dialog: FORCE_UPDATE_APP opens DownLoadActivity, and
     * UPDATE_EXIT posts a DestroyEvent with flag "0", which this activity's own event handler
     * answers by finishing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.FORCE_UPDATE_APP:// 升级
                    startActivity(new Intent(TabMainActivity.this, DownLoadActivity.class));
                    break;
                case Constant.UPDATE_EXIT:// 强制更新时退出
                    EventBus.getDefault().post(new DestroyEvent("0", ""));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // Matched by the unregister call in onDestroy; the DestroyEvent handler below is called
        // only while this registration is active.
        EventBus.getDefault().register(this);
        setContentView(R.layout.tab_main_layout);
        // creates the local database that announcements (and call records) are kept in
        startService(new Intent(this, InitDataService.class));
        tabPager = (CustomViewPager) findViewById(R.id.tab_pager);
        tabBar = (LinearLayout) findViewById(R.id.tab_bar);
        initTabs();
        // The presenter receives this activity as its view, so its results come back through the
        // TabMainInterface methods below.
        tabMainPresenter = new TabMainPresenter(this);
        tabMainPresenter.getUpdateInfo(this);
        tabMainPresenter.getRingBackNumbers(this);
    }

    private void initTabs() {
        // The management tab is added to this list afterwards, so it always comes last.
        List<TabItem> items = TabItemManager.getInstance().getDefaultTabItems(this);
        // 默认四个标签之后是"管理"标签页（ManageFragment）
        TabItem manage = new TabItem();
        // Type 4 is the value that createFragment maps to ManageFragment.
        manage.setType(4);
        manage.setName("管理");
        manage.setLogo(getResources().getDrawable(R.mipmap.ic_shop));
        items.add(manage);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < items.size(); i++) {
            TabItem item = items.get(i);
            // Fragments are added in tab order, so tab i shows pager page i.
            fragmentList.add(createFragment(item.getType()));
            View tab = inflater.inflate(R.layout.main_tab_item, tabBar, false);
            ((ImageView) tab.findViewById(R.id.tab_icon)).setImageDrawable(item.getLogo());
            ((TextView) tab.findViewById(R.id.tab_name)).setText(item.getName());
            // Copied into a final local so each click listener keeps its own tab index.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar's width.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tab);
        }
        tabPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Keeps every page alive, so switching tabs does not destroy and recreate the fragments.
        tabPager.setOffscreenPageLimit(fragmentList.size());
        tabPager.setCanScroll(false);
        // Starts on the first tab, with only its view marked as selected.
        setCurrentTab(0);
    }

    private Fragment createFragment(int type) {
        switch (type) {
            case 0:
                return HomePageFragment.newInstance(this);
            case 1:
                return MyCustomerFragment.newInstance(this);
            case 2:
                return ToolsFragment.newInstance(this);
            case 3:
                return MyInfoFragment.newInstance(this);
            case 4:
                // 管理页（店铺、营业数据、客流）
                return new ManageFragment();
            default:
                // An unknown type still gets a plain empty Fragment, so the pager has a page for
                // every tab view.
                return new Fragment();
        }
    }

    public void setCurrentTab(int index) {
        tabPager.setCurrentItem(index, false);
        // Clears the selected state on every other tab, so only one tab is highlighted at a time.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog before the window goes away, so it is not left attached to a
        // destroyed activity.
        dismissProgres();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Flag "0" always finishes this activity; "1" finishes it unless the event names this class;
     * any other flag finishes it only when the event names this class. So flag "1" carrying this
     * class's name keeps the main screen open.
     */
    public void onEventMainThread(DestroyEvent event) {
        if (event.getFlag().equals("0")) {
            finish();
        } else if (event.getFlag().equals("1")) {
            if (!getComponentName().getClassName().equals(event.getClassName())) {
                finish();
            }
        } else if (getComponentName().getClassName().equals(event.getClassName())) {
            finish();
        }
    }

    @Override
    public void loadDataView(UpdateBean updateBean) {
        // 有新版本时提示升级，"1"为强制更新
        if (updateBean != null && "1".equals(updateBean.getState())) {
            // Saved on MyApplication so the URL remains available after this callback returns.
            String url = updateBean.getUrl();
            MyApplication.updateApkPath = url;
            // 下载保存的文件名：版本号插在每个"."前，与设置页相同
            SharePeferenceHelper.setUpdateLastVerion(url.substring(url.lastIndexOf("/") + 1).replace(".", "_" + updateBean.getVersion() + "."));
            // Receives the handler above, whose cases respond to the update and exit messages; the
            // update counts as required only when getIsRequiredUpdate is "1".
            UpdateAppDialog dialog = new UpdateAppDialog(this, updateBean.getUpdateContent(),
                    "1".equals(updateBean.getIsRequiredUpdate()), handler);
            // Cannot be cancelled, so the back key does not dismiss the dialog before the user
            // makes a choice.
            dialog.setCancelable(false);
            // Showing a dialog on an activity that is finishing fails because its window is gone,
            // so the dialog is not shown in that case.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onGetRingBackNumber(RingBackNumData ringBackNumData) {
        // If the reply or its list is null, nothing is stored and the previous value of
        // callbackling remains.
        if (ringBackNumData != null && ringBackNumData.getList() != null) {
            // The numbers are joined with commas into one string; a two-number list becomes the
            // first number, a comma, then the second.
            MyApplication.getApplication().callbackling = TextUtils.join(",", ringBackNumData.getList());
            // 回拨号码写入通讯录联系人，来电时显示为回拨服务
            ContactsDBAdapter.updateCallbackNumInContact(this, MyApplication.getApplication().callbackling, "智能呼叫");
        }
    }

    @Override
    public void showLoading() {
        // Created on first use and reused until dismissProgres clears it.
        if (mProgress == null) {
            mProgress = new UserProgressDialog(this);
        }
        if (!isFinishing()) {
            mProgress.show();
        }
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    private void dismissProgres() {
        // The isShowing check skips dismissing a dialog that is not currently shown.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        // Cleared so that the next showLoading creates a fresh dialog for the current window.
        mProgress = null;
    }
}
