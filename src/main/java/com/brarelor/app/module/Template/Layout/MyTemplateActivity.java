/*
 * Shows the personal template list in a full screen. onCreate inflates the layout, binds views,
 * sets up the recycler view over a list shared with PerTempListAdapter, and asks
 * MyTemplatePresenter for the list. The presenter answers through the MyTemplateInterface
 * callbacks: onGetMyTemplateList refills the shared list in place and toggles the empty tip, and
 * showLoading and hideLoading map to the base activity's progress dialog. The back button finishes
 * the screen, the right button opens AddPerTemplateActivity, and an AddPreTemplateEvent delivered
 * to onEventMainThread repeats the same list request.
 */
package com.brarelor.app.module.Template.Layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.AddPreTemplateEvent;
import com.brarelor.app.module.Template.Adapter.PerTempListAdapter;
import com.brarelor.app.module.Template.Interface.MyTemplateInterface;
import com.brarelor.app.module.Template.Model.MyTemplateData;
import com.brarelor.app.module.Template.Model.PersonTemplateData;
import com.brarelor.app.module.Template.Model.TemplateListItem;
import com.brarelor.app.module.Template.Presenter.MyTemplatePresenter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTemplateActivity extends BaseActivity implements View.OnClickListener, MyTemplateInterface {

    @InjectView(R.id.tx_top_bar)
    TextView titleText;

    @InjectView(R.id.back)
    RelativeLayout back;

    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;

    @InjectView(R.id.lv_records)
    UltimateRecyclerView lvRecords;

    /**
     * Created in initData, so it stays null until onCreate has run.
     */
    private MyTemplatePresenter presenter;
    @InjectView(R.id.btn_right)
    ImageButton rightButton;

    private View footerView;
    private RelativeLayout loading;
    private TextView noData;

    /**
     * The adapter keeps the templateList reference it was built with, so updates must change that
     * list in place rather than assign a new one.
     */
    private PerTempListAdapter adapter;
    private List<TemplateListItem> templateList;

    private int pageNo = 1;
    private final int pageSize = 10;
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_template);
        // Injection must come before initView, which dereferences the bound fields straight away.
        ButterKnife.inject(this);

        initView();
        // initView runs first because a reply to the request made in initData fills templateList
        // and notifies the adapter, both of which initView creates.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        titleText.setText("个人营销模板");
        back.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.mipmap.wechat_add);

        lvRecords.setLayoutManager(new LinearLayoutManager(this));
        // The footer is inflated with no parent, and its loading and no_data children are looked
        // up and kept in fields.
        footerView = LayoutInflater.from(this).inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);

        templateList = new ArrayList<>();

        // The adapter receives 1 as its third argument, whereas the fragment passes its opType
        // field.
        adapter = new PerTempListAdapter(this, templateList, 1);
        lvRecords.setAdapter(adapter);

    }

    private void initData() {
        presenter = new MyTemplatePresenter(this);
        // This activity is both the context and the listener, so replies come back through the
        // interface methods below.
        presenter.getTemplateList(this, "2");
    }

    @OnClick(R.id.back)
    public void onClick(View v) {
        // Only the back id is handled; a click from any other view falls through and does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @OnClick(R.id.btn_right)
    public void onClickedAddTem() {
        Intent intent = new Intent();
        intent.setClass(this, AddPerTemplateActivity.class);
        startActivity(intent);
    }

    @Override
    public void onGetMyTemplateList(MyTemplateData templateData) {

        // A null reply or any state other than "1" counts as a failure and only shows a toast,
        // leaving the current list untouched.
        if(templateData != null && templateData.getState().equals("1")){
            // Clearing and notifying before the size checks means an empty reply shows a blank
            // list with the tip, not stale rows.
            templateList.clear();
            adapter.notifyDataSetChanged();
            if(templateData.getGroupList().size() > 0){
                // Only the first group's templates are shown; for example, a reply with two groups
                // of 3 and 5 templates displays just the 3.
                List<TemplateListItem> temList = templateData.getGroupList().get(0).getTemplateList();
                if(temList.size() == 0){
                    noDataTip.setVisibility(View.VISIBLE);
                }else{
                    noDataTip.setVisibility(View.GONE);
                    templateList.addAll(temList);
                    adapter.notifyDataSetChanged();
                }

            }else{
                noDataTip.setVisibility(View.VISIBLE);
            }
        }else{
            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
        }
    }

    @Override
    public void onGetPersonTemplateDetail(PersonTemplateData personTemplateData) {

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
    public void loadDataView(StatusData Data) {

    }

    /**
     * Rather than inserting the new template, this re-requests the whole list, which is then
     * rebuilt through onGetMyTemplateList.
     */
    public void onEventMainThread(AddPreTemplateEvent event){
        presenter.getTemplateList(this, "2");
    }
}
