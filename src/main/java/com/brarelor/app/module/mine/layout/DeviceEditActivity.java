/*
 * Shows a checked device's serial number, model name, model and firmware, which are passed in by
 * intent. It either lets the user continue to an edit screen or blocks that with a warning.
 * onCreate inflates the layout, binds the views, sets the title, and then fills the views from the
 * intent, so the views must be bound before any of that data is written. The global
 * Config.isAddingZoneDevice flag chooses which edit screen next-step opens, and this screen
 * finishes either way.
 */
package com.brarelor.app.module.mine.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.config.Config;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.mine.model.CheckDeviceData;
import com.brarelor.app.module.mine.model.ShopDeviceBean;
import com.brarelor.app.module.mine.model.SubmitDeviceBean;
import com.brarelor.app.module.shop.layout.ShopDeviceEditActivity;

/**
 * 设备编辑界面
 */
public class DeviceEditActivity extends BaseActivity {
   @InjectView(R.id.back)
   RelativeLayout back;
   @InjectView(R.id.tx_top_bar)
   TextView txTopBar;
   @InjectView(R.id.warn_info)
   TextView warnInfo;
   @InjectView(R.id.waning)
   RelativeLayout waning;
   @InjectView(R.id.id)
   TextView id;
   @InjectView(R.id.name)
   TextView name;
   @InjectView(R.id.type)
   TextView type;
   @InjectView(R.id.version)
   TextView version;
   @InjectView(R.id.next_step)
   Button nextStep;
   /**
    * Set in initData from the intent's "data" extra; onClick reads it, so it must be set before
    * any click.
    */
   private CheckDeviceData data;
   private String deptId; //部门id

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_adddevice);
      // Must come before initView and initData, which both write to the injected fields.
      ButterKnife.inject(this);
      initView();
      initData();
   }

   private void initView()
   {
      back.setVisibility(View.VISIBLE);
      txTopBar.setText("添加设备");
   }

   private void initData()
   {
      // getExtras() returns null when the intent carries no extras, so the caller must always put
      // a CheckDeviceData under "data".
      data = (CheckDeviceData) getIntent().getExtras().getSerializable("data");
      deptId = getIntent().getStringExtra("deptId");
      // Status "0" hides the warning row and leaves next-step usable. "1" and "2" each show their
      // own warning text. Any other non-null status keeps the row with its layout text and still
      // disables next-step. A null status throws here.
      if (data.getStatus().equals("0")) {
         waning.setVisibility(View.GONE);
      } else {
         if (data.getStatus().equals("1")) {
            warnInfo.setText("设备已被关联");
         } else if (data.getStatus().equals("2")) {
            warnInfo.setText("无效设备");
         }
         // Turning off clickable and swapping the background is what blocks continuing; the button
         // stays visible.
         nextStep.setClickable(false);
         nextStep.setBackgroundResource(R.drawable.btn_next);
      }
      id.setText(data.getSerialNum());
      name.setText(data.getModelName());
      type.setText(data.getModel());
      version.setText(data.getFirmwareVer());
   }

   @OnClick({R.id.back, R.id.next_step})
   public void onClick(View view)
   {
      switch (view.getId()) {
         case R.id.next_step:
            if (!Config.isAddingZoneDevice) {
               // A new ShopDeviceBean carrying only the serial number is handed on, along with the
               // position -1, the model as deviceType, and the department id.
               ShopDeviceBean bean = new ShopDeviceBean();
               bean.setSerialNum(data.getSerialNum());
               Intent intent = new Intent(this, ShopDeviceEditActivity.class);
               intent.putExtra("position", -1);
               intent.putExtra("deviceType", data.getModel());
               intent.putExtra("devicebean", bean);
               intent.putExtra("deptId", deptId);
               startActivity(intent);
               finish();
            } else if (Config.isAddingZoneDevice) {
               SubmitDeviceBean bean = new SubmitDeviceBean();
               bean.setSerialNum(data.getSerialNum());
               // The zone device bean starts with a detect range of "5", stored as a string.
               bean.setDetectRange("5");
               Intent intent = new Intent(this, ZoneDeviceEditActivity.class);
               intent.putExtra("devicebean", bean);
               startActivity(intent);
               finish();
            }
            break;
         // Finishing without a result simply returns to the previous screen.
         case R.id.back:
            finish();
            break;
         default:
            break;
      }
   }
}
