/*
 * Lets the user edit a store's device, or register a new one, and sends the result through
 * ShopDevicesPresenter. onCreate fills the form from the intent extras. The save button then
 * validates the fields, copies them into the ShopDeviceBean, and either binds the device to the
 * store or submits the edits, depending on the position extra. The presenter answers through the
 * ShopDevicesInterface callbacks. On a result, those callbacks post a DeviceChangeEvent on
 * EventBus for subscribers and close the screen. For device type 2 the range fields are hidden and
 * only a name is required.
 */
package com.brarelor.app.module.shop.layout;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.DeviceChangeEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.model.ShopDeviceBean;
import com.brarelor.app.module.shop.Interface.ShopDevicesInterface;
import com.brarelor.app.module.shop.model.ShopDeviceData;
import com.brarelor.app.module.shop.presenter.ShopDevicesPresenter;
import com.brarelor.app.utils.StringUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;

import de.greenrobot.event.EventBus;

/**
 * 门店 设备管理模块  设备编辑界面
 */
public class ShopDeviceEditActivity extends BaseActivity implements ShopDevicesInterface {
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
    EditText distance;
    @InjectView(R.id.flow_distance)
    EditText flowDistance;
    @InjectView(R.id.select_flow_distance)
    RelativeLayout selectFlowDistance;
    @InjectView(R.id.area)
    EditText area;
    @InjectView(R.id.infos)
    LinearLayout infos;
    @InjectView(R.id.device_zone)
    RelativeLayout deviceZone;
    @InjectView(R.id.device_zone_line)
    TextView deviceZoneLine;
    private int selectedVal=0;
    private ShopDeviceBean deviceBean;
    private ShopDevicesPresenter presenter;
    /**
     * A value of -1 makes saveShopDevice bind a new device to the store. Any other value takes the
     * edit path.
     */
    private int position;
    /**
     * Compared as text, so both "2" and "2.0" count as type 2. That type hides the range fields
     * and relaxes validation.
     */
    private String deviceType;
    // 保存数字选择器当前选中的值
    private Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            selectedVal=msg.what;
        }
    };
    /**
     * The store id, sent only when a new device is bound.
     */
    private String deptId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_edit);
        ButterKnife.inject(this);
        // initView writes to bound views, so it must come after ButterKnife.inject. initData
        // creates the presenter that the save button later needs.
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("修改详情");
        btnTopBarRight.setVisibility(View.VISIBLE);
        btnTopBarRight.setText("保存");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        presenter=new ShopDevicesPresenter(this);
        // Reads the extras the caller supplied: position, the serialized ShopDeviceBean,
        // deviceType and deptId. The same bean is shown in the form and later updated on save.
        Bundle bundle=getIntent().getExtras();
        position=bundle.getInt("position");
        deviceBean= (ShopDeviceBean) bundle.getSerializable("devicebean");
        deviceType=bundle.getString("deviceType");
        deptId=bundle.getString("deptId");
        // The serial number is shown read-only. It is the device key on both the bind and the
        // submit path.
        id.setText(deviceBean.getSerialNum());
        if(deviceBean.getName()!=null)
        {
            name.setText(deviceBean.getName());
        }
        if(deviceBean.getDetectRange()!=null&&!TextUtils.isEmpty(deviceBean.getDetectRange())) {
            distance.setText(deviceBean.getDetectRange());
        }
        if(deviceBean.getFlowDetectRange()!=null&&!TextUtils.isEmpty(deviceBean.getFlowDetectRange())) {
            flowDistance.setText(deviceBean.getFlowDetectRange());
        }
        if(deviceBean.getArea()!=null)
        {
            area.setText(deviceBean.getArea());
        }
        // For type 2 the whole range section and its divider are hidden. This matches
        // saveShopDevice, which then checks only the name.
        if(deviceType.equals("2")||deviceType.equals("2.0"))
        {
            infos.setVisibility(View.GONE);
            deviceZone.setVisibility(View.GONE);
            deviceZoneLine.setVisibility(View.GONE);
        }
    }

    /**
     * The back area and the save button both land here, and the switch separates them by view id.
     */
    @OnClick({R.id.back,R.id.btn_top_bar_right})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.btn_top_bar_right:
                saveShopDevice();
                break;
        }

    }

    /**
     * Validation runs in a fixed order and stops at the first failure with a toast, so only one
     * message shows at a time. The order is: required fields, range ordering, the 50 limit on each
     * range, then emoji in the location before the name.
     */
    private void saveShopDevice() {
        if(deviceType.equals("2")||deviceType.equals("2.0"))
        {
            if(TextUtils.isEmpty(name.getText().toString()))
            {
                ToastUtil.showTost(this, "请完善您的设备信息");
                return;
            }
        }else {
            // Devices other than type 2 need a name and both ranges. The ranges are parsed as
            // numbers only after this check passes.
            if (TextUtils.isEmpty(name.getText().toString())||TextUtils.isEmpty(flowDistance.getText().toString())||TextUtils.isEmpty(distance.getText().toString())) {
                ToastUtil.showTost(this, "请完善您的设备信息");
                return;
            }
            // The flow range must be strictly greater than the detect range. With detect 10, a
            // flow of 8 or 10 is rejected, while 20 moves on to the next check.
            if ((Double.valueOf(flowDistance.getText().toString()) <= Double.valueOf(distance.getText().toString()))) {
                ToastUtil.showTost(this, "人流监测距离必须大于客流监测距离");
                return;
            }
            // Each range is capped at 50 on its own. With detect 20 and flow 60 the ordering check
            // passes, and the flow cap below rejects it.
            if (Double.valueOf(distance.getText().toString()) > 50) {
                ToastUtil.showTost(this, "客流监测距离不能大于50米");
                return;
            }
            if (Double.valueOf(flowDistance.getText().toString()) > 50) {
                ToastUtil.showTost(this, "人流监测距离不能大于50米");
                return;
            }
        }
        // The emoji checks apply to every device type. The location is checked before the name, so
        // when both contain emoji only the location message appears.
        if(StringUtil.containsEmoji(area.getText().toString()))
        {
            ToastUtil.showTost(this, "设备位置不能添加表情");
            return;
        }else if(StringUtil.containsEmoji(name.getText().toString())){
            ToastUtil.showTost(this, "设备名称不能添加表情");
            return;
        }
        // The bean is changed only after every check has passed. Its values are then read back as
        // the presenter arguments.
        deviceBean.setName(name.getText().toString());
        deviceBean.setDetectRange(distance.getText().toString());
        deviceBean.setFlowDetectRange(flowDistance.getText().toString());
        deviceBean.setArea(area.getText().toString());
        deviceBean.setModel(deviceType+"");
        // A position of -1 binds the device under deptId. Any other position submits the edits
        // keyed by serial number, without the store id.
        if(position==-1) {
            presenter.bindDevice(this,deptId,deviceBean.getSerialNum(),deviceBean.getName(),deviceBean.getDetectRange(),deviceBean.getFlowDetectRange(),deviceBean.getArea());
        }else{
            presenter.submitDevice(this,deviceBean.getSerialNum(),deviceBean.getName(),deviceBean.getDetectRange(),deviceBean.getFlowDetectRange(),deviceBean.getArea());
        }
        // The screen closes as soon as the request has been handed to the presenter, without
        // waiting for onBindDevice or onSubmitDevice.
        finish();
    }

    /**
     *显示设置客流监测距离数值
     */
    private void showDistanceSelectDialog(final TextView textView) {
        CustomDialog.Builder alert = new CustomDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        //update dialog view
        View dia_view = inflater.inflate(R.layout.number_picker_dialog, null);
        alert.setContentView(dia_view);
        NumberPicker np = (NumberPicker) dia_view
                .findViewById(R.id.numberPicker1);
        np.setWrapSelectorWheel(true);
        np.setMaxValue(30);
        np.setMinValue(1);
        np.setWrapSelectorWheel(false);
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                handler.sendEmptyMessage(newVal);

            }
        });
        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                textView.setText(selectedVal+"");
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * The presenter's loading state is shown with the progress indicator inherited from
     * BaseActivity.
     */
    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    /**
     * This screen shows no device list, so list results are ignored.
     */
    @Override
    public void loadDataView(ShopDeviceData deviceData) {
    }

    /**
     * Shows the response's info text as a success toast. It then posts a DeviceChangeEvent so
     * other screens can reload their device lists, and closes this one.
     */
    @Override
    public void onSubmitDevice(StatusData data) {
        ToastUtil.showSuccessToast(this, data.getInfo());
        EventBus.getDefault().post(new DeviceChangeEvent());
        finish();
    }

    /**
     * Binding a new device ends the same way as submitting an edit.
     */
    @Override
    public void onBindDevice(StatusData data) {
        ToastUtil.showSuccessToast(this, data.getInfo());
        EventBus.getDefault().post(new DeviceChangeEvent());
        finish();
    }
}
