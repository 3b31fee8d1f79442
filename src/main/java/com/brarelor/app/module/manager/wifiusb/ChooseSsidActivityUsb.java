/*
 * Shows the Wi-Fi networks seen by the device and returns the SSID the user taps to the Activity
 * that launched it for a result. Each onResume starts a scan, schedules a refresh after 100 ms and
 * registers a Wi-Fi state receiver; onPause cancels pending refreshes and unregisters the
 * receiver. refresh() reads the Wi-Fi state. While Wi-Fi is enabling it retries every second, and
 * once enabled it fills the list sorted by SSID. An empty result shows a tappable empty label and
 * checks location permission and GPS.
 */
package com.brarelor.app.module.manager.wifiusb;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.manager.wifiusb.adapter.SsidAdapter;
import com.brarelor.app.module.manager.wifiusb.util.CompareChineseText;
import com.brarelor.app.module.manager.wifiusb.util.WifiUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseSsidActivityUsb extends UsbBaseActivity {
    /**
     * Request code checked again in onRequestPermissionsResult to recognise the location
     * permission answer.
     */
    private final int CODE_PERMISSION_LOCATION = 1109;
    private SsidAdapter mAdapter;
    private FlexListView mlv;
    private TextView emptyText;
    /**
     * Bound to the main thread. Every delayed refresh is posted here, so onPause can cancel all of
     * them with one call.
     */
    private final Handler mHandler = new Handler();
    /**
     * Extra key under which the chosen SSID is returned, so callers read the result with this
     * constant.
     */
    public static final String SSID = "data_ssid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choosessid);
        setTitle(getString(R.string.title_choosessid));
        showHomeBack();
        mlv = (FlexListView) findViewById(R.id.flex_list_view);
        mAdapter = new SsidAdapter();
        mlv.setAdapter(mAdapter);
        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are ScanResult objects. A null item leaves the screen open
                // with no result set.
                ScanResult info = (ScanResult) parent.getAdapter().getItem(position);
                if (info != null) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra(SSID, info.SSID);
                    // RESULT_OK together with the SSID extra is the only result this screen sets.
                    // Leaving by Back or Up gives the caller RESULT_CANCELED.
                    setResult(Activity.RESULT_OK, mIntent);

                    finish();
                }
            }
        });
    }

    protected void showHomeBack() {
        ActionBar bar = getSupportActionBar();
        if (null != bar) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choose, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();

        // A manual refresh passes true, so the loading dialog is shown, or the open-Wi-Fi dialog
        // if Wi-Fi is off.
        if (id == R.id.menu_choose_refresh) {
            refresh(true, "click refresh");
        } else if (id == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a scan now and reads results 100 ms later, giving the scan a moment before the
        // list is filled.
        delayRefresh(true, 100);
        // Paired with the unregisterReceiver call in onPause. Both happen on every resume and
        // pause, so registration never stacks up.
        regitWifi();
    }

    private void checkPermissison() {
        //6.0后wifi扫描需要定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Permission.checkPersionOne(this, Manifest.permission.ACCESS_COARSE_LOCATION, CODE_PERMISSION_LOCATION);

            // Asks the user to turn on location when it is off, even if the permission itself is
            // already granted.
            if (!WifiUtils.getInstance().isGpsOpen(this)) {
                showWifiLocationOpenDialog();
            }
        }
    }

    public void showWifiLocationOpenDialog() {
        showAlertDialog(R.string.location_open, getString(R.string.location_open_reason), R.string.open, R.string.cancle, new DialogAction() {
            @Override
            public void positiveAction() {
                try {
                    // A RuntimeException from openGPS tells the user that location could not be
                    // opened. Any other exception is only logged.
                    WifiUtils.getInstance().openGPS(ChooseSsidActivityUsb.this);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    toast(R.string.wifi_gps_fail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void negativeAction() {
                if (alertDialog != null) {
                    alertDialog.cancel();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_PERMISSION_LOCATION: {
                // Rescans only when the location permission was granted. Otherwise the empty label
                // explains why no networks can be read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    refresh(true, "permission location");
                } else {
                    emptyText.setText("定位权限获取失败,Android6.0以上版本需要获取定位权限才能读取Wifi信息");
                }
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending Runnable, which ends the one-second retry loop that
        // refresh runs while Wi-Fi is enabling.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(netReceiver);
    }

    private void regitWifi() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(netReceiver, mFilter);
    }

    BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                int wifi = WifiUtils.getInstance().getWifiWorkState(context);

                // Only a change to the enabled state triggers a scan. The refresh one second later
                // passes false because the progress dialog is already showing.
                if (wifi == WifiManager.WIFI_STATE_ENABLED) {
                    WifiUtils.getInstance().sacnWifi(context);
                    showXProgressDialog(R.string.wifi_loading);
                    delayRefresh(false, 1000);
                }
            }
        }
    };

    /**
     * Picks one of three cases from the Wi-Fi state. Enabling reschedules itself every 1000 ms.
     * Enabled shows the scan results. Any other state empties the list and, when showLoading is
     * true, offers to turn Wi-Fi on.
     */
    private void refresh(boolean showLoading, String fromWhere) {
        Log.w(TAG, "refresh:" + fromWhere);

        int wifi = WifiUtils.getInstance().getWifiWorkState(this);

        if (wifi == WifiManager.WIFI_STATE_ENABLED || wifi == WifiManager.WIFI_STATE_ENABLING) {
            if (wifi == WifiManager.WIFI_STATE_ENABLING) {
                if (showLoading) {
                    showXProgressDialog(R.string.wifi_loading);
                }
                delayRefresh(false, 1000);
            } else {
                if (showLoading) {
                    showXProgressDialog(R.string.wifi_loading);
                }

                List<ScanResult> datas = WifiUtils.getInstance().getScanResults(this);

                // A null result list counts as zero networks, so it takes the empty branch instead
                // of failing in the sort.
                int size = datas == null ? 0 : datas.size();

                if (size == 0) {
                    empty();
                    dismissXProgressDialog(true);
                    // Runs only after empty() has set up emptyText, so the permission callback can
                    // write its message into it.
                    checkPermissison();
                } else {
                    // Sorts the list in place by SSID using CompareChineseText before handing it
                    // to the adapter, so the list has a stable order.
                    Collections.sort(datas,new Comparator<ScanResult>(){
                        @Override
                        public int compare(ScanResult o1, ScanResult o2) {
                            return CompareChineseText.compare(o1.SSID,o2.SSID);
                        }
                    });
                    mAdapter.replaceAll(datas);
                    if (emptyText != null && emptyText.getVisibility() == View.VISIBLE) {
                        emptyText.setVisibility(View.GONE);
                    }

                    // Scrolls back to the first entry, because the list content has just been
                    // replaced.
                    mlv.setSelection(0);

                    dismissXProgressDialog(true);
                }
            }
        } else {
            if (showLoading) {
                WifiUtils.getInstance().showOpenDialog(this);
            }
            empty();
        }
    }

    /**
     * Looks up the empty label the first time it is needed and makes it a tap-to-refresh target.
     * Later calls reuse the same view.
     */
    private void empty() {
        mAdapter.replaceAll(null);
        if (emptyText == null) {
            emptyText = (TextView) findViewById(R.id.empty);
            emptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh(true, "empty - click");
                }
            });
        }

        if (emptyText.getVisibility() != View.VISIBLE) {
            emptyText.setVisibility(View.VISIBLE);
        }

        emptyText.setText(R.string.wifi_null);
    }

    /**
     * Starts a Wi-Fi scan immediately and reads the results after the delay. Because each pending
     * Runnable is on mHandler, onPause can cancel it.
     */
    private void delayRefresh(final boolean isShowLoading, final long delay) {
        WifiUtils.getInstance().sacnWifi(this);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh(isShowLoading, "refresh-delay:" + delay);
            }
        }, delay);
    }

    /**
     * Starts the picker for a result. The caller reads the SSID extra in onActivityResult with the
     * same requestCode.
     */
    public static void launchActivity(Activity act, int requestCode) {
        Intent mIntent = new Intent(act, ChooseSsidActivityUsb.class);
        act.startActivityForResult(mIntent, requestCode);
    }

}
