/*
 * Lets the user choose tags for one client and submit them. onCreate reads the client's current
 * tags, client id and identity from the intent and splits the tags into parallel id and name lists
 * that seed the adapter's selection. initUi fetches all merchant tag categories through
 * MemberTagSelectPresenter, and onGetMerchantTagData copies them into categoryList, which the
 * adapter shows. The confirm button sends the adapter's selected ids through the presenter, and a
 * reply with state "1" posts MemberTagChangeEvent on EventBus and closes the screen.
 */
package com.brarelor.app.module.member.layout;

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
import com.brarelor.app.module.member.adapter.MemberTagSelectAdapter;
import com.brarelor.app.module.member.presenter.MemberTagSelectPresenter;
import com.brarelor.app.module.tools.model.AllMerchantTagData;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.module.tools.model.TagCategoryData;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MemberTagSelectActivity extends BaseActivity implements MemberTagSelectInterface {

    public static int MSG_SEND_CHOOSE = 0X401;

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tag_manage_recyclerView)
    UltimateRecyclerView tagRecyclerView;
    @InjectView(R.id.btn_right)
    ImageButton rightBtn;


    MemberTagSelectAdapter memberTagSelectAdapter;
    MemberTagSelectPresenter memberTagSelectPresenter;

    /**
     * categoryList is the adapter's own list and is changed in place; categoryTempList holds the
     * latest server reply and is replaced by it.
     */
    List<TagCategoryData> categoryList;
    List<TagCategoryData> categoryTempList;

    private List<TagBean> firstSeletedTags;
    private List<String> firstSelectedTagIds;
    private List<String> firstSelectedTagNames;

    String merchantTagIds = "";

    private String clientId = "";
    private String identity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_tag_manage_layout);
        firstSeletedTags = new ArrayList<>();
        firstSelectedTagIds = new ArrayList<>();
        firstSelectedTagNames = new ArrayList<>();
        // Replaces the list created above with the intent's list; the loop below needs it to be
        // non-null, so callers have to pass "tagList".
        firstSeletedTags = getIntent().getParcelableArrayListExtra("tagList");
        clientId = getIntent().getStringExtra("clientId");
        identity = getIntent().getStringExtra("identity");
        // Names and ids are added in the same order, so index i in both lists refers to the same
        // tag.
        for (TagBean tag : firstSeletedTags) {
            firstSelectedTagNames.add(tag.getTagName());
            firstSelectedTagIds.add(tag.getTagId());
        }
        // Injection has to follow setContentView and precede initHeadBar and initUi, which both
        // use the bound views.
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
        // The adapter receives categoryList itself, so later in-place changes appear once
        // notifyDataSetChanged is called.
        memberTagSelectAdapter = new MemberTagSelectAdapter(this, categoryList, firstSelectedTagNames, firstSelectedTagIds);
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tagRecyclerView.setEmptyView(R.layout.msg_list_empty_view);
        tagRecyclerView.setAdapter(memberTagSelectAdapter);
        // Without a network no request is sent, and the list stays empty.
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

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key closes the screen the same way the back view does, skipping the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }


    @OnClick(R.id.btn_right)
    public void onClickDetele() {
        // Submission needs at least one selected tag; getTagIds supplies the string actually sent
        // to the presenter.
        List<String> selectedTagIds = memberTagSelectAdapter.getTagList();
        if (selectedTagIds.size() == 0) {
            ToastUtil.showTost(this, "请选择标签");
        } else {
            String selTags = memberTagSelectAdapter.getTagIds();
            memberTagSelectPresenter.submitMemberTag(this, identity, clientId, selTags, "");
        }
    }

    /**
     * Returns true when some initially selected tag id appears in no category of the latest server
     * list. For example, initial ids a and b with categories holding only a give true, because b
     * is never found. The break ends only the scan of one category's tags.
     */
    private boolean containDeleteTags() {
        for (int k = 0; k < firstSelectedTagIds.size(); k++) {
            String tagId = firstSelectedTagIds.get(k);
            boolean tagDeleted = true;
            for (int i = 0; i < categoryTempList.size(); i++) {
                TagCategoryData tagData = categoryTempList.get(i);
                for (int j = 0; j < tagData.getTagList().size(); j++) {
                    TagBean tagBean = tagData.getTagList().get(j);
                    if (tagId.equals(tagBean.getTagId())) {
                        tagDeleted = false;
                        break;
                    }
                }
            }
            if (tagDeleted) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSetMemberTag(StatusData statusData) {
        // A null reply counts as a network error; for any reply the server's info text is shown,
        // and only state "1" also broadcasts the change and closes.
        if (statusData != null) {
            if (statusData.getState().equals("1")) {
                ToastUtil.showTost(this, statusData.getInfo());
                EventBus.getDefault().post(new MemberTagChangeEvent());
                finish();
            } else {
                ToastUtil.showTost(this, statusData.getInfo());
            }
        } else {
            ToastUtil.showTost(this, "网络错误，请稍后再试");
        }

    }

    @Override
    public void onGetMerchantTagData(AllMerchantTagData allMerchantTagData) {
        // Clearing the old list happens before the reference is replaced, so a null reply leaves
        // categoryTempList empty and the shown categories unchanged.
        categoryTempList.clear();
        if (allMerchantTagData != null) {
            categoryTempList = allMerchantTagData.getCategoryList();
            // An empty reply shows the empty view and leaves the items already in categoryList in
            // place.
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

    @Override
    public void loadDataView(StatusData statusData) {

    }

    @Override
    public void loadDataError(StatusData statusData) {
        // The message is shown only when the reply carries a state; the empty-string prefix turns
        // a null info into the text "null".
        if (statusData.getState() != null) {
            Toast.makeText(this, "" + statusData.getInfo(), Toast.LENGTH_SHORT).show();
        }


    }
}
