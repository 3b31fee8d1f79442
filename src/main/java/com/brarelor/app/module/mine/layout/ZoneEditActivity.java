/*
 * Screen for entering a zone record or viewing one read-only, depending on the flag in its launch
 * extras. onCreate inflates and injects views, then initData fills the form from a passed
 * ZoneDetailData and asks AddZonePresenter for the device list. Device choice goes through
 * getDeviceList and showDeviceSelectList into deviceStr. The address comes back from
 * ZoneAddressActivity as an AddrEditEvent through onEventMainThread. submit validates the fields
 * and sends them to presenter.adaZone, and loadDataView handles the result.
 */
package com.brarelor.app.module.mine.layout;

import android.content.Intent;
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
import com.brarelor.app.eventbus.AddrEditEvent;
import com.brarelor.app.eventbus.RefeshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.Interface.AddZoneInterface;
import com.brarelor.app.module.mine.model.ShopDeviceBean;
import com.brarelor.app.module.mine.model.ZoneDetailData;
import com.brarelor.app.module.mine.presenter.AddZonePresenter;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.TimeDatePickerDialogUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 地段录入
 */
public class ZoneEditActivity extends BaseActivity implements AddZoneInterface{

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.title)
    EditText title;
    @InjectView(R.id.addr)
    TextView addr;
    @InjectView(R.id.start_time)
    TextView startTime;
    @InjectView(R.id.edn_time)
    TextView ednTime;
    @InjectView(R.id.device)
    TextView device;
    @InjectView(R.id.distance)
    EditText distance;
    @InjectView(R.id.end_time_layout)
    RelativeLayout endTimeLayout;
    @InjectView(R.id.end_time_line)
    TextView endTimeLine;

    /**
     * Opens a date-time picker that writes the chosen value straight into the TextView passed to
     * it.
     */
    private TimeDatePickerDialogUtil timeDatePickerDialog;

    private AddZonePresenter presenter;
    /**
     * Filled only by getDeviceList; showDeviceSelectList reads it, so the list stays empty until
     * the presenter answers.
     */
    private List<ShopDeviceBean> devices;
    /**
     * Serial number of the chosen device, and the value that is actually submitted; device only
     * shows the name.
     */
    private String deviceStr="";
    private String recordId = "";
    private int flag = 0;  //0:添加   1:查看
    /**
     * Supplies province, city, district, street and coordinates to submit; replaced wholesale by
     * each event received.
     */
    private AddrEditEvent addrEditEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_zone);
        ButterKnife.inject(this);

        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("地段客流录入");
        btnTopBarRight.setVisibility(View.VISIBLE);
        btnTopBarRight.setText("完成");
    }

    /**
     * Without extras the form stays blank, with recordId "" and flag 0.
     */
    private void initData() {
        addrEditEvent = new AddrEditEvent();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            // Only the address text is copied into addrEditEvent here; the other location parts
            // are filled only by an event from the address screen.
            ZoneDetailData data = (ZoneDetailData) bundle.getSerializable("zoneData");
            title.setText(data.getTitle());
            addr.setText(data.getAddr());
            addrEditEvent.setAddr(data.getAddr());
            startTime.setText(data.getBeginTime());
            ednTime.setText(data.getEndTime());
            device.setText(data.getDeviceName());
            deviceStr = data.getSerialNum();
            // The end time row is made visible only when the record already has an end time.
            if(!TextUtils.isEmpty(data.getEndTime())){
                endTimeLayout.setVisibility(View.VISIBLE);
                endTimeLine.setVisibility(View.VISIBLE);
            }
            distance.setText(data.getDetectRange());
            recordId = bundle.getString("recordId");
            flag = bundle.getInt("flag");

            // View mode disables every input and hides the submit button, so submit cannot be
            // reached.
            if(flag == 1){
                btnTopBarRight.setVisibility(View.GONE);
                title.setEnabled(false);
                addr.setEnabled(false);
                startTime.setEnabled(false);
                ednTime.setEnabled(false);
                device.setEnabled(false);
                distance.setEnabled(false);
            }else if(flag == 0){

            }
        }

        // devices is created before the request is sent, so getDeviceList always has a list to
        // refill.
        devices = new ArrayList<ShopDeviceBean>();
        presenter = new AddZonePresenter(this);
        presenter.getRdSegAnaDevList(this);
        timeDatePickerDialog = new TimeDatePickerDialogUtil(this, "");
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    /**
     * Shows the server message either way; only state "1" tells listeners to refresh and closes
     * the screen, otherwise the form stays for correction.
     */
    @Override
    public void loadDataView(StatusData Data) {
        ToastUtil.showTost(this, Data.getInfo());
        if (Data.getState().equals("1")){
            EventBus.getDefault().post(new RefeshEvent());
            finish();
        }
    }

    /**
     * R.id.distance is listed here, but the switch has no case for it and it falls into default.
     */
    @OnClick({R.id.btn_top_bar_right,R.id.back,R.id.device,R.id.start_time,R.id.edn_time,R.id.addr,R.id.distance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addr:
                Intent intent = new Intent(this,ZoneAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.start_time:
                timeDatePickerDialog.dateTimePicKDialog(startTime);
                break;
            case R.id.edn_time:
                timeDatePickerDialog.dateTimePicKDialog(ednTime);
                break;
            case R.id.device:
                showDeviceSelectList();
                break;

            case R.id.back:
                finish();
                break;
            case R.id.btn_top_bar_right:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Trims and validates the form, then passes it to the presenter. An empty end time is allowed
     * and is sent as an empty string.
     */
    private void submit() {
        String recordIdStr = recordId;
        String titleStr = title.getText().toString();
        String addrStr = addr.getText().toString();
        String starTimeStr = startTime.getText().toString();
        // Pads a picker value without seconds to the 19-character form, so a 16-character
        // yyyy-MM-dd HH:mm value gains ":00". Values already 19 or longer are left alone.
        if((!TextUtils.isEmpty(starTimeStr)) && (starTimeStr.length() < 19)){
            starTimeStr = starTimeStr + ":00";
        }
        String endTimeStr = ednTime.getText().toString();
        if((!TextUtils.isEmpty(endTimeStr)) && (endTimeStr.length() < 19)){
            endTimeStr = endTimeStr + ":00";
        }
        // Strips the metre unit so only the number is sent; a value that was only the unit becomes
        // empty and fails the check below.
        String distanceStr = distance.getText().toString().replace("米","");
        String note = "";

        // deviceStr comes from the zone being edited or from a pick in the device dialog.
        if(TextUtils.isEmpty(titleStr) || TextUtils.isEmpty(addrStr) || TextUtils.isEmpty(starTimeStr) || TextUtils.isEmpty(distanceStr) || TextUtils.isEmpty(deviceStr)){
            ToastUtil.showTost(this,"请完善您需要填写的地段信息");
        }else{
            // Passes recordIdStr as-is, so an empty id comes from a screen opened without extras.
            presenter.adaZone(this,recordIdStr,titleStr,addrEditEvent.getProvince(),addrEditEvent.getCity(),addrEditEvent.getDistrict(),addrEditEvent.getStreet(),addrEditEvent.getLongitude(),addrEditEvent.getLatitude(),addrStr,starTimeStr,endTimeStr,deviceStr,distanceStr,note);
        }
    }

    /**
     * Builds names and serial numbers in parallel by index, so the clicked position picks both
     * from the same device.
     */
    private void showDeviceSelectList() {
        final String[] deviceNames = new String[devices.size()];
        final List<String> deviceNums = new ArrayList<>();
        for(int i=0;i<devices.size();i++){
            deviceNames[i] = devices.get(i).getName();
            deviceNums.add(devices.get(i).getSerialNum());
        }

        // All three dialog buttons are cleared, so the only way to choose is a list tap.
        CustomDialog.Builder dialog = MultiDialog.getAlertDialog(this, null);
        dialog.setPositiveButton(null, null);
        dialog.setNegativeButton(null, null);
        dialog.setNeutralButtonText(null, null);
        dialog.setScrollList(this, deviceNames,
                new CustomDialog.OnListItemClickListener() {
                    @Override
                    public void onListItemClick(int which, CustomDialog p) {
                        // Shows the name but stores the serial in deviceStr, which submit
                        // validates and sends.
                        device.setText(deviceNames[which]);
                        deviceStr = deviceNums.get(which);
                        p.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void getDeviceList(List<ShopDeviceBean> list) {
        devices.clear();
        devices.addAll(list);
        for(int i=0;i<list.size();i++){
            // Every matching serial overwrites the label, so if several match, the last one wins;
            // with no match the text from initData stays.
            if(list.get(i).getSerialNum().equals(deviceStr)){
                device.setText(list.get(i).getName());
            }

        }
    }

    /**
     * Replaces the whole location object, so the province, city, district, street and coordinates
     * that submit sends all come from this event.
     */
    public void onEventMainThread(AddrEditEvent event){
        addrEditEvent = event;
        addr.setText(addrEditEvent.getAddetext());
    }
}
