/*
 * Shows a help screen with a title and a back button that closes it.
 */
package com.brarelor.app.module.wxCus.layout;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;

public class ScanHelpActivity extends BaseActivity {
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_help);
        // The fields stay null until inject runs, so the title text and the back visibility are
        // set after this call.
        ButterKnife.inject(this);
        txTopBar.setText("扫一扫教程");
        back.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.back})
    public void back(View view) {
        finish();
    }
}
