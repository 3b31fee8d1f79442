/*
 * Screen that carries out one plan task for the clients attached to it. The PlanDetailData comes
 * from the intent and is shown through PlanExcuteListAdapter, which calls excutePlan with the tag
 * the user picked. excutePlan stores that tag in selTag, checks the task's time window, and then,
 * by task type, opens the SMS app, places a call, shares to WeChat, or reports the result
 * directly. Each path ends in presenter.uploadTaskRes, and onUploadTaskRes marks the tag executed
 * and posts TaskExcuteEvent. WeChat shares report only when a ShareSuccessEvent arrives while
 * shareWxOpFlag is set.
 */
package com.brarelor.app.module.Plan.Layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.AddCommRecordEvent;
import com.brarelor.app.eventbus.ExcuteDailEvent;
import com.brarelor.app.eventbus.ShareSuccessEvent;
import com.brarelor.app.eventbus.TaskExcuteEvent;
import com.brarelor.app.module.Plan.Adapter.PlanExcuteListAdapter;
import com.brarelor.app.module.Plan.Interface.TaskInterface;
import com.brarelor.app.module.Plan.Model.PlanCenterListData;
import com.brarelor.app.module.Plan.Model.PlanDetailData;
import com.brarelor.app.module.Plan.Presenter.PlanListPresenter;
import com.brarelor.app.module.dial.business.DialUtil;
import com.brarelor.app.module.dial.ui.DialInterfaceActivity;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.layout.RegistVerfiyActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.utils.BitmapUtil;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.PhoneUtils;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;

import de.greenrobot.event.EventBus;

public class PlanExcuteActivity extends BaseActivity implements View.OnClickListener, TaskInterface {

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;

    /**
     * Deserialized from the "planModel" intent extra; every action below reads the task id, flag,
     * type and content from it.
     */
    PlanDetailData planDetailData;
    @InjectView(R.id.lv_records)
    UltimateRecyclerView lvRecords;
    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;
    PlanListPresenter presenter = null;
    /**
     * The tag currently being executed. It is set by excutePlan, and the call, SMS, share and
     * upload callbacks all read it, so it must be set before any of them runs.
     */
    PlanDetailData.TaskTag selTag;
    private PlanExcuteListAdapter adapter;
    private IWXAPI api;
    private Bitmap shareBitmap;
    /**
     * True from the moment a WeChat share request is sent until the first ShareSuccessEvent is
     * handled, so only shares started here are reported.
     */
    private boolean shareWxOpFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_excute_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        titleText.setText("执行计划");
        back.setVisibility(View.VISIBLE);
        planDetailData = (PlanDetailData) getIntent().getSerializableExtra("planModel");
        // Optional image passed as the path of its file. When absent, shareBitmap stays null and
        // share thumbnails fall back to the task_pic resource.
        String bitmapPath = getIntent().getStringExtra("bitmap");
        if (bitmapPath != null) {
            shareBitmap = BitmapFactory.decodeFile(bitmapPath);
        }
        lvRecords.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps the same planDetailData, so changing a tag's execute state here and
        // calling notifyDataSetChanged updates its row.
        adapter = new PlanExcuteListAdapter(this, planDetailData);
        lvRecords.setAdapter(adapter);
    }


    private void initData() {
        presenter = new PlanListPresenter(this);
        // The presenter reports back through this activity's TaskInterface methods; the WeChat API
        // handle is used only by shareToWechat.
        api = WXAPIFactory.createWXAPI(MyApplication.getApplication(), "YOUR_WECHAT_APP_ID");
    }

    @Override
    @OnClick(R.id.back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Entry point used when a tag is chosen. With flag "1" the task has a validity window in epoch
     * milliseconds. For example, with begin 1000 and end 2000, a time of 500 or 2500 is rejected
     * with a toast, while 1500 proceeds. Type 5 sends an SMS, 6 places a call, 7 reports
     * completion at once, and every other type shares to a WeChat chat.
     */
    public void excutePlan(PlanDetailData.TaskTag taskTag) {
        selTag = taskTag;
        if (planDetailData.getFlag().equals("1")) {
            long time = System.currentTimeMillis();
            // Long.parseLong throws NumberFormatException if either bound is empty or not numeric.
            long beginTime = Long.parseLong(planDetailData.getValidBeginTime());
            long endTime = Long.parseLong(planDetailData.getValidEndTime());
            if (planDetailData.getFlag().equals("1")) {
                if (time < beginTime) {
                    ToastUtil.showTost(this, "未到任务开始时间，不能执行");
                    return;
                } else if (time > endTime) {
                    ToastUtil.showTost(this, "任务已经结束，不能执行");
                    return;
                }
            }
        }
        if (planDetailData.getType() == 5) {
            sendSms();
        } else if (planDetailData.getType() == 6) {
            callClick();
        } else if (planDetailData.getType() == 7) {
            // Type 7 needs no outside action, so the result is uploaded straight away.
            presenter.uploadTaskRes(this, planDetailData.getTaskId(), planDetailData.getFlag(), selTag.getClientId(), selTag.getIdentity());
        } else {
            shareToWechat(SendMessageToWX.Req.WXSceneSession);
        }
    }

    @Override
    public void onGetTaskCenterList(PlanCenterListData model) {

    }

    @Override
    public void onGetTaskDetail(PlanDetailData model) {

    }

    /**
     * Only state "1" counts as success. The chosen tag is marked "1" so its row redraws as
     * executed. The toast is shown only for type 7, because the other types have already left this
     * screen for another app. TaskExcuteEvent lets other screens refresh.
     */
    @Override
    public void onUploadTaskRes(StatusData model) {
        if (model.getState().equals("1")) {
            selTag.setIsExecute("1");
            adapter.notifyDataSetChanged();
            if (planDetailData.getType() == 7) {
                ToastUtil.showTost(this, "执行成功");
            }
            EventBus.getDefault().post(new TaskExcuteEvent());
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
    public void loadDataView(StatusData Data) {

    }


    /**
     * Chooses how to call the selected client. An invalid number gives a toast. With canTel
     * permission 1, a verified caller and a working network, the in-app dialer opens with callType
     * 2 and the result is uploaded immediately. An unverified caller is sent to verification. In
     * the remaining cases, a dialog shows the permission hint; if the number is not masked with
     * '*', it offers a normal phone call through callMember.
     */
    public void callClick() {
        PlanDetailData.TaskTag tag = selTag;
        final String phone = tag.getPhone();//获取客户手机号码

        if (PhoneUtils.isPhoneNum(phone)) { //判断号码是否有效
            if (AuthHelper.getAuth("canTel") == 1) {
                if (SharePeferenceHelper.getDialCallerVerfied()) {
                    if (NetUtil.isAvailableNetWork(this)) {
                        Intent intent = new Intent(this, DialInterfaceActivity.class);
                        intent.putExtra("callTo", tag.getPhone());
                        intent.putExtra("callName", tag.getTagName());
                        // Integer.parseInt throws if the tag's clientId is not numeric.
                        intent.putExtra("clientId", Integer.parseInt(tag.getClientId()));
                        intent.putExtra("identity", tag.getIdentity());
                        intent.putExtra("callType", 2);
                        startActivity(intent);
                        // The upload happens as soon as the dialer screen is started, not when the
                        // call ends.
                        presenter.uploadTaskRes(this, planDetailData.getTaskId(), planDetailData.getFlag(), selTag.getClientId(), selTag.getIdentity());
                    } else {
                        String authHint = AuthHelper.getAuthInfo("canTel");

                        // A '*' in the number means it is masked, so only the hint is shown and no
                        // call can be offered.
                        if (tag.getPhone().contains("*")) {
                            CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, authHint);
                            customDialog.show();
                        } else {
                            CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, authHint + "，是否使用手机话费拨打");
                            customDialog.show();
                            //设置确认按钮点击事件
                            customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callMember();
                                }
                            });
                        }
                    }

                } else {
                    goToVerifiedView();
                }
            } else {
                String authHint = AuthHelper.getAuthInfo("canTel");

                if (tag.getPhone().contains("*")) {
                    CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, authHint);
                    customDialog.show();
                } else {
                    CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, authHint + "，是否使用手机话费拨打");
                    customDialog.show();
                    //设置确认按钮点击事件
                    customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callMember();
                            dialog.dismiss();
                        }
                    });
                }

            }
        } else {
            ToastUtil.showTost(this, "客户手机号码无效");
        }
    }

    /**
     * 通话给客户
     */
    private void callMember() {
        // Dials through DialUtil and then reports the task result; both the confirm button in
        // callClick and the dialogs above lead here.
        PlanDetailData.TaskTag tag = selTag;
        DialUtil.executeCall(this, tag.getPhone());
        presenter.uploadTaskRes(this, planDetailData.getTaskId(), planDetailData.getFlag(), selTag.getClientId(), selTag.getIdentity());
    }

    public void goToVerifiedView() {
        Intent intent = new Intent(this, RegistVerfiyActivity.class);
        startActivity(intent);
    }


    /**
     * 发送短信
     */
    private void sendSms() {
        // Opens the default SMS app addressed to the client, with the task content prefilled as
        // sms_body. The result is uploaded as soon as that app is launched. A number masked with
        // '*' and an invalid number each produce a different toast, and no upload follows.
        String phone = selTag.getPhone();
        if (PhoneUtils.isPhoneNum(phone)) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                    + phone));
            smsIntent.putExtra("sms_body", planDetailData.getContentDate().getContent());
            startActivity(smsIntent);
            presenter.uploadTaskRes(this, planDetailData.getTaskId(), planDetailData.getFlag(), selTag.getClientId(), selTag.getIdentity());
        } else if (phone.contains("*")) {
            ToastUtil.showTost(this, "没有权限查看客户手机号码，不能发送短信");
        } else {
            ToastUtil.showTost(this, "客户手机号码无效");
        }
    }

    /**
     * Builds one WeChat message per task type and sends it to the given scene. Type 1 is an
     * activity web page with title, summary and thumbnail. Type 2 is plain text. Type 3 is the
     * passed image. Type 4 is a plain web link. Thumbnails are the passed bitmap or the task_pic
     * resource, scaled to 100×100. The flag is set first, so the later ShareSuccessEvent triggers
     * the upload.
     */
    private void shareToWechat(int scene) {
        shareWxOpFlag = true;
        if (planDetailData.getType() == 1) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = planDetailData.getActivityDate().getShareUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = planDetailData.getActivityDate().getActivityTitle();
            msg.description = planDetailData.getActivityDate().getSummary();
            if (shareBitmap != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 100, 100, true);
                msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, false);
            } else {
                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.task_pic);
                msg.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(logoBitmap, 100, 100, true), false);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // transaction is a tag that WeChat echoes back with its response to this request.
            req.transaction = "text";
            req.message = msg;
            req.scene = scene;

            api.sendReq(req);
        } else if (planDetailData.getType() == 2) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = planDetailData.getContentDate().getContent();
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = planDetailData.getContentDate().getContent();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "text";
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        } else if (planDetailData.getType() == 3) {
            // The image object wraps shareBitmap directly, so an image share depends on the
            // "bitmap" extra having been decoded.
            WXImageObject imgObj = new WXImageObject(shareBitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            if (shareBitmap != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 100, 100, true);
                msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, false);
            } else {
                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.task_pic);
                msg.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(logoBitmap, 100, 100, true), false);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "img";
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        } else if (planDetailData.getType() == 4) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = planDetailData.getWebDate().getWebUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "分享链接";
            // Type 4 has no description of its own, so an empty one is sent.
            msg.description = "";

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "text";
            req.message = msg;
            req.scene = scene;

            api.sendReq(req);
        }
    }

    /**
     * EventBus delivers this on the main thread when the activity is registered. The flag is
     * cleared before uploading, so a repeated success event, or one from a share started
     * elsewhere, does not report the task twice.
     */
    public void onEventMainThread(ShareSuccessEvent event) {
        if (shareWxOpFlag) {
            shareWxOpFlag = false;
            presenter.uploadTaskRes(this, planDetailData.getTaskId(), planDetailData.getFlag(), selTag.getClientId(), selTag.getIdentity());
        }
    }

    /**
     * Handles the outcome of an in-app dial, unless the event's callType is 1 or the plan has
     * exactly one tag. It uses the first tag's phone. An empty phone does nothing, a masked phone
     * just shows the event's info, and otherwise the user can fall back to a phone-carrier call.
     * Confirming dials, closes the dialog and posts AddCommRecordEvent so a communication record
     * can be added. No task result is uploaded on this path.
     */
    public void onEventMainThread(ExcuteDailEvent event) {
        if (planDetailData.getTagList().size() != 1 && event.getCallType() != 1) {
            PlanDetailData.TaskTag taskTag = planDetailData.getTagList().get(0);
            final String phone = taskTag.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                if (phone.contains("*")) {
                    CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, "" + event.getInfo());
                    customDialog.show();
                } else {
                    CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, event.getInfo() + ",是否使用手机话费拨打");
                    customDialog.show();
                    //设置确认按钮点击事件
                    customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialUtil.executeCall(PlanExcuteActivity.this, phone);
                            dialog.dismiss();
                            EventBus.getDefault().post(new AddCommRecordEvent());
                        }
                    });
                }
            }
        }
    }
}
