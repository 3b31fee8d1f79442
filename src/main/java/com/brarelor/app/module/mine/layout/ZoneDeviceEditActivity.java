/*
 * Edits a device's name and note. onCreate binds the views, turns the top-bar button into a save
 * button, fills the form from the SubmitDeviceBean passed as "devicebean", and creates
 * DeviceEditPresenter. Save requires a non-empty name and sends the serial number, name and note
 * through submitDevice. The presenter replies through loadDataView, which shows the server's
 * message and, on state "1", posts DeviceEditEvent and closes the screen.
 */
package com.brarelor.app.module.mine.layout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.DeviceEditEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.Interface.DeviceEditInterface;
import com.brarelor.app.module.mine.model.SubmitDeviceBean;
import com.brarelor.app.module.mine.presenter.DeviceEditPresenter;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class ZoneDeviceEditActivity extends BaseActivity implements DeviceEditInterface {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.id)
    TextView id;
    @InjectView(R.id.name)
    EditText name;
    @InjectView(R.id.distance)
    EditText remark;
    private SubmitDeviceBean bean;
    private DeviceEditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zonedevice_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView(){
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("修改详情");
        btnTopBarRight.setVisibility(View.VISIBLE);
        btnTopBarRight.setText("保存");
    }
    private void initData(){
        // Requires the starting intent to carry a serializable SubmitDeviceBean under
        // "devicebean". A missing bundle or a different type fails here.
        bean= (SubmitDeviceBean) getIntent().getExtras().getSerializable("devicebean");
        id.setText(bean.getSerialNum());
        // Name and note are filled only when present, so a null leaves the layout's own text in
        // place.
        if (bean.getDeviceName()!=null){
            name.setText(bean.getDeviceName());
        }
        if (bean.getNote()!=null){
            remark.setText(bean.getNote());
        }
        presenter=new DeviceEditPresenter(this);
    }
    @OnClick({R.id.back, R.id.btn_top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.btn_top_bar_right:
                // The serial number is read back from the id text view, which initData filled from
                // the bean.
                String idStr=id.getText().toString();
                String nameStr=name.getText().toString();
                String remarkStr=remark.getText().toString();
                // Only the name is required. An empty note is sent as an empty string, and an
                // empty name stops the save with a toast.
                if (TextUtils.isEmpty(nameStr)){
                    ToastUtil.showTost(this,"请输入设备名称");
                    break;
                }
                presenter.submitDevice(this,idStr,nameStr,remarkStr);
                break;
        }
    }


    /**
     * Neither loading hook does anything, so no progress indicator appears while the save request
     * runs.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadDataView(StatusData statusData) {
        ToastUtil.showTost(this,statusData.getInfo());
        // The message is always shown. Only state "1" notifies listeners with DeviceEditEvent and
        // closes the form; on any other state the user stays on the form to retry.
        if (statusData.getState().equals("1")){
            EventBus.getDefault().post(new DeviceEditEvent());
            finish();
        }
    }
}
