/*
 * Screen for entering a new shop or editing an existing one, shown as a RecyclerView list backed
 * by a single SubmitShopData. initData builds that record either from a ShopDetailData passed in
 * the intent extras or as a blank record, hands it to ShopEditAdapter and creates the presenter.
 * Address, device and category edits arrive as EventBus events, are written into the same record
 * and refresh the adapter. The "完成" button reads the adapter's data, validates it and passes it to
 * the presenter, and the success callback posts refresh events. A layout-change listener on the
 * root layout toggles its focusability when the soft keyboard opens or closes.
 */
package com.brarelor.app.module.shop.layout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.AddrEditEvent;
import com.brarelor.app.eventbus.CategoryEvent;
import com.brarelor.app.eventbus.DeviceEditEvent;
import com.brarelor.app.eventbus.RefeshEvent;
import com.brarelor.app.eventbus.ShopEditEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.model.ShopDeviceBean;
import com.brarelor.app.module.mine.model.SubmitDeviceBean;
import com.brarelor.app.module.shop.Interface.ShopEditInterface;
import com.brarelor.app.module.shop.adapter.ShopEditAdapter;
import com.brarelor.app.module.shop.model.ShopDetailData;
import com.brarelor.app.module.shop.model.SubmitShopData;
import com.brarelor.app.module.shop.presenter.ShopEditPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.StringUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopEditActivity extends BaseActivity implements ShopEditInterface, View.OnLayoutChangeListener {

    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.shop_info)
    RecyclerView shopInfo;

    @InjectView(R.id.back)
    RelativeLayout back;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    @InjectView(R.id.shop_edit__layout)
    LinearLayout shopEditLayout;
    private ShopEditPresenter presenter;
    private ShopDetailData shopDetailData;
    private ShopEditAdapter adapter;
    private AddrEditEvent addrEditEvent;
    private LinearLayoutManager linearLayoutManager;
    private SubmitShopData submitShopData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // Binding must follow setContentView and come before initView and initData, which
        // dereference the bound fields.
        ButterKnife.inject(this);
        // initView must run before initData. It sets the entry title, which getSubmitShopData
        // overwrites in edit mode; swapping the two calls would always show the entry title.
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        btnTopBarRight.setVisibility(View.VISIBLE);
        txTopBar.setText("店铺录入");
        btnTopBarRight.setText("完成");
        linearLayoutManager=new LinearLayoutManager(this);
        shopInfo.setLayoutManager(linearLayoutManager);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
    }

    private void initData() {
        // The returned object is also stored in the submitShopData field and passed to the
        // adapter. The event handlers later change it through that field.
        submitShopData = getSubmitShopData();
        adapter=new ShopEditAdapter(submitShopData,this);
        shopInfo.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The presenter receives this activity as its ShopEditInterface, and showLoading,
        // hideLoading and loadDataView are the callbacks it can use.
        presenter = new ShopEditPresenter(this);
    }

    @OnClick({R.id.back, R.id.btn_top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_top_bar_right:
                submitShop();
                break;
        }
    }

    /**
     * The checks run in this order: both times must be present and begin must not be after end;
     * the shop name must contain no emoji; then name, leave time, bounce time and both times must
     * be filled. A leave time of 0 counts as unset. Each failed check shows one toast and returns.
     * The data is sent only with a network connection.
     */
    public void submitShop() {
        // The form values are read from the adapter, not from the submitShopData field.
        SubmitShopData data=adapter.getData();
        if(addrEditEvent!=null){
        }
        if (!TextUtils.isEmpty(data.getBeginTime()) && !TextUtils.isEmpty(data.getEndTime())) {
            // Full-width colons are normalized, so "09：30" splits into hour 9 and minute 30.
            String beginTime = data.getBeginTime().replace("：", ":");
            String endTime = data.getEndTime().replace("：", ":");
            int beginTime_first = Integer.valueOf(beginTime.split(":")[0]);
            int beginTime_last = Integer.valueOf(beginTime.split(":")[1]);
            int endTime_first = Integer.valueOf(endTime.split(":")[0]);
            int endTime_last = Integer.valueOf(endTime.split(":")[1]);
            // Both dates share the same fixed year, month and day, so getTime compares only hour
            // and minute. A begin of 18:00 against an end of 09:00 is rejected; equal times pass
            // because the comparison is strict.
            Date beginDate = new Date(0, 0, 0, beginTime_first, beginTime_last);
            Date endDate = new Date(0, 0, 0, endTime_first, endTime_last);
            if (beginDate.getTime() > endDate.getTime()) {
                ToastUtil.showTost(this, "结束时间不能早于开始时间");
                return;
            }
        } else {
            ToastUtil.showTost(this, "请完善您需要填写的店铺信息");
            return;
        }

        if (StringUtil.containsEmoji(data.getShopName())) {
            ToastUtil.showTost(this, "店铺名称不能添加表情");
            return;
        }

        // Begin and end times are checked again here, although the earlier branch has already
        // returned when either is empty.
        if (TextUtils.isEmpty(data.getShopName())
                || data.getLeaveTime() == 0
                || TextUtils.isEmpty(data.getBounceTime())
                || TextUtils.isEmpty(data.getBeginTime())
                || TextUtils.isEmpty(data.getEndTime())
                ) {
            ToastUtil.showTost(this, "请完善您需要填写的店铺信息");
            return;
        }
        if (NetUtil.isAvailableNetWork(this)) {
            presenter.submitShop(this, data);
        } else {
            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
        }

    }

    /**
     * Any intent extras at all switch the screen to edit mode. The title changes, and the
     * "shopData" ShopDetailData is copied field by field into a new SubmitShopData. Its devices
     * are converted to SubmitDeviceBean with empty notes. Without extras, a blank record is
     * created with bounce time "2". In both cases index 0 of the device list holds an empty
     * SubmitDeviceBean, so real devices start at index 1.
     */
    private SubmitShopData getSubmitShopData() {
        SubmitShopData data;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            txTopBar.setText("店铺修改");//店铺修改
            shopDetailData = (ShopDetailData) bundle.get("shopData");//店铺修改
            String shopId= bundle.getString("shopId");
            // The new record is assigned to the field as well as to the local, so the later event
            // handlers work on this same object.
            data = submitShopData = new SubmitShopData();
            data.setShopName(shopDetailData.getName());
            data.setAddr(shopDetailData.getAddr());
            data.setBeginTime(shopDetailData.getBeginTime());
            data.setEndTime(shopDetailData.getEndTime());
            data.setVisitCount(shopDetailData.getVisitCount());
            data.setVisitDuration(shopDetailData.getVisitDuration());
            // Concatenating with an empty string turns the numeric bounce time into text, e.g. 2
            // becomes "2". This matches the string default used for new shops.
            data.setBounceTime(""+shopDetailData.getBounceTime());
            data.setLeaveTime(shopDetailData.getLeaveTime());
            data.setShopId(shopId);
            List<ShopDeviceBean> shopDeviceBeans = shopDetailData.getDeviceList();
            List<SubmitDeviceBean> submitDeviceBeans = new ArrayList<>();
            for (int i = 0; i < shopDeviceBeans.size(); i++) {
                SubmitDeviceBean submitDeviceBean = new SubmitDeviceBean();
                submitDeviceBean.setSerialNum(shopDeviceBeans.get(i).getSerialNum());
                submitDeviceBean.setDeviceName(shopDeviceBeans.get(i).getName());
                submitDeviceBean.setDetectRange(shopDeviceBeans.get(i).getDetectRange());
                submitDeviceBean.setFlowDetectRange(shopDeviceBeans.get(i).getFlowDetectRange());
                submitDeviceBean.setArea(shopDeviceBeans.get(i).getArea());
                submitDeviceBean.setNote("");
                submitDeviceBean.setModel(shopDeviceBeans.get(i).getModel());
                submitDeviceBeans.add(submitDeviceBean);
            }
            SubmitDeviceBean tempBean=new SubmitDeviceBean();
            // The blank bean is inserted in front after the loop, which shifts every converted
            // device up one position.
            submitDeviceBeans.add(0,tempBean);
            data.setDevList(submitDeviceBeans);
        } else {//新增店铺
            submitShopData = new SubmitShopData();
            List<SubmitDeviceBean> temp=new ArrayList<>();
            SubmitDeviceBean deviceBean=new SubmitDeviceBean();
            temp.add(deviceBean);
            submitShopData.setDevList(temp);
            submitShopData.setBounceTime("2");
            data = submitShopData;
        }
        return data;
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @Override
    public void loadDataView(StatusData Data) {
        // Both events are posted whatever the StatusData contains, and this screen does not close
        // itself here.
        EventBus.getDefault().post(new ShopEditEvent());
        EventBus.getDefault().post(new RefeshEvent());
    }

    public void onEventMainThread(AddrEditEvent editEvent) {
        addrEditEvent = editEvent;
        // The edited address text goes into the shared record, and the list is redrawn from it.
        submitShopData.setAddr(editEvent.getAddetext());
        adapter.notifyDataSetChanged();
    }

    /**
     * Position -1 means a new device. It is appended unless equals matches an existing entry,
     * including the blank bean at index 0; in that case a toast is shown and nothing changes. Any
     * other position replaces that entry in place, so it must be a valid index into the device
     * list.
     */
    public void onEventMainThread(DeviceEditEvent editEvent) {
        int position=editEvent.getPosition();
        SubmitDeviceBean submitDeviceBean=editEvent.getSubmitDeviceBean();
        List<SubmitDeviceBean> temp=submitShopData.getDevList();
        if(position==-1){//新增设备
            for (int i = 0; i < temp.size(); i++) {
                if (submitDeviceBean.equals(temp.get(i))) {
                    ToastUtil.showTost(this, "请勿重复同一个设备");
                    return;
                }
            }
            temp.add(submitDeviceBean);
        }else{//更新设备
            temp.set(position,submitDeviceBean);
        }
        submitShopData.setDevList(temp);
        adapter.notifyDataSetChanged();
    }
    public void onEventMainThread(CategoryEvent event){
        submitShopData.setCategory(event.getCategory());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Example: on a 1920-pixel screen keyHeight is 640. If the layout's bottom drops from 1920
        // to 1100, the 820-pixel shrink counts as the keyboard opening and the root layout gives
        // up focus. Growth by more than 640 makes it focusable again and lets it take focus. A
        // zero bottom on either side is ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            //软键盘弹起
            shopEditLayout.setFocusable(false);
            shopEditLayout.setFocusableInTouchMode(false);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            shopEditLayout.setFocusable(true);
            shopEditLayout.setFocusableInTouchMode(true);
            shopEditLayout.requestFocus();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached in onResume, after the views have been bound in onCreate.
        shopEditLayout.addOnLayoutChangeListener(this);
    }


}
