/*
 * Lets the user pick customer tags, or all customers, and returns the choice to the activity that
 * started it. onCreate reads the earlier picks and flags from the intent. initUi requests the
 * categories from MsgTagSelectPresenter, which answers through onGetAllMerchantTagData.
 * MsgTagManageAdapter is given the earlier pick lists themselves, so clearing them here also
 * clears the marks in the list. Choosing all customers empties the tag picks, and onTagClicked
 * drops the all-customers choice. Confirming returns the ids, the names and the all flag with
 * result code MSG_SEND_CHOOSE.
 */
package com.brarelor.app.module.message.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.Interface.MsgTagSelectInterface;
import com.brarelor.app.module.message.adapter.MsgTagManageAdapter;
import com.brarelor.app.module.message.presenter.MsgTagSelectPresenter;
import com.brarelor.app.module.tools.model.AllMerchantTagData;
import com.brarelor.app.module.tools.model.TagCategoryData;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgTagSelectActivity extends BaseActivity implements MsgTagSelectInterface {

    /**
     * Result code passed to setResult when the selection is confirmed.
     */
    public static int MSG_SEND_CHOOSE= 1025;

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tag_manage_recyclerView)
    UltimateRecyclerView tagRecyclerView;
    @InjectView(R.id.btn_right)
    ImageButton rightBtn;

    @InjectView(R.id.all_cus_tag)
    TextView allCusTag;

    /**
     * Holds the categories from the latest reply. categoryList is the list the adapter shows, and
     * it is refilled from this one.
     */
    List<TagCategoryData> categoryTempList;
    List<TagCategoryData> categoryList;
    MsgTagManageAdapter tagManageAdapter;
    MsgTagSelectPresenter tagManagePresenter;
    String merchantTagIds="";
    /**
     * Tags already chosen when the screen opened. The adapter receives these same list objects.
     */
    private List<String> firstSeletedTagNames;
    private List<String> firstSeletedTagIds;
    /**
     * True when all customers are chosen in place of single tags.
     */
    private boolean isAllTag;
    /**
     * Decides whether the all-customers entry is shown at all.
     */
    private boolean bShowChooseAllTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_tag_manage_layout);
        ButterKnife.inject(this);

        firstSeletedTagNames = new ArrayList<>();
        firstSeletedTagIds = new ArrayList<>();
        // These replace the empty lists created just above, and an intent without these extras
        // leaves them null.
        firstSeletedTagNames = getIntent().getStringArrayListExtra("tagNameList");
        firstSeletedTagIds = getIntent().getStringArrayListExtra("tagIdList");
        isAllTag = getIntent().getBooleanExtra("isAllTags",false);
        bShowChooseAllTag = getIntent().getBooleanExtra("bShowChooseTag",false);
        // When shown, the entry starts out selected if the caller passed isAllTags true.
        if (bShowChooseAllTag){
            allCusTag.setVisibility(View.VISIBLE);
            allCusTag.setSelected(isAllTag);
        }else{
            allCusTag.setVisibility(View.GONE);

        }

        initHeadBar();
        initUi();
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();

        titleText.setText("选择标签");
        back.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.btn_top_ok);
        rightBtn.setVisibility(View.VISIBLE);
    }

    public void initUi() {
        categoryList = new ArrayList<>();
        categoryTempList= new ArrayList<>();
        tagManagePresenter=new MsgTagSelectPresenter(this);

        // The adapter is built on this categoryList instance. That is why onGetAllMerchantTagData
        // clears and refills it instead of assigning a new list.
        tagManageAdapter = new MsgTagManageAdapter(this,categoryList, firstSeletedTagNames,firstSeletedTagIds);
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tagRecyclerView.setEmptyView(R.layout.msg_list_empty_view);
        tagRecyclerView.setAdapter(tagManageAdapter);
        if(NetUtil.isAvailableNetWork(MsgTagSelectActivity.this)){
            tagManagePresenter.getAllMerchantTag(this);
        }else{
            ToastUtil.showTost(MsgTagSelectActivity.this,"无法连接网络 请检查网络设置后重试");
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

    @OnClick(R.id.back)
    public void onClick(){
        finish();
    }

    @OnClick(R.id.all_cus_tag)
    public void onClickAllCus(){
        // Turning all-customers off only drops the flag. Turning it on clears both pick lists and
        // redraws, so the tag marks disappear.
        if (isAllTag) {
            isAllTag=false;
            allCusTag.setSelected(false);
        }else{
            isAllTag=true;
            firstSeletedTagIds.clear();
            firstSeletedTagNames.clear();
            allCusTag.setSelected(true);
            tagManageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the all-customers choice and leaves the tag picks as they are.
     */
    public void onTagClicked() {
        isAllTag=false;
        allCusTag.setSelected(false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bRet=false;
        // The back key closes the screen without setResult, so the caller gets no selection. Other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            bRet=true;
        }else{
            bRet=super.onKeyUp(keyCode, event);
        }
        return bRet;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.btn_right)
    public void onClickDetele(){
        //确认选择
        Intent intent = new Intent(MsgTagSelectActivity.this, GroupMsgDetailActivity.class);
        // The ids go out twice: under "selectTags" as returned by getTagIds, and as a list under
        // "tagIdList". The casts need the adapter to return ArrayList instances.
        intent.putExtra("selectTags",tagManageAdapter.getTagIds());
        //传名称，id数组回去，用于在下一页显示
        intent.putStringArrayListExtra("tagNameList", (ArrayList<String>)tagManageAdapter.getTagNameList());
        intent.putStringArrayListExtra("tagIdList", (ArrayList<String>)tagManageAdapter.getTagList());
        intent.putExtra("bIsAllTag",isAllTag);
        // setResult returns the intent to the starting activity. Its target class only labels it,
        // and no screen is opened.
        setResult(MSG_SEND_CHOOSE,intent);
        finish();

    }

    @Override
    public void onGetAllMerchantTagData(AllMerchantTagData allMerchantTagData) {
        // A null reply only empties the temp list and leaves the shown rows as they are.
        categoryTempList.clear();
        if(allMerchantTagData!=null){
            // From here categoryTempList refers to the reply's own list, so the clear at the start
            // of the next call empties that list.
            categoryTempList =allMerchantTagData.getCategoryList();
            if (categoryTempList.size()==0){
                // An empty reply shows the empty view but keeps any earlier rows in categoryList.
                tagRecyclerView.showEmptyView();
            }else{
                tagRecyclerView.hideEmptyView();
                categoryList.clear();
                categoryList.addAll(categoryTempList);
                tagManageAdapter.notifyDataSetChanged();
            }


        }


    }

    @Override
    public void onDeleteMerchantTags(StatusData sData) {

    }

    @Override
    public void loadDataError(StatusData sData) {
        // The info text is shown only when the reply has a state. Adding "" turns a null info into
        // the text "null".
        if(sData.getState()!=null){
            Toast.makeText(MsgTagSelectActivity.this,sData.getInfo()+"",Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void loadDataView(StatusData sData) {


    }
}
