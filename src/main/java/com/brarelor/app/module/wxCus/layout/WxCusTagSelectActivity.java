/*
 * Lists the merchant's tag categories so tags can be chosen for one customer, then submits the
 * choice. onCreate reads the customer id and the tags already applied from the intent and binds
 * the views. initUi then builds the adapter over categoryList with those preselected names and
 * ids, and asks the presenter for all merchant tags when a network is available. The presenter
 * replies through the interface callbacks: onGetMerchantTagData refills the list and
 * onSetMemberTag reports the submit result. On success a MemberTagChangeEvent is posted and the
 * screen closes.
 */
package com.brarelor.app.module.wxCus.layout;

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
import com.brarelor.app.eventbus.MemberTagChangeEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.Interface.MemberTagSelectInterface;
import com.brarelor.app.module.member.presenter.MemberTagSelectPresenter;
import com.brarelor.app.module.tools.model.AllMerchantTagData;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.module.tools.model.TagCategoryData;
import com.brarelor.app.module.wxCus.adapter.WxCusTagSelectAdapter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签
 */
public class WxCusTagSelectActivity extends BaseActivity implements MemberTagSelectInterface {

    public static int MSG_SEND_CHOOSE = 0x401;

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tag_manage_recyclerView)
    UltimateRecyclerView tagRecyclerView;
    @InjectView(R.id.btn_right)
    ImageButton rightBtn;

    /**
     * categoryList is the list object the adapter holds, so it is refilled in place;
     * categoryTempList is the latest category list from the server.
     */
    List<TagCategoryData> categoryList;
    List<TagCategoryData> categoryTempList;

    WxCusTagSelectAdapter memberTagSelectAdapter;
    MemberTagSelectPresenter memberTagSelectPresenter;

    String merchantTagIds = "";

    /**
     * Tags on the customer when the screen opened. Names and ids are parallel lists filled in the
     * same order from the intent's tagList extra.
     */
    private List<TagBean> firstSeletedTags;
    private List<String> firstSelectedTagIds;
    private List<String> firstSelectedTagNames;

    private String customerId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_tag_manage_layout);

        firstSeletedTags = new ArrayList<>();
        firstSelectedTagIds = new ArrayList<>();
        firstSelectedTagNames = new ArrayList<>();
        firstSeletedTags = getIntent().getParcelableArrayListExtra("tagList");
        customerId = getIntent().getStringExtra("customerId");
        for (TagBean tag : firstSeletedTags) {
            firstSelectedTagNames.add(tag.getTagName());
            firstSelectedTagIds.add(tag.getTagId());
        }
        // Injection must follow setContentView and precede initHeadBar, which uses the bound
        // views.
        ButterKnife.inject(this);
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
        categoryTempList = new ArrayList<>();
        memberTagSelectPresenter = new MemberTagSelectPresenter(this);
        // The adapter keeps the categoryList reference, so clearing it, calling addAll and
        // notifying later updates the rows shown.
        memberTagSelectAdapter = new WxCusTagSelectAdapter(this, categoryList, firstSelectedTagNames, firstSelectedTagIds);
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tagRecyclerView.setEmptyView(R.layout.msg_list_empty_view);
        tagRecyclerView.setAdapter(memberTagSelectAdapter);
        // With no network only a toast is shown; no request is sent and the list stays empty.
        if (NetUtil.isAvailableNetWork(this)) {
            memberTagSelectPresenter.getAllMerchantTag(this);
        } else {
            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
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

    }

    @Override
    public void loadDataError(StatusData statusData) {
        // Errors without a state are ignored. The empty-string concatenation converts info to text
        // for the toast.
        if (statusData.getState() != null) {
            Toast.makeText(this, "" + statusData.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes on key release and returns true, which skips the default handling; other
        // keys go to the superclass.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(WxCusTagSelectActivity.this);
    }


    @OnClick(R.id.btn_right)
    public void onClickDetele() {
        List<String> selectedTagIds = memberTagSelectAdapter.getTagList();
        // An empty selection only prompts the user. Otherwise getTagIds packs the selection into
        // one string, which is sent with customerId and the fixed arguments "2" and "".
        if (selectedTagIds.size() == 0) {
            ToastUtil.showTost(this, "请选择标签");
        } else {
            String selTags = memberTagSelectAdapter.getTagIds();
            memberTagSelectPresenter.submitWxCusTag(WxCusTagSelectActivity.this, "2", customerId, selTags, "");
        }

    }


    //判断初始选中的标签中是否有已不存在于商户标签里的
    private boolean containDeleteTags() {
        // Returns true as soon as one initial tag id matches no tag in any category. For example,
        // with initial ids [a, b] and categories holding a and c, a is found and b is not, so the
        // result is true. The break leaves only the innermost loop, but deleted stays false for
        // the rest of the scan.
        boolean deleted;
        for (int k = 0; k < firstSelectedTagIds.size(); k++) {
            String tagId = firstSelectedTagIds.get(k);
            deleted = true;
            for (int i = 0; i < categoryTempList.size(); i++) {
                TagCategoryData tagData = categoryTempList.get(i);
                for (int j = 0; j < tagData.getTagList().size(); j++) {
                    TagBean tagBean = tagData.getTagList().get(j);
                    if (tagId.equals(tagBean.getTagId())) {
                        deleted = false;
                        break;
                    }
                }
            }
            if (deleted) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onSetMemberTag(StatusData statusData) {
        if (statusData != null) {
            // State "1" counts as success: the event lets subscribers refresh and the screen
            // closes. Any other state only shows the server's message.
            if (statusData.getState().equals("1")) {
                ToastUtil.showTost(WxCusTagSelectActivity.this, statusData.getInfo());
                EventBus.getDefault().post(new MemberTagChangeEvent());
                finish();
            } else {
                ToastUtil.showTost(WxCusTagSelectActivity.this, statusData.getInfo());
            }
        } else {
            ToastUtil.showTost(WxCusTagSelectActivity.this, "网络错误，请稍后再试");
        }
    }

    @Override
    public void onGetMerchantTagData(AllMerchantTagData allMerchantTagData) {
        // Clearing the previous response is harmless to the display because categoryList holds its
        // own copy of the elements from addAll.
        categoryTempList.clear();

        if (allMerchantTagData != null) {
            categoryTempList = allMerchantTagData.getCategoryList();
            // An empty response shows the empty view but leaves categoryList's earlier rows
            // unchanged. A null response changes nothing apart from the clear.
            if (categoryTempList.size() == 0) {
                tagRecyclerView.showEmptyView();
            } else {
                tagRecyclerView.hideEmptyView();
                categoryList.clear();
                categoryList.addAll(categoryTempList);
                memberTagSelectAdapter.notifyDataSetChanged();
            }
        }
    }

}
