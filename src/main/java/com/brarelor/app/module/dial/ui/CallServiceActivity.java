/*
 * Lists locally stored calls merged by callee number in an UltimateRecyclerView, and shows a tip
 * when there are none. One list object is created and handed to CallRecordsListAdapter. Each
 * onResume refills that same list from CallRecordManager.getDisdupRecords and notifies the
 * adapter, so records added or deleted on other screens appear when the user returns here.
 */
package com.brarelor.app.module.dial.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.module.dial.adapter.CallRecordsListAdapter;
import com.brarelor.app.module.dial.business.CallRecordManager;
import com.brarelor.app.module.dial.model.CallRecord;
import com.brarelor.app.module.main.layout.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能呼叫：本地通话记录（按被叫号码合并），点击重拨
 */
public class CallServiceActivity extends BaseActivity {

    private UltimateRecyclerView lvRecords;
    private TextView noDataTip;
    /**
     * onResume clears and refills this list rather than reassigning it, so the instance given to
     * the adapter is the one whose contents change.
     */
    private List<CallRecord> list = new ArrayList<CallRecord>();
    private CallRecordsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_service_layout);
        ((TextView) findViewById(R.id.tx_top_bar)).setText("智能呼叫");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noDataTip = (TextView) findViewById(R.id.no_data_tip);
        lvRecords = (UltimateRecyclerView) findViewById(R.id.lv_records);
        lvRecords.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CallRecordsListAdapter(list, this);
        lvRecords.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 拨打结束或删除记录后回到本页时刷新
        list.clear();
        list.addAll(CallRecordManager.getDisdupRecords(this));
        adapter.notifyDataSetChanged();
        // The tip is shown only when the refilled list is empty.
        noDataTip.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
