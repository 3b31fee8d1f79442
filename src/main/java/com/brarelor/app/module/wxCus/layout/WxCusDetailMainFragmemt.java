/*
 * Shows one customer's detail. When the view is created, it binds views, registers with EventBus,
 * takes customerId from the host WxCusDetailActivity, and asks WxCusDetailPresenter for the detail
 * if the network is available. The presenter answers through the WxCusDetailInterface callbacks.
 * onGetWxCusDetail fills the list adapter, copies fields onto the host activity, sets the shop
 * text and tags, and loads the head image. Clicks open editing, the shop picker or tag selection.
 * Activity results and MemberTagChangeEvent request the detail again. The name and phone kept from
 * the last load drive the call flow.
 */
package com.brarelor.app.module.wxCus.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.brarelor.app.module.member.adapter.MemberTagAdapter;
import com.brarelor.app.module.member.layout.PictureDetailActivity;
import com.brarelor.app.module.message.layout.ShopSelectActivity;
import com.brarelor.app.module.message.model.ShopSelectBean;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.module.wxCus.Interface.WxCusDetailInterface;
import com.brarelor.app.module.wxCus.adapter.WxCusDetailMainAdapter;
import com.brarelor.app.module.wxCus.model.WxCusDetailData;
import com.brarelor.app.module.wxCus.presenter.WxCusDetailPresenter;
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

public class WxCusDetailMainFragmemt extends Fragment implements WxCusDetailInterface {
    /**
     * Set in initData by casting getActivity(), so the host must be a WxCusDetailActivity.
     * onGetWxCusDetail writes many of its public fields.
     */
    private WxCusDetailActivity memberDetailActivity;
    private WxCusDetailPresenter presenter;
    /**
     * Null until the first onGetWxCusDetail, so the adapter is built with null and is given the
     * data later.
     */
    private WxCusDetailData memberDetailData;

    @InjectView(R.id.tag_layout)
    LinearLayout tagLayout;
    @InjectView(R.id.selected_tag_layout)
    FlowTagLayout selectedTagLayout;
    private MemberTagAdapter selectedTagAdapter;

    @InjectView(R.id.null_tag)
    TextView nullTagView;

    @InjectView(R.id.clerk_title_tv)
    TextView clerkTitleTv;
    @InjectView(R.id.shop_tv)
    TextView shopTv;
    @InjectView(R.id.shop_choose_img)
    ImageView shopChooseImg;

    /**
     * receiveName and receiveNum start empty and are overwritten by each detail load. callClick
     * and the ExcuteDailEvent handler read them.
     */
    private String receiveName = "";
    private String receiveNum = "";

    private RecyclerView mRecyclerView;
    private WxCusDetailMainAdapter mAdapter;

    /**
     * Starts as an empty ArrayList. After a load it is the list object returned by getTagList, and
     * it is passed to the tag selector.
     */
    private List<TagBean> tagChooseDataList;
    private String customerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wxcus_main, container, false);
        ButterKnife.inject(this, view);
        // The isRegistered check avoids a second register call, which EventBus rejects for a
        // subscriber already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new WxCusDetailPresenter(this);
        // initData must run before any request, because customerId is copied from the host
        // activity there.
        initData();
        initTag();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

        mRecyclerView.setAdapter(mAdapter = new WxCusDetailMainAdapter(mRecyclerView.getContext(), memberDetailData, this));
        // Nested scrolling is off so the list moves with the surrounding scroll container instead
        // of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        if (NetUtil.isAvailableNetWork(getContext())) {
            // An empty customerId skips the request, leaving the list with no data.
            if (!customerId.equals("")) {
                presenter.getMemberDetail(getContext(), "" + customerId);
            }
        } else {
            ToastUtil.showTost(getContext(), "无法连接网络，请检查网络设置后重试");
        }
        // The shop chooser arrow is hidden every time the view is created.
        shopChooseImg.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before unregistering. After this the injected fields are null, and later events
        // must not reach the views.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    protected void initData() {
        memberDetailActivity = (WxCusDetailActivity) getActivity();
        this.customerId = memberDetailActivity.customerId;
    }

    public void initTag() {
        tagChooseDataList = new ArrayList<>();
        selectedTagAdapter = new MemberTagAdapter(getActivity(), 0, false);
        selectedTagLayout.setAdapter(selectedTagAdapter);
        // Tapping any shown tag opens the same selector as the tag buttons.
        selectedTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                goMemberTagSeleteActivity();
            }

        });
    }

    /**
     * Re-requests the detail for the current customer. The answer arrives in onGetWxCusDetail.
     */
    public void reloadMemberInfo() {
        presenter.getMemberDetail(getContext(), "" + customerId);
    }

    @OnClick(R.id.edit_info_button)
    public void editMemberInfoClicked(View view) {
        Intent intent = new Intent(getActivity(), WxCusEditActivity.class);
        intent.putExtra("memberData", memberDetailData);
        startActivityForResult(intent, Constant.MEMBER_DETAIL_TO_EDIT);
    }

    @OnClick(R.id.shop_Layout)
    public void shopNameClick(View view) {
        // The picker returns the chosen shop with result code 1 (see onActivityResult).
        Intent intent = new Intent(getActivity(), ShopSelectActivity.class);
        intent.putExtra("mode", ShopSelectActivity.SINGLE_MODE);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen on the result code the child activity set, not on the request code.
        // Constant.ASSIGN_MEMBER and Constant.MEMBER_DETAIL_TO_EDIT both reload the detail. Result
        // code 1 comes from the shop picker.
        if (resultCode == Constant.ASSIGN_MEMBER) {
            presenter.getMemberDetail(getActivity(), "" + customerId);
        } else if (resultCode == Constant.MEMBER_DETAIL_TO_EDIT) {
            presenter.getMemberDetail(getActivity(), "" + customerId);
        } else if (resultCode == 1) {
            ShopSelectBean shopBean = data.getParcelableExtra("choiceShop");
            if (shopBean != null) {
                String shopId = shopBean.getShopId();
                // shopName is kept until onSubmitWxCusShop. The shop text changes only after the
                // server answers with state "1".
                shopName = shopBean.getShopName();
                presenter.submitCusShop(getActivity(), "" + customerId, shopId);
            }
        }
    }

    @OnClick({R.id.edit_tag_button, R.id.tag_layout, R.id.tag_title_layout})
    public void tagButtonClick(View view) {
        goMemberTagSeleteActivity();
    }

    private void goMemberTagSeleteActivity() {
        Intent tagSelectIntent = new Intent(getActivity(), WxCusTagSelectActivity.class);
        // The tag selector is started without waiting for a result. The tags here refresh when a
        // MemberTagChangeEvent arrives.
        tagSelectIntent.putParcelableArrayListExtra("tagList", (ArrayList<? extends Parcelable>) tagChooseDataList);
        tagSelectIntent.putExtra("customerId", "" + customerId);
        startActivity(tagSelectIntent);
    }

    public void wechatIdClicked() {
        // Opens the picture viewer only when the loaded detail has a non-empty snapshot URL, with
        // a fade transition.
        if (!TextUtils.isEmpty(memberDetailData.getSnapshot())) {
            Intent pictureIntent = new Intent(getActivity(), PictureDetailActivity.class);
            pictureIntent.putExtra("url", memberDetailData.getSnapshot());
            startActivity(pictureIntent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public void callClick() {
        // The in-app dialer needs three things: the canTel permission equal to 1, a verified
        // caller and a network. Missing verification sends the user to verification. No network,
        // or no permission, shows the permission hint instead.
        if (AuthHelper.getAuth("canTel") == 1 ){
            if (SharePeferenceHelper.getDialCallerVerfied()){
                if (NetUtil.isAvailableNetWork(getActivity())) {
                    Intent intent = new Intent(getActivity(), DialInterfaceActivity.class);
                    intent.putExtra("callTo", receiveNum);
                    intent.putExtra("callName", receiveName);
                    // customerId must be numeric at this point, since Integer.parseInt throws on
                    // any other text.
                    intent.putExtra("clientId", Integer.parseInt(""+customerId));
                    intent.putExtra("identity", "2");
                    intent.putExtra("callType", 1);
                    startActivity(intent);
                } else {
                    String authHint = AuthHelper.getAuthInfo("canTel");
                    // A phone number containing "*" only gets the hint dialog. Any other number
                    // gets the hint plus an offer to dial with the phone's own plan.
                    if (receiveNum.contains("*")) {
                        CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(getActivity(), authHint);
                        customDialog.show();
                    } else {
                        final CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(getActivity(), authHint + "，是否使用手机话费拨打");
                        customDialog.show();
                        customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialUtil.executeCall(getActivity(), receiveNum);
                                dialog.dismiss();
                                // A confirmed phone-plan call is logged through uploadCallEvent.
                                uploadCallEvent();
                            }
                        });
                    }
                }
            }else {
                goToVerifiedView();
            }

        } else {
            String authHint = AuthHelper.getAuthInfo("canTel");
            if (receiveNum.contains("*")) {
                CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(getActivity(), authHint);
                customDialog.show();
            } else {
                final CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(getActivity(), authHint + "，是否使用手机话费拨打");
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

    public void uploadCallEvent() {
        // The timestamp is local time in the form yyyy-MM-dd HH:mm:ss, passed as text to the
        // presenter.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String timeString = formatter.format(curDate);
        // The server's answer arrives in onSubmitTrackNote, which posts AddCommRecordEvent.
        presenter.submitTrackNote(getActivity(), customerId, "2", "4", timeString);
    }

    public void onEventMainThread(ExcuteDailEvent event) {
        // Events with call type 2 are ignored. Otherwise the user is offered a phone-plan call
        // only when a number is loaded and contains no "*".
        if (event.getCallType() != 2) {
            if (receiveNum != null && !TextUtils.isEmpty(receiveNum)) {
                if (receiveNum.contains("*")) {
                    CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(getActivity(), event.getInfo() + "");
                    customDialog.show();
                } else {
                    final CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(getActivity(), event.getInfo() + "," + "是否使用手机话费拨打");
                    customDialog.show();
                    customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialUtil.executeCall(getActivity(), receiveNum);
                            dialog.dismiss();
                            // This path posts AddCommRecordEvent itself instead of sending a track
                            // note through the presenter.
                            EventBus.getDefault().post(new AddCommRecordEvent());
                        }
                    });
                }
            }
        }
    }

    /**
     * 标签更改通知
     *
     * @param event
     */
    public void onEventMainThread(MemberTagChangeEvent event) {
        // Flags the host so it knows the member changed. The reload is skipped when customerId is
        // "1".
        memberDetailActivity.memberRefreshFlag = true;
        if (!customerId.equals("1")) {
            presenter.getMemberDetail(getActivity(), "" + customerId);
        }
    }

    public void goToVerifiedView() {
        Intent intent = new Intent(getActivity(), RegistVerfiyActivity.class);
        startActivity(intent);
    }

    private String shopName;

    /********************************
     * 接口回调
     *********************************/
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onGetWxCusDetail(WxCusDetailData data) {
        // The adapter shares the same data object and is told to redraw all rows.
        this.memberDetailData = data;
        mAdapter.memberDetailData = this.memberDetailData;
        mAdapter.notifyDataSetChanged();
        receiveName = data.getName();
        receiveNum = data.getPhone();
        memberDetailActivity.headDetailUrl = data.getHeadDetailUrl();
        memberDetailActivity.name = data.getName();
        memberDetailActivity.phone = data.getPhone();
        memberDetailActivity.registTime = data.getRegistTime();
        memberDetailActivity.registShopName = data.getDeptName();
        // The host's assign view and sale stage views are updated from this data along with the
        // copied fields.
        memberDetailActivity.updateAssignView(memberDetailData);
        memberDetailActivity.saleStage = data.getSaleStage();
        memberDetailActivity.updateSaleStage(data);
        memberDetailActivity.wxRemarkName = data.getRemarkName();
        memberDetailActivity.accountId = data.getStaffId();
        memberDetailActivity.source = data.getSource();

        // couldNotEdit is only ever cleared here. That happens when the staff id in the data
        // equals the logged-in user's id, and a null staff id leaves it unchanged.
        if (memberDetailActivity.couldNotEdit == true) {
            if (data.getStaffId() != null){
                if (SharePeferenceHelper.getUserId().equals(data.getStaffId())) {
                    memberDetailActivity.couldNotEdit = false;
                }
            }
        }

        // fromType 1 shows the customer's department name, or "未绑定店铺" when it is empty. Any other
        // fromType shows the host's fromShop text.
        if (memberDetailActivity.fromType == 1) {
            if (data.getDeptName().equals("")) {
                shopTv.setText("未绑定店铺");
            } else {
            shopTv.setText(data.getDeptName());
            }
        } else {
            shopTv.setText(memberDetailActivity.fromShop);
        }


        // A null tag list leaves the previous tags on screen. A non-null list replaces both the
        // kept list and the adapter's contents.
        if (memberDetailData.getTagList() != null) {
            tagChooseDataList.clear();
            tagChooseDataList = memberDetailData.getTagList();
            selectedTagAdapter.clearAndAddAll(tagChooseDataList);
            // The empty-tag text is visible exactly when the list has zero tags.
            if (tagChooseDataList.size() > 0) {
                nullTagView.setVisibility(View.GONE);
            } else {
                nullTagView.setVisibility(View.VISIBLE);
            }
        }

        // Any exception from loading the head image into the host's head view is ignored. The load
        // is skipped entirely off the main thread.
        try {
            if (this != null) {
                // Glide may only be started from the main thread
                if (Util.isOnMainThread()) {
                    GlideUtils.LoadImg(getActivity(), data.getHeadUrl(), memberDetailActivity.head);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSubmitWxCusShop(StatusData statusData) {
        // Only state "1" updates the shop text, using the name kept from the picker, and shows the
        // success toast. Other states change nothing.
        if (statusData != null) {
            if (statusData.getState().equals("1")) {
                shopTv.setText(shopName);
                ToastUtil.showSuccessToast(getActivity(), "设置成功！");
            }
        }
    }

    @Override
    public void loadDataView(StatusData data) {
        // The server's info is always shown as a toast. A state of "1" also reloads the detail.
        if (data != null) {
            ToastUtil.showTost(getContext(), "" + data.getInfo());
            if (data.getState().equals("1")) {
                presenter.getMemberDetail(getContext(), "" + customerId);
            }
        }
    }

    /**
     * No action is taken on the sale-stage, claim or renounce results in this fragment.
     */
    @Override
    public void onChooseSaleStage(StatusData statusData) {
    }

    @Override
    public void onSubmitTrackNote(StatusData data) {
        // Notifies other subscribers that a communication record was added, whatever the returned
        // status.
        EventBus.getDefault().post(new AddCommRecordEvent());
    }

    @Override
    public void onClaimMember(StatusData data) {
    }

    @Override
    public void onRenounceMember(StatusData data) {
    }
}
