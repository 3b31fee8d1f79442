/*
 * Read-only view of one POS record passed in the intent under "data". onCreate binds the views and
 * sets the title bar with an edit button. initData then fills shop, date, amount, deal count and
 * goods count from the record. The edit button hands the same record to PosHitoryAddActivity,
 * which treats the extras as edit mode.
 */
package com.brarelor.app.module.shop.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.shop.model.PosHistoryBean;

/**
 * Pos报表详情
 *
 */
public class PoshistoryDetailActivity extends BaseActivity {
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.tx_shop)
    TextView txShop;
    @InjectView(R.id.tx_time)
    TextView txTime;
    @InjectView(R.id.money_count)
    TextView moneyCount;
    @InjectView(R.id.bill_count)
    TextView billCount;
    @InjectView(R.id.item_count)
    TextView itemCount;

    /**
     * Kept after initData so the edit click can forward the very object that was shown.
     */
    private PosHistoryBean posHistoryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("营业数据详情");
        btnTopBarRight.setVisibility(View.VISIBLE);
        btnTopBarRight.setText("编辑");
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Requires extras with a PosHistoryBean under "data"; getExtras returns null when none
        // were set.
        posHistoryBean = (PosHistoryBean) bundle.getSerializable("data");
        txShop.setText(posHistoryBean.getShopName());
        txTime.setText(posHistoryBean.getRecordDate());
        moneyCount.setText(posHistoryBean.getTradeAmount());
        // The counts are concatenated with an empty string so text is passed, not an int, which
        // setText would treat as a resource id.
        billCount.setText(posHistoryBean.getDealAmount() + "");
        itemCount.setText(posHistoryBean.getGoosAmount() + "");
    }

    @OnClick({R.id.back, R.id.btn_top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_top_bar_right:
                //编辑
                Intent intent = new Intent(PoshistoryDetailActivity.this, PosHitoryAddActivity.class);
                intent.putExtra("data", posHistoryBean);
                startActivity(intent);
                // Finishing here removes the detail screen, so leaving the editor returns to
                // whatever launched this one.
                finish();
                break;
        }
    }
}
