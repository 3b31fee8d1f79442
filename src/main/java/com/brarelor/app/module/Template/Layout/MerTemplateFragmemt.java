/*
 * Fragment listing templates in expandable groups: on view creation it asks the presenter for the
 * list and refills groupList, which the adapter renders. Tapping a group header toggles it open or
 * closed. Tapping a child either fetches that template's detail and returns its title and content
 * to the host activity as a result (opType 1) or opens TemplateDetailActivity. The top bar's right
 * button opens AddPerTemplateActivity.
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
import com.brarelor.app.module.Template.Adapter.TemplateExpandableAdapter;
import com.brarelor.app.module.Template.Interface.MyTemplateInterface;
import com.brarelor.app.module.Template.Model.MyTemplateData;
import com.brarelor.app.module.Template.Model.PersonTemplateData;
import com.brarelor.app.module.Template.Model.TemplateGroupEntity;
import com.brarelor.app.module.Template.Model.TemplateGroupItem;
import com.brarelor.app.module.Template.Model.TemplateListItem;
import com.brarelor.app.module.Template.Presenter.MyTemplatePresenter;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.brarelor.app.widget.groupedadapter.holder.BaseViewHolder;
import com.brarelor.app.config.Constant;

import java.util.ArrayList;

public class MerTemplateFragmemt extends Fragment implements MyTemplateInterface {
    @InjectView(R.id.top_bar_layout)
    RelativeLayout topBar;
    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_right)
    ImageButton rightButton;
    @InjectView(R.id.lv_records)
    UltimateRecyclerView lvRecords;
    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;
    /**
     * Shared by reference with the adapter: initView assigns a fresh list before building the
     * adapter, and onGetMyTemplateList clears and refills that same instance.
     */
    ArrayList<TemplateGroupEntity> groupList = new ArrayList<>();
    private TemplateExpandableAdapter adapter;
    private View footerView;
    private MyTemplatePresenter presenter;
    /**
     * Must be set before onCreateView, since initView passes it to the adapter; the child-click
     * handler also reads it at tap time.
     */
    public int opType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_my_template, container, false);
        ButterKnife.inject(this, v);
        initView();
        initData();
        return v;
    }

    private void initView() {
        // Hides the layout's own top bar; the right-button binding is still made.
        topBar.setVisibility(View.GONE);
        lvRecords.setLayoutManager(new LinearLayoutManager(getActivity()));
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_load_more, null);
        groupList = new ArrayList<>();
        adapter = new TemplateExpandableAdapter(getActivity(), groupList, opType);
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                TemplateExpandableAdapter expandableAdapter = (TemplateExpandableAdapter) adapter;
                if (expandableAdapter.isExpand(groupPosition)) {
                    expandableAdapter.collapseGroup(groupPosition);
                } else {
                    expandableAdapter.expandGroup(groupPosition);
                }
            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Only groups at positions 0 to 3 react to child taps; children of later groups
                // are ignored.
                if (groupPosition <= 3) {
                    TemplateListItem data = groupList.get(groupPosition).getChildren().get(childPosition);
                    if (opType == 1) {
                        // The detail arrives in onGetPersonTemplateDetail, which sets the activity
                        // result and finishes it.
                        presenter.getPresonTemplateDetail(getActivity(),data.getTemplateId());
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TemplateDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("templateId",data.getTemplateId());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        lvRecords.setAdapter(adapter);
    }
    private void initData() {
        presenter = new MyTemplatePresenter(this);
        presenter.getTemplateList(getActivity(),"1");
    }

    @OnClick(R.id.btn_right)
    public void onClickedAddTem() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddPerTemplateActivity.class);
        startActivity(intent);
    }
    @Override
    public void onGetMyTemplateList(MyTemplateData templateData) {
        // Cleared first so repeated loads replace rather than append groups.
        groupList.clear();
        if (templateData != null && templateData.getState().equals("1")) {
            if (templateData.getGroupList().size() >0) {
                for (int i = 0; i < templateData.getGroupList().size(); i++) {
                    TemplateGroupItem groupItem = templateData.getGroupList().get(i);
                    // Each group starts collapsed (false), with the group's template list as its
                    // children.
                    TemplateGroupEntity group = new TemplateGroupEntity(groupItem.getGroupName(),"",false,(ArrayList)groupItem.getTemplateList());
                    groupList.add(group);
                }
                adapter.notifyDataSetChanged();
            }else {
                noDataTip.setVisibility(View.VISIBLE);
            }
        }else {
            // A null reply or any state other than "1" shows the network-error toast.
            ToastUtil.showTost(getActivity(), "无法连接网络 请检查网络设置后重试");
        }
    }

    @Override
    public void onGetPersonTemplateDetail(PersonTemplateData personTemplateData) {
        // The getActivity check covers a reply that arrives after the fragment has been detached.
        if (personTemplateData != null && getActivity() != null) {
            // Reuses the activity's launching intent as the result, adding title and content
            // extras, with Constant.CHOOSE_TEMPLATE as the result code.
            Intent intent = getActivity().getIntent();
            intent.putExtra("title",personTemplateData.getName());
            intent.putExtra("content",personTemplateData.getContent());
            getActivity().setResult(Constant.CHOOSE_TEMPLATE,intent);
            getActivity().finish();
        }
    }

    /**
     * This fragment shows no loading indicator, so both loading callbacks do nothing.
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
}
