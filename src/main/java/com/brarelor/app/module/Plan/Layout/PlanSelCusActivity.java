/*
 * Shows a paged, filterable customer list from which the user picks up to MAX_SEL_CUS customers
 * and hands them back to the launching screen. onCreate binds views and builds the list adapter,
 * initData reads the intent and starts the first load, and initDropDownView builds four filter
 * menus around the list. Every filter change, refresh or refresh event sets pageNo back to 1 and
 * calls loadMyCustomerData, whose results come back through onGetMyCusData and fill tempList.
 * Selections live in selCusMap, which is shared with the list adapter and sent to the search
 * screen, and the confirm button returns them as the selCusRes extra.
 */
package com.brarelor.app.module.Plan.Layout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dropdownmenu.DropDownMenu;
import com.dropdownmenu.ListDropDownAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.MemberRefreshEvent;
import com.brarelor.app.module.Plan.Adapter.PlanSelCusListAdapter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.member.Interface.MyCusInterface;
import com.brarelor.app.module.member.adapter.TagListDropDownAdapter;
import com.brarelor.app.module.member.layout.AddCustomerMenuActivity;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.MyCustomerData;
import com.brarelor.app.module.member.presenter.MyCusPresenter;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 营销方案下选择客户列表
 */
public class PlanSelCusActivity extends BaseActivity implements MyCusInterface {

    /**
     * The selection cap of the add checks; the "(n/50)" counter text shows the same number.
     */
    public static final int MAX_SEL_CUS = 50;

    private LayoutInflater inflater;
    private LinearLayoutManager llm;
    private PlanSelCusListAdapter adapter;
    /**
     * Backing list handed to the adapter; onGetMyCusData clears it for page 1 and appends to it
     * for later pages, so it must stay the same instance.
     */
    private List<MyCustomerData.MyCustomerListEntity> tempList;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;
    private MyCusPresenter presenter;

    private String headers[] = {"全部客户","销售阶段","客户等级","标签状态"};
    private String headersWx[] = {"微信客户","销售阶段","客户等级","标签状态"};
    private List<View> popupViews = new ArrayList<>();
    private ListDropDownAdapter cusAdapter;
    private TagListDropDownAdapter saleAdapter;
    private TagListDropDownAdapter stageAdapter;
    private ListDropDownAdapter tagAdapter;
    private String cusCate[] = {"全部客户","WiFi客户","微信客户","公众号粉丝","导入客户","微活动","手工录入"};
    private String cusCateWifi[] = {"微信客户"};
    private List<TagBean> saleCate = new ArrayList<>();
    private List<TagBean> stageCate = new ArrayList<>();
    private String tagCate[] = {"不限","已标签","未标签"};

    /**
     * Number of the next page to request; it advances only after a response with a non-null list
     * arrives.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Cleared when a page comes back short or empty, which stops the load-more listener; set back
     * to true by a refresh.
     */
    private boolean hasMoreData = true;

    //筛选参数
    private int cusSourceFlag = 0;
    /**
     * -1 means no tag filter and is sent as an empty string; 1 asks for tagged and 0 for untagged
     * customers.
     */
    private int tagTypeFlag = -1;
    /**
     * Empty string means no sale-stage filter; otherwise it holds the chosen TagBean id.
     */
    private String selSaleState = "";
    private String selStageState = "";

    /**
     * Cleared by initData for content types 1, 2 and 4, which shrinks the source menu to one entry
     * and fixes the source flag at 2.
     */
    private boolean bCouldChooseAllCus = true;

    public static final int SEARCH_CUSTOMER = 1;

    /**
     * A LinkedHashMap keeps pick order, so the shown names and the returned list follow the order
     * of selection; keys are identity and client id joined by a dash.
     */
    Map<String, MyCustomerData.MyCustomerListEntity> selCusMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_sel_cus_layout);
        ButterKnife.inject(this);

        // initView must run first because it creates selCusMap, which initData fills. initData
        // must run before initDropDownView, which reads bCouldChooseAllCus to choose the menus.
        initView();
        initData();
        initDropDownView();
        // Needs selectedCusTv and chooseBtnTv, which initDropDownView assigns, so it has to come
        // last.
        updateSelectedCusDisplay();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        txTopBar.setText("选择客户");
        back.setVisibility(View.VISIBLE);

        inflater = getLayoutInflater();
        llm = new LinearLayoutManager(this);
        tempList = new ArrayList<>();
        // The same map instance goes to the adapter, which reads it to mark the selected rows;
        // replacing it later would unlink the two.
        selCusMap = new LinkedHashMap<>();
        adapter = new PlanSelCusListAdapter(this, tempList, selCusMap);

        // The footer's loading and noData views are switched by onGetMyCusData to show whether
        // more pages remain.
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        adapter.setCustomLoadMoreView(footerView);

    }

    private void initDropDownView(){
        //init customer source menu
        final ListView cusView = new ListView(this);
        // In restricted mode the menu has one row, matching the fixed source flag of 2.
        if(bCouldChooseAllCus){
            cusAdapter = new ListDropDownAdapter(this, Arrays.asList(cusCate));
        }else{
            cusAdapter = new ListDropDownAdapter(this, Arrays.asList(cusCateWifi));
        }

        cusView.setDividerHeight(0);
        cusView.setAdapter(cusAdapter);

        //init sale state menu
        final ListView saleView = new ListView(this);
        saleAdapter = new TagListDropDownAdapter(this, saleCate);
        saleView.setDividerHeight(0);
        saleView.setAdapter(saleAdapter);

        //init stage state menu
        final ListView stageView = new ListView(this);
        stageAdapter = new TagListDropDownAdapter(this, stageCate);
        stageView.setDividerHeight(0);
        stageView.setAdapter(stageAdapter);

        //init tag menu
        final ListView tagView = new ListView(this);
        tagAdapter = new ListDropDownAdapter(this, Arrays.asList(tagCate));
        tagView.setDividerHeight(0);
        tagView.setAdapter(tagAdapter);


        //init popupViews
        popupViews.add(cusView);
        popupViews.add(saleView);
        popupViews.add(stageView);
        popupViews.add(tagView);


        //add item click event
        cusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cusAdapter.setCheckItem(position);
                if(bCouldChooseAllCus){
                    // Position 0 shows the header text, so the tab reads the same as before any
                    // filter was chosen.
                    mDropDownMenu.setTabText(position == 0 ? headers[0] : cusCate[position]);
                }else{
                    mDropDownMenu.setTabText("微信客户");
                }
                mDropDownMenu.closeMenu();
                // Resets to 0, the all-sources value, so that position 0 and any unmatched
                // position both clear the filter. Example: position 2 gives 21, position 0 stays
                // 0.
                cusSourceFlag = 0;
                if(bCouldChooseAllCus){
                    if(position == 1){
                        cusSourceFlag = 11;
                    }else if(position == 2){
                        cusSourceFlag = 21;
                    }else if(position == 3){
                        cusSourceFlag = 22;
                    }else if(position == 4){
                        cusSourceFlag = 12;
                    }else if(position == 5){
                        cusSourceFlag = 13;
                    }else if(position == 6){
                        cusSourceFlag = 14;
                    }
                }else{
                    // Restricted mode has only one row, so the flag is 2 whatever position was
                    // tapped.
                    cusSourceFlag = 2;
                }
                pageNo = 1;
                loadMyCustomerData();
            }
        });


        //add item click event
        saleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saleAdapter.setCheckItem(position);
                // Position 0 clears the filter; other positions are offset by one into saleCate,
                // so position 3 reads saleCate.get(2).
                if(position == 0){
                    mDropDownMenu.setTabText(headers[1]);
                    selSaleState = "";
                }else{
                    TagBean tagBean = saleCate.get(position-1);
                    mDropDownMenu.setTabText(tagBean.getTagName());
                    selSaleState = tagBean.getTagId();
                }

                mDropDownMenu.closeMenu();
                pageNo = 1;
                loadMyCustomerData();
            }
        });


        //add item click event
        stageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stageAdapter.setCheckItem(position);
                // Same offset as the sale menu: position 0 clears the stage filter and position n
                // reads stageCate.get(n-1).
                if(position == 0){
                    mDropDownMenu.setTabText(headers[2]);
                    selStageState = "";
                }else{
                    TagBean tagBean = stageCate.get(position-1);
                    mDropDownMenu.setTabText(tagBean.getTagName());
                    selStageState = tagBean.getTagId();
                }

                mDropDownMenu.closeMenu();
                pageNo = 1;
                loadMyCustomerData();
            }
        });

        //add item click event
        tagView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tagAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[3] : tagCate[position]);
                mDropDownMenu.closeMenu();
                // Maps the menu rows to the flag: row 1 (tagged) gives 1, row 2 (untagged) gives
                // 0, and row 0 gives -1 for no filter.
                if(position == 0){
                    tagTypeFlag = -1;
                }else if(position == 1){
                    tagTypeFlag = 1;
                }else if(position == 2){
                    tagTypeFlag = 0;
                }
                pageNo = 1;
                loadMyCustomerData();
            }
        });

        //init context view
        RelativeLayout listLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_plan_sel_cus_list, null );
        // customerList has no injected binding; it comes from listLayout, which is not part of the
        // activity's own layout.
        customerList = (UltimateRecyclerView)listLayout. findViewById(R.id.myMembers);
        customerList.setLayoutManager(llm);
        customerList.setAdapter(adapter);
        customerList.enableLoadmore();
        customerList.setEmptyView(R.layout.empty_view);
        customerList.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Paging requests stop once a short page has cleared hasMoreData. A filter change
                // or a refresh starts again from page 1. The list also asks on its first layout,
                // before page 1 has come; that request is left to the first load.
                if (hasMoreData && pageNo > 1) {
                    loadMyCustomerData();
                }
            }
        });
        customerList.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only pageNo and hasMoreData are reset here; the filters stay as chosen.
                pageNo = 1;
                loadMyCustomerData();
                // Set after the call so the load-more guard can pass again once page 1 has been
                // returned.
                hasMoreData = true;
            }
        });
        selectedCusTv = (TextView)listLayout.findViewById(R.id.selected_cus_tv);
        selectCusLayout = (RelativeLayout)listLayout.findViewById(R.id.choose_cus_layout);
        chooseBtnTv = (TextView)listLayout.findViewById(R.id.choose_btn_tv);

        selectCusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows a toast and keeps the screen open.
                if(selCusMap.size() == 0){
                    ToastUtil.showTost(PlanSelCusActivity.this, "请选择客户");
                }else{
                    // Reuses the launching intent and copies the map values in pick order into an
                    // ArrayList so they can be sent as a Serializable extra.
                    Intent intent = getIntent();
                    ArrayList<MyCustomerData.MyCustomerListEntity> resArray = new ArrayList<MyCustomerData.MyCustomerListEntity>();
                    //第一种遍历方法
                    Iterator iter = selCusMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, MyCustomerData.MyCustomerListEntity> entry = (Map.Entry<String, MyCustomerData.MyCustomerListEntity>) iter.next();
                        MyCustomerData.MyCustomerListEntity cusModel = entry.getValue();
                        resArray.add(cusModel);
                    }

                    intent.putExtra("selCusRes", resArray);
                    // Result code CHOOSE_CUSTOMER is the signal the caller checks for this result.
                    setResult(AddCusPlanActivity.CHOOSE_CUSTOMER, intent);
                    finish();
                }
            }
        });

        //init placeholder content view
        TextView contentView = new TextView(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setText("内容显示区域");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        //init dropdownview
        if(bCouldChooseAllCus){
            // popupViews were added in the same order as the headers, so each tab opens its own
            // menu.
            mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, listLayout);
        }else{
            mDropDownMenu.setDropDownMenu(Arrays.asList(headersWx), popupViews, listLayout);
        }

    }

    private void initData(){
        presenter = new MyCusPresenter(this);
        presenter.getCusStageStates(this);
        presenter.getMySaleStates(this);

        // The caller must supply contentType; if the extra is missing, the equals calls throw.
        String planType = getIntent().getStringExtra("contentType");
        if (planType.equals("1") || planType.equals("2") || planType.equals("4")) {
            bCouldChooseAllCus = false;
            cusSourceFlag = 2;
        }

        // Preselected customers use the same key format as the toggles, so duplicates collapse
        // into one entry; this path does not apply the MAX_SEL_CUS cap.
        ArrayList<MyCustomerData.MyCustomerListEntity> selCus = (ArrayList<MyCustomerData.MyCustomerListEntity>) getIntent().getSerializableExtra("selCus");
        if(selCus != null && selCus.size() > 0){
            for(int i=0; i<selCus.size(); i++){
                MyCustomerData.MyCustomerListEntity cusModel = selCus.get(i);
                String key = cusModel.getIdentity() + "-" + cusModel.getClientId();
                selCusMap.put(key, cusModel);
            }
        }

        // The first load runs only when a network is available; otherwise the list stays empty
        // until a refresh or filter change.
        if (NetUtil.isAvailableNetWork(this)){

            loadMyCustomerData();
        }else{
            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
        }
    }

    /**
     * Toggles one customer. A selected key is removed; a new one is added only below the cap.
     * Example: with 50 selected, tapping an unselected row returns early and changes nothing,
     * while tapping a selected row drops the count to 49.
     */
    public void onClickedCustomer(MyCustomerData.MyCustomerListEntity customerModel, int position) {
        String key = customerModel.getIdentity() + "-" + customerModel.getClientId();
        if(selCusMap.containsKey(key)){
            selCusMap.remove(key);
        }else{
            if(selCusMap.size() >= MAX_SEL_CUS){
                return;
            }else{
                selCusMap.put(key, customerModel);
            }
        }

        updateSelectedCusDisplay();
        // Only the tapped row is redrawn, using the position the adapter passed in.
        adapter.notifyItemChanged(position);
    }

    /**
     * Builds a comma-joined list of names in pick order and updates the counter. Example: picking
     * A then B shows "A,B" and a button text with (2/50).
     */
    private void updateSelectedCusDisplay(){

        Iterator iter = selCusMap.entrySet().iterator();

        StringBuilder sb = new StringBuilder("");
        while (iter.hasNext()) {
            Map.Entry<String, MyCustomerData.MyCustomerListEntity> entry = (Map.Entry<String, MyCustomerData.MyCustomerListEntity>) iter.next();
            MyCustomerData.MyCustomerListEntity cusModel = entry.getValue();
            sb.append(cusModel.getName());
            if(iter.hasNext()){
                sb.append(",");
            }
        }

        // sb is never null; the length test alone tells an empty selection from a filled one.
        if(sb != null && sb.length() > 0){
            selectedCusTv.setText(sb);
            selectedCusTv.setTextColor(Color.parseColor("#41be8e"));
            chooseBtnTv.setText("("+selCusMap.size()+"/50)确定");
        }else{
            selectedCusTv.setText("请选择客户");
            selectedCusTv.setTextColor(ContextCompat.getColor(this, R.color.default_text_mid));
            chooseBtnTv.setText("确定");
        }

    }

    @OnClick(R.id.back)
    void back() {
        this.finish();
    }

    @OnClick(R.id.btn_right)
    public void onClickedAddCustomer() {

        Intent i = new Intent(this, AddCustomerMenuActivity.class);
        startActivity(i);
    }

    //**********加载数据相关

    private void loadMyCustomerData() {

        // With only one of the two filters set, that tag id is sent alone. With both set, the sale
        // id and the stage id are sent comma-separated.
        String selTags = selSaleState;
        if(selTags.equals("")){
            selTags = selStageState;
        }else{
            selTags = selTags+(selStageState.equals("")?"":","+selStageState);
        }

        // Example: tagTypeFlag 1 sends "1", and -1 sends an empty string.
        String tagType = "";
        if(tagTypeFlag == -1) {
            tagType = "";
        }else{
            tagType = tagTypeFlag+"";
        }
        // The first argument is always empty here. Page and size are sent as strings, for example
        // "2" and "10" for the second page.
        presenter.getMyCustomer(PlanSelCusActivity.this, "", cusSourceFlag+"", selTags, tagType, pageNo+"", pageSize+"");
    }

    @Override
    public void loadDataView(Object Data) {

    }

    @Override
    public void onGetMyCusData(MyCustomerData customerData) {

        // Responses whose state is not "1" leave the list, the footer and pageNo untouched.
        if(customerData != null && customerData.getState().equals("1")) {

            List<MyCustomerData.MyCustomerListEntity> cusList = customerData.getList();

            if(cusList != null) {
                // A page with fewer than pageSize items is taken as the last one. Example: with
                // pageSize 10, 7 items clear hasMoreData and show noData, while 10 items keep the
                // loading footer.
                if(cusList.size() <= pageSize-1){
                    hasMoreData = false;
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                }else{
                    noData.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                    hasMoreData = true;
                }

                // Page 1 replaces the list, so changing a filter shows only the new results.
                if(pageNo == 1){
                    tempList.clear();
                }
                tempList.addAll(cusList);
                // Advancing here lets the load-more guard, which needs pageNo above 1, pass after
                // the first page.
                pageNo++;
            }else{
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();
            // The empty view follows the combined list, not the last page, so an empty later page
            // keeps earlier rows on screen.
            if (tempList.size() == 0) {
                customerList.showEmptyView();
            } else {
                customerList.hideEmptyView();
            }
        }

    }

    @Override
    public void onGetSaleStateData(MemberTagData tagData) {

        // The sale tags are appended after the menu's fixed first row, which matches the
        // position-1 offset used in the click handler.
        if(tagData != null && tagData.getState().equals("1")){
            for(int i=0; i<tagData.getTagList().size(); i++){
                TagBean tagBean = tagData.getTagList().get(i);
                saleCate.add(tagBean);
            }
            saleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetStageStateData(MemberTagData tagData) {

        // Fills stageCate for the stage menu in the same way, with the same one-row offset.
        if(tagData != null && tagData.getState().equals("1")){
            for(int i=0; i<tagData.getTagList().size(); i++){
                TagBean tagBean = tagData.getTagList().get(i);
                stageCate.add(tagBean);
            }
            stageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示进度条效果
     */
    @Override
    public void showLoading() {
        showProgress();
    }

    /**
     * 隐藏进度条效果
     */
    @Override
    public void hideLoading() {
        dismissProgres();
    }

    /**
     * Assigned in initDropDownView from listLayout, as are the three selection-bar views below, so
     * none of them has an injected binding.
     */
    UltimateRecyclerView customerList;
    @InjectView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;

    TextView selectedCusTv;
    RelativeLayout selectCusLayout;
    TextView chooseBtnTv;

    //-------------------------------------------Search--------------------------------------

    @OnClick(R.id.search_bar)
    public void onClickedSearch() {

        Intent intent = new Intent(PlanSelCusActivity.this, PlanSelCusSearchActivity.class);

        // The search screen receives the current selection and the mode flag so it can mark picks
        // and limit sources in the same way.
        ArrayList<MyCustomerData.MyCustomerListEntity> resArray = new ArrayList<MyCustomerData.MyCustomerListEntity>();
        //第一种遍历方法
        Iterator iter = selCusMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, MyCustomerData.MyCustomerListEntity> entry = (Map.Entry<String, MyCustomerData.MyCustomerListEntity>) iter.next();
            MyCustomerData.MyCustomerListEntity cusModel = entry.getValue();
            resArray.add(cusModel);
        }
        intent.putExtra("selCus", resArray);
        intent.putExtra("bCouldChooseAllCus", bCouldChooseAllCus);
        startActivityForResult(intent, SEARCH_CUSTOMER);

        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);  // 界面淡入淡出效果
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by the result code, not the request code, and it toggles the
        // returned customer with the same key format and cap as onClickedCustomer.
        if (resultCode == SEARCH_CUSTOMER) {

            MyCustomerData.MyCustomerListEntity selCustomer = (MyCustomerData.MyCustomerListEntity) data.getSerializableExtra("selCustomer");
            String key = selCustomer.getIdentity() + "-" + selCustomer.getClientId();
            if(selCusMap.containsKey(key)){
                selCusMap.remove(key);
            }else{
                if(selCusMap.size() >= MAX_SEL_CUS){
                    return;
                }else{
                    selCusMap.put(key, selCustomer);
                }
            }

            updateSelectedCusDisplay();
            // The whole list is redrawn because the returned customer's row position is not known
            // here.
            adapter.notifyDataSetChanged();

        }
    }

    //用来刷新客户列表
    public void onEventMainThread(MemberRefreshEvent event) {
         // Reloads from page 1 with the current filters, so customers added elsewhere show up in
         // the list.
         pageNo = 1;
        loadMyCustomerData();
    }

}
