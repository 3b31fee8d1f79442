/*
 * Shows the devices of one store in a recycler list and lets the user add or remove them. onCreate
 * binds the views, sets up the adapter over deviceList, and asks ShopDevicesPresenter for the
 * store's devices when a network is available. loadDataView replaces the list contents and
 * switches between the list and the no-data tip. A DeviceChangeEvent or a bind result with state
 * "1" triggers a fresh load. Adding opens the scan screen with the store id, and removing asks for
 * confirmation before calling unbindDevice.
 */
package com.brarelor.app.module.shop.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.DeviceChangeEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.layout.ScanAddDeviceActivity;
import com.brarelor.app.module.mine.model.ShopDeviceBean;
import com.brarelor.app.module.shop.Interface.ShopDevicesInterface;
import com.brarelor.app.module.shop.adapter.ShopDeviceListAdapter;
import com.brarelor.app.module.shop.model.ShopDeviceData;
import com.brarelor.app.module.shop.presenter.ShopDevicesPresenter;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店设备列表界面
 */
public class ShopDeviceListActivity extends BaseActivity implements ShopDevicesInterface {
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.shop_list_view)
    UltimateRecyclerView shopListView;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnRight;
    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;
    private ShopDevicesPresenter presenter;
    private ShopDeviceListAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<ShopDeviceBean> deviceList;
    private LinearLayoutManager linearLayoutManager;
    private String deptId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_device_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    /**
     *初始化页面View
     */
    private void initView() {
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("设备管理");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("添加设备");
        // Resource 0 removes the button's background so it shows as plain text.
        btnRight.setBackgroundResource(0);
        linearLayoutManager=new LinearLayoutManager(this);
        shopListView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        deptId=getIntent().getStringExtra("deptId");
        deviceList=new ArrayList<ShopDeviceBean>();
        adapter=new ShopDeviceListAdapter(this,deviceList);
        shopListView.setAdapter(adapter);
        presenter=new ShopDevicesPresenter(this);
        // Without a network no request is sent, and only a toast appears. The list is then never
        // loaded on this pass.
        if(NetUtil.isAvailableNetWork(this))
        {
            presenter.getShopDeviceList(this, deptId);
        }else{
            ToastUtil.showTost(this,"无法连接网络 请检查网络设置后重试");
        }
    }

    @OnClick(R.id.back)
    void back()
    {
        finish();
    }

    @OnClick({R.id.btn_top_bar_right,R.id.no_data_tip})
    void addDevice()
    {
        Intent intent =new Intent();
        // 添加的是门店设备：DeviceEditActivity据此打开门店设备编辑
        com.brarelor.app.config.Config.isAddingZoneDevice = false;
        intent.setClass(this, ScanAddDeviceActivity.class);
        // With CLEAR_TOP, an existing scan screen in the task is brought forward, and the screens
        // above it are closed, instead of a new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("deptId", deptId);
        startActivity(intent);
    }
    /**
     * 删除设备
     */
    public void deleteDevice(int position) {
        // position indexes deviceList, which keeps the adapter's order because both share the same
        // list.
        final ShopDeviceBean temp = deviceList.get(position);
        CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, "是否确定移除设备");
        customDialog.show();
        customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,int which) {
                // Only the store id and the serial number are sent. The local list itself is not
                // changed here.
                presenter.unbindDevice(ShopDeviceListActivity.this,deptId,temp.getSerialNum());
            }
        });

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
    public void loadDataView(ShopDeviceData deviceData) {
        // Clearing first makes every load replace the contents rather than append to them. With an
        // empty result, the tip takes the list's place.
        deviceList.clear();
        deviceList.addAll(deviceData.getDeviceList());
        adapter.notifyDataSetChanged();
        if(deviceList.size()==0) {
            noDataTip.setVisibility(View.VISIBLE);
            shopListView.setVisibility(View.GONE);
        }else{
            noDataTip.setVisibility(View.GONE);
            shopListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSubmitDevice(StatusData data) {
    }

    @Override
    public void onBindDevice(StatusData data) {
        // State "1" counts as success: the list is reloaded and a DeviceChangeEvent is posted. Any
        // other state shows the returned info as a failure toast.
        if(data.getState().equals("1")) {
            ToastUtil.showSuccessToast(this, data.getInfo());
            presenter.getShopDeviceList(this, deptId);
            EventBus.getDefault().post(new DeviceChangeEvent());
        }else{
            ToastUtil.showFailToast(this,data.getInfo());
        }
    }

    /**
     * 刷新设备列表
     */
    public void onEventMainThread(DeviceChangeEvent event){
        // When this screen is registered with EventBus, this runs on the main thread for each
        // DeviceChangeEvent, such as the one the edit screen posts after a save, and reloads the
        // list from the presenter.
        presenter.getShopDeviceList(this, deptId);
    }

}
