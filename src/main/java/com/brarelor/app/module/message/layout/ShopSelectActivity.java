/*
 * Shows the shops loaded through ShopPresenter as a selectable list and hands the chosen ones back
 * to the calling screen with setResult. onCreate runs initView and then initData, which starts the
 * shop request and reads the extras "mode", "from", "isAllShop" and "ids" into fields. The
 * presenter's onGetShopList callback turns the returned shops into ShopSelectBean rows in
 * selectShopList, the list given to the adapter. The confirm button, which showSaveButton and
 * hideSaveButton show and hide, returns adapter.getSelectedShops() under "shops": with result code
 * 1 in MUTIPLE_MODE and with GROUP_MUTIPLE_MODE's value in group mode. toMsgEdit returns only the
 * first selected shop.
 */
package com.brarelor.app.module.message.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.message.adapter.ShopSelectAdapter;
import com.brarelor.app.module.message.model.ShopSelectBean;
import com.brarelor.app.module.shop.Interface.ShopInterface;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.presenter.ShopPresenter;
import com.brarelor.app.module.tools.layout.CountMsgEditActivity;
import com.brarelor.app.module.wxCus.layout.WxCusDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择店铺页面
 */
public class ShopSelectActivity extends BaseActivity implements ShopInterface {
    //店铺选择模式
    public static int SINGLE_MODE = 1; //单选模式
    public static int MUTIPLE_MODE = 2; //多选模式

    /**
     * Besides naming a mode, this value is also the result code that the group branch of onClick
     * passes to setResult.
     */
    public static int GROUP_MUTIPLE_MODE = 0x303; //群发多选模式

    /**
     * Matched against the "from" extra; onClick tests only FROM_GROUP_MSG, so any other source in
     * group mode takes the VisitMsgDetailActivity branch.
     */
    public static int FROM_GROUP_MSG = 1; //从群发消息进来
    public static int FROM_VISIT_MSG = 2; //从最后来访进来
    public static int FROM_BIR_MSG = 3; //从生日进来
    public  static int FROM_MEMBER_SHOP_EDIT = 4; //从会员商店编辑状态进来

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.shop_select_list)
    UltimateRecyclerView shopSelectList;

    private ShopSelectAdapter adapter; //选择店铺适配器
    private int selectMode; //选择店铺模式
    private List<ShopSelectBean> selectShopList; //店铺列表
    private ShopPresenter presenter;
    /**
     * Null when the caller sends no "ids" extra; onGetShopList checks for null before calling
     * contains.
     */
    private List<String> seletedShopIds ; //原来选中的店铺
    private  int fromType; //来源类型（从那个页面过来）
    private Boolean isAllShop=false;  //是否选中了全部店铺

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_select);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        shopSelectList.setLayoutManager(new LinearLayoutManager(this));
        shopSelectList.setEmptyView(R.layout.empty_view);
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("选择店铺");
    }

    private void initData() {
        presenter=new ShopPresenter(this);
        // The list is requested before the rest of initData runs, yet onGetShopList uses
        // selectShopList, adapter, selectMode, isAllShop and seletedShopIds, so it depends on the
        // result arriving after initData returns.
        presenter.getShopList(this,-1,-1);
        // A missing "mode" gives 0, which matches no mode: the title stays plain and a confirm
        // click does nothing.
        selectMode=getIntent().getIntExtra("mode",0);
        fromType=getIntent().getIntExtra("from",0);
        if(selectMode==MUTIPLE_MODE||selectMode==GROUP_MUTIPLE_MODE){
            txTopBar.setText("选择店铺（可多选）");
        }

        selectShopList=new ArrayList<>();
        adapter=new ShopSelectAdapter(selectMode,this,selectShopList);
        shopSelectList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        isAllShop=getIntent().getBooleanExtra("isAllShop",false);
        seletedShopIds=getIntent().getStringArrayListExtra("ids");
        // The confirm button starts hidden in every mode; outside single mode it also gets the OK
        // drawable, which appears once showSaveButton makes the button visible.
        if(selectMode==SINGLE_MODE){
            btnRight.setVisibility(View.GONE);
        }else {
            btnRight.setVisibility(View.GONE);

            btnRight.setBackgroundResource(R.drawable.btn_top_ok);
        }
    }

    @Override
    public void onGetShopList(List<ShopBean> list) {
        // Orders shops by getNodesType from highest to lowest, e.g. types 1, 3, 2 become 3, 2, 1;
        // shops with equal types keep their order because Collections.sort is stable.
        Collections.sort(list, new Comparator<ShopBean>() {
            @Override
            public int compare(ShopBean l, ShopBean r) {
                return l.getNodesType() > r.getNodesType() ? -1 : (l.getNodesType()<r.getNodesType() ? 1 : 0);
            }
        });

        // An empty list leaves the current rows and skips the refresh; only the empty-view check
        // below still runs.
        if(list != null && list.size()>0){
            // Clears and refills the same list object handed to the adapter in initData instead of
            // replacing it, then notifies the adapter.
            selectShopList.clear();
            // The "全部店铺" row, with id "0", is added first and only in group multi mode for role
            // "1". Real shops start checked when their id is among the "ids" passed in.
            if(selectMode==GROUP_MUTIPLE_MODE&& SharePeferenceHelper.getRole().equals("1")){
                 selectShopList.add(new ShopSelectBean("全部店铺","0",isAllShop));
            }
            for (int i = 0; i <list.size() ; i++) {
                    ShopSelectBean temp = new ShopSelectBean(list.get(i).getName(), list.get(i).getDeptId(),
                            seletedShopIds != null && seletedShopIds.contains(list.get(i).getDeptId()));
                    selectShopList.add(temp);
            }
            adapter.notifyDataSetChanged();
        }
        // Shows the empty layout set in initView whenever no rows exist, such as when the first
        // result is empty.
        if (selectShopList.size()== 0) {
            shopSelectList.showEmptyView();
        }else {
            shopSelectList.hideEmptyView();
        }
    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadDataView(Object Data) {

    }
    @OnClick({R.id.back,R.id.btn_right})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_right:
                // SINGLE_MODE has no branch here, so the confirm button does nothing in that mode.
                if(selectMode==MUTIPLE_MODE){
                    List<ShopSelectBean> selectedShops=adapter.getSelectedShops();
                    // The Intent only carries result data back through setResult; its target class
                    // starts nothing.
                    Intent intent=new Intent(this,CountMsgEditActivity.class);
                    // The cast only works while getSelectedShops returns an ArrayList. Any other
                    // List type fails with ClassCastException.
                    intent.putParcelableArrayListExtra("shops", (ArrayList<ShopSelectBean>) selectedShops);
                    setResult(1,intent);
                    finish();
                }else if(selectMode==GROUP_MUTIPLE_MODE){
                    // Both branches put the same "isAllShop" and "shops" extras and the same
                    // result code; only the Intent's class differs.
                    if(fromType==FROM_GROUP_MSG){
                        //群发消息多选过来
                        Intent intent=new Intent(this,GroupMsgDetailActivity.class);
                        intent.putExtra("isAllShop",adapter.isSelectAllShop());
                        List<ShopSelectBean> selectedShops=adapter.getSelectedShops();
                        intent.putParcelableArrayListExtra("shops", (ArrayList<ShopSelectBean>)selectedShops);
                        setResult(GROUP_MUTIPLE_MODE,intent);
                    }else {
                        Intent intent=new Intent(this,VisitMsgDetailActivity.class);
                        intent.putExtra("isAllShop",adapter.isSelectAllShop());
                        List<ShopSelectBean> selectedShops=adapter.getSelectedShops();
                        intent.putParcelableArrayListExtra("shops", (ArrayList<ShopSelectBean>)selectedShops);
                        setResult(GROUP_MUTIPLE_MODE,intent);
                    }

                    finish();
                }
                break;

        }
    }
    /**
     * Returns the first selected shop under "choiceShop" with result code 1; with nothing selected
     * the Intent carries no extra.
     */
    public void toMsgEdit(){

        List<ShopSelectBean> selectedShops=adapter.getSelectedShops();
        Intent intent=new Intent(this,WxCusDetailActivity.class);
        if(selectedShops.size()>0)
        intent.putExtra("choiceShop",selectedShops.get(0));
        setResult(1,intent);
        finish();

    }

    public void showSaveButton(){
        btnRight.setVisibility(View.VISIBLE);
    }

    public void hideSaveButton(){
        btnRight.setVisibility(View.GONE);
    }
}
