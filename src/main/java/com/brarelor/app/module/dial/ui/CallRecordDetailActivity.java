/*
 * Shows the stored calls made to the callee of the record passed in the "record" extra. The screen
 * displays the name, or the number when the name is empty, followed by the number and one text row
 * per call with its start time and either the minutes talked or a not-connected note. The delete
 * button removes each of those calls one at a time and then closes the page.
 */
package com.brarelor.app.module.dial.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.dial.business.CallRecordManager;
import com.brarelor.app.module.dial.model.CallRecord;
import com.brarelor.app.module.main.layout.BaseActivity;

import java.util.List;

/**
 * 通话记录详情：与同一号码的每次通话，可删除这些记录
 */
public class CallRecordDetailActivity extends BaseActivity {

    private List<CallRecord> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_record_detail_layout);
        ((TextView) findViewById(R.id.tx_top_bar)).setText("通话详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must supply a CallRecord under "record"; the getters called on the next lines
        // need it to be present.
        CallRecord record = (CallRecord) getIntent().getSerializableExtra("record");
        ((TextView) findViewById(R.id.name)).setText(TextUtils.isEmpty(record.getName()) ? record.getCallee() : record.getName());
        ((TextView) findViewById(R.id.number)).setText(record.getCallee());
        // Stored in a field so that the delete handler removes exactly the calls that were listed.
        records = CallRecordManager.getCallRecordWithCallee(this, record.getCallee());
        LinearLayout recordsLayout = (LinearLayout) findViewById(R.id.records_layout);
        if (records != null) {
            for (CallRecord item : records) {
                TextView row = new TextView(this);
                // For example, status 1 with 3 minutes shows the start time followed by 通话3分钟,
                // while any other status shows 未接通.
                row.setText(item.getStartTime() + "  " + (item.getStatus() == 1 ? "通话" + item.getMinutes() + "分钟" : "未接通"));
                recordsLayout.addView(row);
            }
        }
        findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the lookup returned null, nothing is deleted and the page just closes.
                if (records != null) {
                    for (CallRecord item : records) {
                        CallRecordManager.deleteCallRecord(CallRecordDetailActivity.this, item);
                    }
                }
                finish();
            }
        });
    }
}
