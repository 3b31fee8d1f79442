/*
 * Screen for entering or editing a POS record for a shop: the chosen shop, date, trade amount,
 * deal count and goods count. onCreate binds the views and sets the title bar. initData then
 * creates the presenter, asks it for the shop list and, when the intent carries extras, switches
 * to edit mode and fills the form from the passed record. Clicks route through onClick to a shop
 * picker, a date picker or submit, which checks the fields and hands them to the presenter. The
 * presenter reports back through showLoading, hideLoading, onGetShops and loadDataView, which
 * closes the screen.
 */
package com.brarelor.app.module.shop.layout;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.RefeshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.shop.Interface.PosHistoryAddInterface;
import com.brarelor.app.module.shop.model.PosHistoryBean;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.presenter.PosHistoryAddPresenter;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Pos历史数据输入界面
 *
 */
public class PosHitoryAddActivity extends BaseActivity implements PosHistoryAddInterface {
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.select_shop)
    RelativeLayout selectShop;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.select_time)
    RelativeLayout selectTime;
    @InjectView(R.id.money_count)
    EditText moneyCount;
    @InjectView(R.id.bill_count)
    EditText billCount;
    @InjectView(R.id.text4)
    TextView text4;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.submit)
    TextView submit;
    @InjectView(R.id.item_count)
    EditText itemCount;
    @InjectView(R.id.tx_shop)
    TextView txShop;
    @InjectView(R.id.tx_time)
    TextView txTime;
    //日历组件
    private DatePickerDialog datePickerDialog;
    //数据逻辑加载接口
    private PosHistoryAddPresenter presenter;
    //系统时间
    private Calendar calendar;
    /**
     * Today's date, read once in initData and used only as the initial selection of the date
     * picker.
     */
    private int year, month, day;
    /**
     * Filled only by onGetShops. It stays empty until the presenter answers, and in that case the
     * shop picker opens with no entries.
     */
    private List<ShopBean> shops;
    //选中门店ID
    private String shopId = "";
    //编辑模式或新增模式
    private boolean isEdit = false;
    //编辑记录对象
    private PosHistoryBean posHistoryBean;
    //编辑记录ID
    private String recordId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_poshistory);
        // Views must be bound before initView and initData touch them, or those fields are still
        // null.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("营业数据录入");
        btnTopBarRight.setVisibility(View.VISIBLE);
        btnTopBarRight.setText("历史");

    }

    private void initData() {
        presenter = new PosHistoryAddPresenter(this);
        shops = new ArrayList<>();
        // Shop loading starts before the edit-mode fill below; its result arrives later through
        // onGetShops.
        presenter.getShops(this);
        //初始化系统时间
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        Bundle bundle = getIntent().getExtras();
        // Any extras at all switch to edit mode, and then a PosHistoryBean under "data" is
        // expected. A launch for a new record must pass no extras.
        if (bundle != null) {
            posHistoryBean = (PosHistoryBean) bundle.getSerializable("data");
            isEdit = true;
            txTopBar.setText("营业数据编辑");
            // In edit mode the bottom submit is hidden, and the relabelled right top-bar button
            // submits instead.
            submit.setVisibility(View.GONE);
            btnTopBarRight.setText("完成");
            //门店信息
            shopId = posHistoryBean.getShopId() + "";
            recordId = posHistoryBean.getRecordId()+"";
            txShop.setText(posHistoryBean.getShopName());
            txTime.setText(posHistoryBean.getRecordDate());
            moneyCount.setText(posHistoryBean.getTradeAmount());
            billCount.setText(posHistoryBean.getDealAmount() + "");
            itemCount.setText(posHistoryBean.getGoosAmount() + "");
        }
    }

    @OnClick({R.id.select_shop, R.id.select_time, R.id.submit, R.id.back, R.id.btn_top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_shop:
                // These are parallel arrays: the index which from the list click picks both the
                // shown name and the matching dept id.
                final String[] shopNames = new String[shops.size()];
                final String[] shopIds = new String[shops.size()];
                for (int i = 0; i < shops.size(); i++) {
                    shopNames[i] = shops.get(i).getName();
                    shopIds[i] = shops.get(i).getDeptId();
                }
                CustomDialog.Builder dialog = MultiDialog.getAlertDialog(this, null);
                dialog.setPositiveButton(null, null);
                dialog.setNegativeButton(null, null);
                dialog.setNeutralButtonText(null, null);
                dialog.setCancelable(true);
                dialog.setScrollList(this, shopNames, new CustomDialog.OnListItemClickListener() {
                    @Override
                    public void onListItemClick(int which, CustomDialog dialog) {
                        txShop.setText(shopNames[which]);
                        shopId = shopIds[which];
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.select_time:
                datePickerDialog = new DatePickerDialog(
                        PosHitoryAddActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // onDateSet's parameters shadow the fields, so the picker reopens at today
                        // each time. monthOfYear is zero-based, so index 2 with day 5 gives
                        // year-3-5, with no zero padding.
                        txTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, year, month, day);
                datePickerDialog.show();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_top_bar_right:
                // The same button submits in edit mode and opens the history list in add mode.
                if (isEdit) {
                    submit();
                } else {
                    startActivity(new Intent(this, PosHistoriesActivity.class));
                }
                break;
        }
    }

    private void submit() {
        String time = txTime.getText().toString();
        String money = moneyCount.getText().toString();
        String bill = billCount.getText().toString();
        String item = itemCount.getText().toString();
        // Only emptiness is checked here, not number format. shopId is empty until a shop is
        // picked or an edited record supplies it.
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(money) ||
                TextUtils.isEmpty(bill) || TextUtils.isEmpty(item)||TextUtils.isEmpty(shopId)) {
            ToastUtil.showTost(this, "请完善您需要填写的pos记录信息");
        } else {
            presenter.AddPosHistory(this, recordId,shopId, time, money, bill, item);
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @Override
    public void loadDataView(StatusData statusData) {
        // Any result delivered here closes the screen. In edit mode a RefeshEvent is also posted
        // for any subscribers.
        finish();
        if (isEdit){
            EventBus.getDefault().post(new RefeshEvent());
        }
    }

    @Override
    public void onGetShops(List<ShopBean> shopses) {
        // Replaces rather than appends, so a repeated load does not duplicate shops.
        shops.clear();
        shops.addAll(shopses);
    }
}
