/*
 * Shows a zone's devices in a list that switches between a view mode and an edit mode, where each
 * row offers edit and delete buttons. onCreate binds the views and asks the presenter for the
 * devices; the presenter answers through loadDataView, which fills the one list the adapter also
 * reads. The top-right button's text serves as the mode flag, and every onResume returns the
 * screen to view mode.
 */
package com.brarelor.app.module.mine.layout;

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
import com.brarelor.app.config.Config;
import com.brarelor.app.eventbus.DeviceEditEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.mine.Interface.ZoneDevicesInterface;
import com.brarelor.app.module.mine.model.ShopDeviceBean;
import com.brarelor.app.module.mine.presenter.ZoneDevicesPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域设备界面
 */
public class ZoneDevicesActivity extends BaseActivity implements ZoneDevicesInterface {
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.zone_devices)
    UltimateRecyclerView zoneDevices;
    @InjectView(R.id.add_device)
    RelativeLayout addDevice;
    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;

    /**
     * This is the same list instance the adapter holds, so it is cleared and refilled in place and
     * never reassigned; the adapter shows changes after notifyDataSetChanged.
     */
    private List<ShopDeviceBean> list;
    private ZoneDevicesAdapter adapter;
    private ZoneDevicesPresenter presenter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag that the add-device click sets, once this screen is showing again.
        Config.isAddingZoneDevice = false;
        // resetView uses list and adapter, which initData created in onCreate; onCreate runs
        // before the first onResume.
        resetView();
    }

    private void initView()
    {
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("设备管理");
        btnTopBarRight.setVisibility(View.VISIBLE);
        btnTopBarRight.setText("编辑");
        linearLayoutManager = new LinearLayoutManager(this);
        zoneDevices.setLayoutManager(linearLayoutManager);
    }

    /**
     * 初始化数据
     */
    private void initData()  {
        list = new ArrayList<>();
        presenter = new ZoneDevicesPresenter(this);
        adapter = new ZoneDevicesAdapter(list,this,presenter);
        zoneDevices.setAdapter(adapter);
        showLoading();
        presenter.getRdSegAnaDevList(this);
    }


    @OnClick({R.id.back,R.id.btn_top_bar_right,R.id.add_device})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_top_bar_right:
                // Text "编辑" means view mode, so this tap turns edit mode on and sets every item's
                // deleteMode to "1"; otherwise every item goes back to "0".
                if (btnTopBarRight.getText().toString().equals("编辑"))
                {
                    btnTopBarRight.setText("完成");
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setDeleteMode("1");
                    }
                }
                else
                {
                    btnTopBarRight.setText("编辑");
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setDeleteMode("0");
                    }
                }
                adapter.notifyDataSetChanged();
                // Add device is toggled rather than set from the mode, so it stays in step with
                // the button only because resetView starts both in view mode with the row visible.
                if (addDevice.getVisibility()==View.VISIBLE)
                {
                    addDevice.setVisibility(View.GONE);
                }
                else
                {
                    addDevice.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.add_device:
                Config.isAddingZoneDevice = true;
                Intent intent = new Intent();
                intent.setClass(ZoneDevicesActivity.this,ScanAddDeviceActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the scan screen is already in the task, the
                // activities above it are closed instead of another copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
    /**
     * 加载进度条
     */
    @Override
    public void showLoading() {
        showProgress();
    }

    /**
     * 加载完成
     */
    @Override
    public void hideLoading() {
        dismissProgres();
    }

    /**
     * 加载数据
     */
    @Override
    public void loadDataView(List<ShopDeviceBean> Data) {
        hideLoading();
        list.clear();
        list.addAll(Data);
        if (list.size() ==0)
        {
            noDataTip.setVisibility(View.VISIBLE);
            zoneDevices.setVisibility(View.GONE);
        }
        else
        {
            // Reloaded items take the mode shown on the button, so a reload during edit mode keeps
            // the delete buttons showing.
            if (btnTopBarRight.getText().toString().equals("编辑"))
            {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setDeleteMode("0");
                }
            }
            else
            {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setDeleteMode("1");
                }
            }
            noDataTip.setVisibility(View.GONE);
            zoneDevices.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * On a DeviceEditEvent the list is fetched again, and the reply arrives through loadDataView.
     */
    public void onEventMainThread(DeviceEditEvent event){
        presenter.getRdSegAnaDevList(this);
    }
    /**
     * 重置布局
     */
    private void resetView()
    {
        // Puts every item in view mode and shows add device, which is the starting state the edit
        // toggle in onClick relies on.
        btnTopBarRight.setText("编辑");
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setDeleteMode("0");
        }
        adapter.notifyDataSetChanged();
        addDevice.setVisibility(View.VISIBLE);
    }

}
