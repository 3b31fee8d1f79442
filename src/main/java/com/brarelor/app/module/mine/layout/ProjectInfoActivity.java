/*
 * Shows the project introduction as a static page with a title and a back button that closes it.
 */
package com.brarelor.app.module.mine.layout;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;

/**
 * 项目介绍
 */
public class ProjectInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_project_info);
        ((TextView) findViewById(R.id.tx_top_bar)).setText(R.string.mine_project_info);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
