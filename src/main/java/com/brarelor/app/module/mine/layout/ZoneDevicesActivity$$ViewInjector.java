/*
 * Binds the device-management screen's views to ZoneDevicesActivity. inject looks up each required
 * view by id in the source, casts it to the field's type and stores it on the target, and wires
 * three of those views to the target's onClick. reset clears the same six fields again.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class ZoneDevicesActivity$$ViewInjector<T extends ZoneDevicesActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is missing from the layout, so
        // every field set here is non-null once inject returns.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener ignores a repeated click until the current one has been handled,
        // so a quick double tap on back cannot call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        view = (View) finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight' and method 'onClick'");
        target.btnTopBarRight = (TextView) finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.zone_devices, "field 'zoneDevices'");
        target.zoneDevices = (UltimateRecyclerView) finder.castView(view, R.id.zone_devices, "field 'zoneDevices'");
        // Add device is the third clickable view; all three share one onClick, which tells them
        // apart by view id.
        view = (View) finder.findRequiredView(source, R.id.add_device, "field 'addDevice' and method 'onClick'");
        target.addDevice = (RelativeLayout) finder.castView(view, R.id.add_device, "field 'addDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.no_data_tip, "field 'noDataTip'");
        target.noDataTip = (LinearLayout) finder.castView(view, R.id.no_data_tip, "field 'noDataTip'");
    }

   /**
    * Nulls each view field so the target keeps no views after unbinding; these are the six fields
    * set in inject.
    */
   @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.zoneDevices = null;
    target.addDevice = null;
    target.noDataTip = null;
  }
}
