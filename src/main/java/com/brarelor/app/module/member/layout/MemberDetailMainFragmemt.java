/*
 * Shows one member's detail page inside MemberDetail2Activity and keeps that activity's header
 * fields in step with it. On view creation it binds views, registers for EventBus, reads memberId
 * and shopId from the host, and asks MemberDetailPresenter to load the member. The presenter
 * answers through MemberDetailInterface callbacks: onGetMemberDetailData feeds the list adapter,
 * the tag layout, the call fields and the host, and sets the couldNotEdit flag that gates editing.
 * A returned edit, a tag change event and a status result with state "1" all reload through the
 * same getMemberDetail call. Calls go to DialInterfaceActivity or, after a confirm dialog, to the
 * phone's own dialer.
 */
package com.brarelor.app.module.member.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.util.Util;
import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.config.Constant;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.AddCommRecordEvent;
import com.brarelor.app.eventbus.ExcuteDailEvent;
import com.brarelor.app.eventbus.MemberTagChangeEvent;
import com.brarelor.app.module.dial.business.DialUtil;
import com.brarelor.app.module.dial.ui.DialInterfaceActivity;
import com.brarelor.app.module.main.layout.RegistVerfiyActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.Interface.MemberDetailInterface;
import com.brarelor.app.module.member.adapter.MemberDetailMainAdapter;
import com.brarelor.app.module.member.adapter.MemberTagAdapter;
import com.brarelor.app.module.member.model.ArrivalDetailData;
import com.brarelor.app.module.member.model.MemberDetailData;
import com.brarelor.app.module.member.presenter.MemberDetailPresenter;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;
import com.brarelor.app.utils.FlowTag.OnTagClickListener;
import com.brarelor.app.utils.Glide.GlideUtils;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MemberDetailMainFragmemt extends Fragment implements MemberDetailInterface {
    private RecyclerView mRecyclerView;
    private MemberDetailMainAdapter mAdapter;

    @InjectView(R.id.tag_layout)
    LinearLayout tagLayout;
    @InjectView(R.id.selected_tag_layout)
    FlowTagLayout selectedTagLayout;
    @InjectView(R.id.null_tag)
    TextView nullTagView;
    @InjectView(R.id.shop_tv)
    TextView shopTv;
    @InjectView(R.id.shop_choose_img)
    ImageView shopChooseImg;

    /**
     * Tags currently shown; each load replaces the list, and it is passed as is to the tag
     * selection screen.
     */
    private List<TagBean> tagChooseDataList;
    private MemberTagAdapter selectedTagAdapter;

    private MemberDetail2Activity memberDetailActivity;
    private MemberDetailPresenter presenter;
    private MemberDetailData memberDetailData;
    private String memberId;
    /**
     * These start as empty strings so the isEmpty and contains("*") checks made before the first
     * load see no number instead of failing.
     */
    private String shopId = "";
    private String receiveName = "";
    private String receiveNum = "";
    private boolean isReceived = false;
    private String accountId = "";

    private ArrivalDetailData arrivalDetailData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager; attaching here as well
        // would add it to the container twice.
        View v = inflater.inflate(R.layout.fragment_member_main, container, false);
        // Injection must come before initTag, which calls setAdapter on the injected
        // selectedTagLayout.
        ButterKnife.inject(this, v);
        // Registering the same subscriber twice makes EventBus throw, hence the check; unregister
        // in onDestroyView keeps registration tied to the view's lifetime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new MemberDetailPresenter(this);
        // initData must run before the load below, which needs the memberId and shopId it copies
        // from the host.
        initData();
        initTag();
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // memberDetailData is still null here; the adapter receives the loaded object later
        // through its public field in onGetMemberDetailData.
        mRecyclerView.setAdapter(mAdapter = new MemberDetailMainAdapter(mRecyclerView.getContext(), memberDetailData, this));
        mRecyclerView.setNestedScrollingEnabled(false);


        // A load starts only with a network and a non-empty memberId; without a network a toast
        // asks the user to check the connection, and with an empty id the views keep their empty
        // state.
        if (NetUtil.isAvailableNetWork(getContext())) {
            if (!TextUtils.isEmpty(memberId)) {
                presenter.getMemberDetail(getContext(), memberId, shopId);
            }
        } else {
            ToastUtil.showTost(getContext(), "无法连接网络，请检查网络设置后重试");
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        // The presenter is detached last, after the view references are cleared and events are
        // stopped.
        presenter.detachView();
    }

    protected void initData() {
        // The cast throws a ClassCastException if this fragment is placed in any other activity.
        memberDetailActivity = (MemberDetail2Activity) getActivity();
        memberId = memberDetailActivity.memberId;
        shopId = memberDetailActivity.shopId;
    }

    public void initTag() {
        tagChooseDataList = new ArrayList<TagBean>();
        selectedTagAdapter = new MemberTagAdapter(getActivity(), 0, false);
        selectedTagLayout.setAdapter(selectedTagAdapter);
        // Tapping any tag opens the selection screen; the tapped position is ignored.
        selectedTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                goMemberTagSeleteActivity();
            }
        });
    }

    /**
     * Unlike onCreateView, this reload does no network or memberId check.
     */
    public void reloadMemberInfo() {
        presenter.getMemberDetail(getContext(), memberId, shopId);
    }

    @OnClick({R.id.edit_info_button})
    public void editMemberInfoClicked(View view) {
        // couldNotEdit stays false until a load sets it, so editing is open before the first
        // result arrives; when blocked, the toast text comes from AuthHelper for "editCustomer".
        if (couldNotEdit) {
            ToastUtil.showTost(getActivity(), AuthHelper.getAuthInfo("editCustomer"));
        } else {
            Intent intent = new Intent(getActivity(), MemberEdit2Activity.class);
            intent.putExtra("arrivalData", arrivalDetailData);
            intent.putExtra("memberData", memberDetailData);
            intent.putExtra("shopId", shopId);
            // Reloading depends on the edit screen returning MEMBER_DETAIL_TO_EDIT as its result
            // code, because onActivityResult compares the result code, not the request code.
            startActivityForResult(intent, Constant.MEMBER_DETAIL_TO_EDIT);
        }
    }

    @OnClick({R.id.edit_tag_button, R.id.tag_title_layout, R.id.tag_layout})
    public void tagButtonClick(View view) {
        goMemberTagSeleteActivity();
    }

    private void goMemberTagSeleteActivity() {
        Intent intent2 = new Intent(getActivity(), MemberTagSelectActivity.class);
        // The cast needs the current list to be an ArrayList, which holds for the list initTag
        // creates and, after a load, for whatever getTagList returns.
        intent2.putParcelableArrayListExtra("tagList", (ArrayList) tagChooseDataList);
        intent2.putExtra("clientId", memberId);
        intent2.putExtra("identity", "1");
        startActivity(intent2);
    }

    public void onEventMainThread(MemberTagChangeEvent event) {
        // The host's refresh flag is set on every tag change, even when no reload follows.
        memberDetailActivity.memberRefreshFlag = true;
        // A reload happens only once a load has produced a non-empty phone number, so a tag change
        // before that only sets the flag.
        if (!TextUtils.isEmpty(receiveNum) && !TextUtils.isEmpty(memberId)) {
            presenter.getMemberDetail(getContext(), memberId, shopId);
        }
    }

    /**
     * With canTel equal to 1, a verified caller and a network, the in-app dial screen opens; an
     * unverified caller goes to verification. Both remaining paths, no network or no canTel right,
     * show the canTel hint, and offer the phone's own dialer only when the number is not masked.
     */
    public void callClick() {
        if (AuthHelper.getAuth("canTel") == 1) {
            if (SharePeferenceHelper.getDialCallerVerfied()) {
                if (NetUtil.isAvailableNetWork(getActivity())) {
                    Intent intent = new Intent(getActivity(), DialInterfaceActivity.class);
                    intent.putExtra("callTo", receiveNum);
                    intent.putExtra("callName", receiveName);
                    // memberId must be numeric here; any other text makes parseInt throw a
                    // NumberFormatException.
                    intent.putExtra("clientId", Integer.parseInt(memberId));
                    intent.putExtra("identity", "1");
                    intent.putExtra("callType", 1);
                    startActivity(intent);
                } else {
                    String authHint = AuthHelper.getAuthInfo("canTel");
                    // A number containing '*' is masked, so the dialog shows only the hint and
                    // offers no direct call.
                    if (receiveNum.contains("*")) {
                        CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(getActivity(), authHint);
                        customDialog.show();
                    } else {
                        CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(getActivity(), authHint + ",是否使用手机话费拨打");
                        customDialog.show();
                        customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On confirm the phone dials directly, then a track note records
                                // the call through uploadCallEvent.
                                DialUtil.executeCall(getActivity(), receiveNum);
                                dialog.dismiss();
                                uploadCallEvent();
                            }
                        });
                    }
                }
            } else {
                goToVerifiedView();
            }
        } else {
            String authHint = AuthHelper.getAuthInfo("canTel");
            if (receiveNum.contains("*")) {
                CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(getActivity(), authHint);
                customDialog.show();
            } else {
                CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(getActivity(), authHint + ",是否使用手机话费拨打");
                customDialog.show();
                customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialUtil.executeCall(getActivity(), receiveNum);
                        dialog.dismiss();
                        uploadCallEvent();
                    }
                });
            }
        }
    }

    public void onEventMainThread(ExcuteDailEvent event) {
        // Events with call type 2 are ignored, and so are events that arrive before a phone number
        // is known.
        if (event.getCallType() != 2) {
            if (!TextUtils.isEmpty(receiveNum)) {
                if (receiveNum.contains("*")) {
                    // Concatenating with "" turns a null info into the text "null" instead of
                    // failing.
                    CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(getActivity(), "" + event.getInfo());
                    customDialog.show();
                } else {
                    String info = event.getInfo() + "";
                    String hint = info + ",是否使用手机话费拨打";
                    CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(getActivity(), hint);
                    customDialog.show();
                    customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialUtil.executeCall(getActivity(), receiveNum);
                            dialog.dismiss();
                            // This path posts AddCommRecordEvent directly instead of submitting a
                            // track note as callClick does.
                            EventBus.getDefault().post(new AddCommRecordEvent());
                        }
                    });
                }
            }
        }
    }

    public void goToVerifiedView() {
        Intent intent = new Intent(getActivity(), RegistVerfiyActivity.class);
        startActivity(intent);
    }

    public void uploadCallEvent() {
        //上传沟通记录
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String timeString = formatter.format(curDate);
        presenter.submitTrackNote(getActivity(), memberId, "1", "4", timeString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constant.MEMBER_DETAIL_TO_EDIT) {
            presenter.getMemberDetail(getActivity(), memberId, shopId);
        }
    }

    /**
     * Runs for every successful load and makes this result the single source for the list, tags,
     * call fields and host header.
     */
    @Override
    public void onGetMemberDetailData(MemberDetailData data) {
        memberDetailData = data;

        mAdapter.memberDetailData = memberDetailData;
        // Swapping the adapter's data field and calling notifyDataSetChanged redraws every row,
        // since nothing tracks which rows changed.
        mAdapter.notifyDataSetChanged();

        receiveName = data.getName();
        receiveNum = data.getPhone();
        data.getIsClaim();
        data.getAccountName();
        accountId = data.getAccountId();
        memberDetailActivity.updateAssignView(data);

        //update tag data
        tagChooseDataList.clear();
        tagChooseDataList = data.getTagList();
        // The placeholder shows only for an empty tag list: 0 tags makes nullTagView visible, 3
        // tags hide it.
        selectedTagAdapter.clearAndAddAll(tagChooseDataList);
        if (tagChooseDataList.size() > 0) {
            nullTagView.setVisibility(View.GONE);
        } else {
            nullTagView.setVisibility(View.VISIBLE);
        }

        shopTv.setText(data.getRegistShopName());
        // INVISIBLE hides the shop icon but keeps its space in the layout, unlike GONE.
        shopChooseImg.setVisibility(View.INVISIBLE);
        memberDetailActivity.headDetailUrl = data.getHeadDetailUrl();
        memberDetailActivity.name = data.getName();
        memberDetailActivity.phone = data.getPhone();
        memberDetailActivity.registTime = data.getRegistTime();
        memberDetailActivity.registShopName = data.getRegistShopName();
        memberDetailActivity.source = data.getSource();
        memberDetailActivity.updateSaleStage(data);
        memberDetailActivity.accountId = data.getAccountId();
        // Editing opens when the logged-in user owns the member: with user id "12" and accountId
        // "12", couldNotEdit turns false; nothing here sets it back to true.
        if (memberDetailActivity.couldNotEdit && data.getAccountId() != null) {
            if (SharePeferenceHelper.getUserId().equals(data.getAccountId())) {
                memberDetailActivity.couldNotEdit = false;
            }
        }
        couldNotEdit = memberDetailActivity.couldNotEdit;

        if (this != null) {
            try {
                // The head image loads only on the main thread, and any exception from loading is
                // swallowed so the rest of the update stands.
                if (Util.isOnMainThread()) {
                    GlideUtils.LoadImg(getActivity(), data.getHeadUrl(), memberDetailActivity.head);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The callbacks from here through onChooseSaleStage, along with showLoading and hideLoading,
     * have empty bodies, so those results and loading states change nothing on this page.
     */
    @Override
    public void onDelTagData(StatusData statusData) {

    }

    @Override
    public void onAddTagData(StatusData statusData) {

    }

    @Override
    public void onClaimMember(StatusData statusData) {

    }

    @Override
    public void onRenounceMember(StatusData statusData) {

    }

    @Override
    public void onChooseSaleStage(StatusData statusData) {

    }

    @Override
    public void onSubmitTrackNote(StatusData statusData) {
        // A successful track note is announced on EventBus as AddCommRecordEvent, the same event
        // the direct-dial confirm posts.
        EventBus.getDefault().post(new AddCommRecordEvent());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Copied from the host on every load; editMemberInfoClicked reads it to decide between the
     * permission toast and the edit screen.
     */
    public boolean couldNotEdit = false;

    @Override
    public void loadDataView(StatusData data) {
        // A null result does nothing; otherwise its info is always shown, and only state "1"
        // reloads the member.
        if (data != null) {
            ToastUtil.showTost(getContext(), "" + data.getInfo());
            if (data.getState().equals("1")) {
                presenter.getMemberDetail(getContext(), memberId, shopId);
            }
        }
    }


}
