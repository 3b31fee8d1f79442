/*
 * Shows the personal template list inside a host activity. onCreateView inflates the same layout
 * the activity uses, binds views, hides the top bar, registers on the default EventBus and
 * requests the list through MyTemplatePresenter. List replies refill a list shared with
 * PerTempListAdapter, and the adapter is also handed a reference to this fragment.
 * loadTemplateDetail requests a single template. Its reply writes the template's name and content
 * into the host's intent, sets that intent as the result and finishes the host. onDestroyView
 * clears the bindings and unregisters from the bus.
 */
package com.brarelor.app.module.Template.Layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.config.Constant;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyTemplateFragmemt extends Fragment implements MyTemplateInterface {

    @InjectView(R.id.top_bar_layout)
    RelativeLayout topBar;

    @InjectView(R.id.tx_top_bar)
    TextView titleText;

    @InjectView(R.id.back)
    RelativeLayout back;

    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;

    @InjectView(R.id.lv_records)
    UltimateRecyclerView lvRecords;

    /**
     * Public and read only when initView builds the adapter, so it must be set before onCreateView
     * runs; otherwise the adapter gets the default 0.
     */
    public int opType;

    private MyTemplatePresenter presenter;
    @InjectView(R.id.btn_right)
    ImageButton rightButton;

    private View footerView;

    private PerTempListAdapter adapter;
    private List<TemplateListItem> templateList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_my_template, container, false);
        ButterKnife.inject(this, v);

        // The check keeps the fragment from registering twice when its view is recreated while it
        // is still registered, since EventBus rejects a duplicate registration of the same
        // subscriber.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        initView();
        initData();
        return v;
    }

    private void initView() {
        topBar.setVisibility(View.GONE);

        // Uses getActivity() as the context, which is valid here because onCreateView only runs
        // while the fragment is attached.
        lvRecords.setLayoutManager(new LinearLayoutManager(getActivity()));

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_load_more, null);

        templateList = new ArrayList<>();

        adapter = new PerTempListAdapter(getActivity(), templateList, opType);
        // Set after construction, so the adapter holds this fragment alongside the shared
        // templateList.
        adapter.templateFragmemt = this;
        lvRecords.setAdapter(adapter);
    }

    private void initData() {
        presenter = new MyTemplatePresenter(this);
        // Same request as the activity makes, but with the host activity as the context and this
        // fragment as the listener.
        presenter.getTemplateList(getActivity(), "2");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Pairs with the registration in onCreateView, so events stop arriving once the views that
        // onGetMyTemplateList touches have been reset.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_right)
    public void onClickedAddTem() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddPerTemplateActivity.class);
        startActivity(intent);
    }

    /**
     * Needs onCreateView to have run, because presenter is created in initData; the reply arrives
     * in onGetPersonTemplateDetail.
     */
    public void loadTemplateDetail(String templateId){
        presenter.getPresonTemplateDetail(getActivity(), templateId);
    }

    @Override
    public void onGetMyTemplateList(MyTemplateData templateData) {
        // A reply landing after onDestroyView, when the fields are null, or after detachment, when
        // there is no context for a toast, is dropped.
        if(noDataTip == null || getActivity() == null){
            return;
        }
        if(templateData != null && templateData.getState().equals("1")){
            templateList.clear();
            adapter.notifyDataSetChanged();
            // As in the activity, only the first group's templates are listed, and an empty group
            // list shows the tip.
            if(templateData.getGroupList().size() > 0){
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
            ToastUtil.showTost(getActivity(), "无法连接网络 请检查网络设置后重试");
        }
    }

    @Override
    public void onGetPersonTemplateDetail(PersonTemplateData personTemplateData) {
        if(personTemplateData != null && getActivity() != null){
            // Reuses the host's launching intent as the result data and adds title and content
            // extras to it, so the caller also gets its original extras back.
            Intent intent = getActivity().getIntent();
            intent.putExtra("title", personTemplateData.getName());
            intent.putExtra("content", personTemplateData.getContent());
            // Finishing right after setResult delivers the chosen template to the activity that
            // started the host for a result.
            getActivity().setResult(Constant.CHOOSE_TEMPLATE, intent);
            getActivity().finish();
        }
    }

    /**
     * Left empty, so no progress indicator appears while the fragment's requests run.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadDataView(StatusData Data) {

    }

    /**
     * EventBus calls this on the main thread for each posted AddPreTemplateEvent, and it reloads
     * the whole list.
     */
    public void onEventMainThread(AddPreTemplateEvent event){
        presenter.getTemplateList(getActivity(), "2");
    }
}
