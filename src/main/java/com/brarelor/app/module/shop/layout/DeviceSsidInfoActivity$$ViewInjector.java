/*
 * Binds the Wi-Fi settings screen's views into a DeviceSsidInfoActivity and connects their events
 * to the activity's handlers. inject looks up each view by id, casts it to its field's type and
 * stores it on the target. The back and save views get click listeners that call the activity, and
 * the password checkbox gets a checked-change listener. reset clears the view fields again, so the
 * target should not read them after reset until inject runs once more.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class DeviceSsidInfoActivity$$ViewInjector<T extends DeviceSsidInfoActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description text only names the field and method in the error that findRequiredView
        // raises when the layout lacks this id.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClickBack'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        view = finder.findRequiredView(source, R.id.wifi_name, "field 'wifiName'");
        target.wifiName = finder.castView(view, R.id.wifi_name, "field 'wifiName'");
        // The checkbox is both stored and listened to. The view is cast to CompoundButton because
        // that is the type that owns setOnCheckedChangeListener.
        view = finder.findRequiredView(source, R.id.pwd_cb, "field 'pwdCb' and method 'isChecked'");
        target.pwdCb = finder.castView(view, R.id.pwd_cb, "field 'pwdCb'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.isChecked(p0, p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.wifi_pwd, "field 'wifiPwd'");
        target.wifiPwd = finder.castView(view, R.id.wifi_pwd, "field 'wifiPwd'");
        view = finder.findRequiredView(source, R.id.pwd_layout, "field 'pwdLayout'");
        target.pwdLayout = finder.castView(view, R.id.pwd_layout, "field 'pwdLayout'");
        // The save button has no field on the activity, so it is looked up only to attach its
        // click listener.
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickSave();
            }
        });
    }

    /**
     * Only the stored fields are cleared. The listeners stay on the views they were set on.
     */
    @Override public void reset(T target) {
        target.back = null;
        target.txTopBar = null;
        target.wifiName = null;
        target.pwdCb = null;
        target.wifiPwd = null;
        target.pwdLayout = null;
    }
}
