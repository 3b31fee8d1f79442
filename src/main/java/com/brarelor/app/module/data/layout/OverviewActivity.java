/*
 * Hosts OverviewFragment on its own inside a FrameLayout built in code; the layout's id is
 * generated at runtime so the fragment transaction has a container to target.
 */
package com.brarelor.app.module.data.layout;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/**
 * 客流分析页：承载OverviewFragment（由管理页进入）
 */
public class OverviewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again here would put two copies on the screen.
        if (savedInstanceState == null) {
            OverviewFragment fragment = new OverviewFragment();
            // 单独显示，一开始就对用户可见（LazyFragment据此加载数据）
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
