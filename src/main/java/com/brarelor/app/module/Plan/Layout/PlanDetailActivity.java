/*
 * Shows one sales plan or marketing task fetched through PlanListPresenter and lets the user carry
 * it out by SMS, phone call, a direct result upload or a WeChat share, depending on the plan's
 * type. onCreate binds the views, then initData reads the intent extras and asks the presenter for
 * details, which come back through the TaskInterface callbacks onGetTaskDetail and
 * onUploadTaskRes. onGetTaskDetail stores planDetailData, which the click handlers read, picks the
 * visible content panel by type and, for types 1 and 3, loads shareBitmap through Glide.
 * Single-target executions upload a result through uploadTaskRes, and a successful upload reloads
 * the details and posts TaskExcuteEvent. WeChat shares upload only after a ShareSuccessEvent
 * arrives while shareWxOpFlag is set.
 */
package com.brarelor.app.module.Plan.Layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.brarelor.app.module.Plan.Adapter.TaskSendObjectAdapter;
import com.brarelor.app.module.Plan.Interface.TaskInterface;
import com.brarelor.app.module.Plan.Model.PlanCenterListData;
import com.brarelor.app.module.Plan.Model.PlanDetailData;
import com.brarelor.app.module.Plan.Presenter.PlanListPresenter;
import com.brarelor.app.module.dial.business.DialUtil;
import com.brarelor.app.module.dial.ui.DialInterfaceActivity;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.layout.RegistVerfiyActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.layout.WebviewActivity;
import com.brarelor.app.utils.BitmapUtil;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;
import com.brarelor.app.utils.FlowTag.OnTagClickListener;
import com.brarelor.app.utils.Glide.GlideUtils;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.PhoneUtils;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlanDetailActivity extends BaseActivity implements TaskInterface {

    @InjectView(R.id.back)
    RelativeLayout back;

    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.tag_layout)
    LinearLayout tagLayout;

    @InjectView(R.id.selected_tag_layout)
    FlowTagLayout selectedTagLayout;
    @InjectView(R.id.null_tag)
    TextView nullTagView;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.time_tv)
    TextView timeTv;
    @InjectView(R.id.share_times_tv)
    TextView shareTimesTv;

    @InjectView(R.id.activity_layout)
    LinearLayout activityLayout;
    @InjectView(R.id.activity_name)
    TextView activityName;
    @InjectView(R.id.text_layout)
    LinearLayout textLayout;
    @InjectView(R.id.text_tv)
    TextView textTv;
    @InjectView(R.id.text_title)
    TextView textTitle;
    @InjectView(R.id.img_layout)
    LinearLayout imgLayout;
    @InjectView(R.id.share_img)
    ImageView shareImg;
    @InjectView(R.id.link_layout)
    LinearLayout linkLayout;
    @InjectView(R.id.link_tv)
    TextView linkTv;
    /**
     * Decoded cover or picture, set by the Glide callbacks in onGetTaskDetail for types 1 and 3.
     * It stays null until a load finishes, and each reader checks for null before using it.
     */
    private Bitmap shareBitmap;
    @InjectView(R.id.type_tv)
    TextView typeTv;
    @InjectView(R.id.btn_send)
    TextView sendButton;

    /**
     * Tags of the loaded plan; onGetTaskDetail replaces this list with the plan's own tag list and
     * hands it to the adapter.
     */
    private List<PlanDetailData.TaskTag> sendObjectsList;
    TaskSendObjectAdapter sendObjectAdapter;
    /**
     * Only the value "0" blocks execution in onClick; a missing extra is treated as "1".
     */
    private String isCanExcute = "1";

    PlanListPresenter presenter = null;
    private String taskId;
    private String taskFlag;
    /**
     * clientId and identity default to an empty string when their extra is absent, and are passed
     * unchanged to every getTaskDetail and uploadTaskRes call.
     */
    private String clientId;
    private String identity;
    /**
     * Null until the first onGetTaskDetail with non-null data; the click handlers and event
     * methods all read it.
     */
    PlanDetailData planDetailData;
    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail_layout);
        // Views must be injected before initView, which sets text and visibility on them and gives
        // the tag layout its adapter.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        txTopBar.setText("销售计划详情");
        back.setVisibility(View.VISIBLE);
        initTag();
    }

    private void initData() {
        presenter = new PlanListPresenter(this);
        taskId = getIntent().getStringExtra("taskId");
        taskFlag = getIntent().getStringExtra("flag");
        // These extras are optional, so each missing one gets a default; taskId and flag are used
        // as given.
        isCanExcute = getIntent().getStringExtra("isCanExcute");
        if (isCanExcute == null) {
            isCanExcute = "1";
        }
        clientId = getIntent().getStringExtra("clientId");
        if (clientId == null) {
            clientId = "";
        }
        identity = getIntent().getStringExtra("identity");
        if (identity == null) {
            identity = "";
        }
        // Flag "1" is labelled as a marketing task and any other value as a personal plan. The
        // same flag string goes to the presenter, and the loaded plan's flag later decides the
        // time check and the multi-target path in onClick.
        if (taskFlag.equals("1")) {
            typeTv.setText("营销任务");
        } else {
            typeTv.setText("个人计划");
        }
        // The request is asynchronous; the details arrive in onGetTaskDetail.
        presenter.getTaskDetail(this, taskId, taskFlag, clientId, identity);

        // The API handle is used only by shareToWechat to send share requests.
        api = WXAPIFactory.createWXAPI(MyApplication.getApplication(), "YOUR_WECHAT_APP_ID");

    }

    public void initTag() {
        sendObjectsList = new ArrayList<>();
        sendObjectAdapter = new TaskSendObjectAdapter(this, 0, false);
        selectedTagLayout.setAdapter(sendObjectAdapter);
        // Tapping a tag does nothing; the layout only displays the plan's targets.
        selectedTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.btn_send)
    public void onClick(View view) {
        // Checks run in this order: the creator check, then for flag "1" a time-window check, then
        // either the multi-target page or a dispatch by type. Example: flag "2" with three tags
        // opens PlanExcuteActivity whatever the type, while flag "2" with one tag and type 5 goes
        // to sendSms.
        if (isCanExcute.equals("0")) {
            ToastUtil.showTost(this, "您不是计划创建者，不能执行此计划");
        } else {
            //营销任务进行时间校验
            if (planDetailData.getFlag().equals("1")) {
                long time = System.currentTimeMillis();
                // Both bounds are parsed as millisecond timestamps, so they must be numeric
                // strings or parseLong throws. With begin 1000 and end 2000, a current time of
                // 1500 passes both checks.
                long beginTime = Long.parseLong(planDetailData.getValidBeginTime());
                long endTime = Long.parseLong(planDetailData.getValidEndTime());
                if (planDetailData.getFlag().equals("1")) {
                    if (time < beginTime) {
                        ToastUtil.showTost(this, "未到任务开始时间，不能执行");
                        return;
                    }
                    if (time > endTime) {
                        ToastUtil.showTost(this, "任务已经结束，不能执行");
                        return;
                    }
                }
            }

            //有多个发送对象的个人计划，进入计划执行页面
            if (planDetailData.getTagList().size() > 1 && planDetailData.getFlag().equals("2")) {
                gotoPlanExcuteActivity();
            } else {
                //短信
                if (planDetailData.getType() == 5) {
                    sendSms();
                }//电话
                else if (planDetailData.getType() == 6) {
                    callClick();
                }//直接上报执行结果
                else if (planDetailData.getType() == 7) {
                    presenter.uploadTaskRes(this, planDetailData.getTaskId(), planDetailData.getFlag(), clientId, identity);
                }
                //微信分享
                else {
                    // For a personal plan, its one target decides: identity "1" uploads the result
                    // at once without sharing, and any other identity shares to a WeChat chat.
                    // Marketing tasks always share.
                    if (planDetailData.getFlag().equals("2")) {
                        PlanDetailData.TaskTag tag = planDetailData.getTagList().get(0);
                        if (tag.getIdentity().equals("1")) {
                            presenter.uploadTaskRes(this, planDetailData.getTaskId(), planDetailData.getFlag(), clientId, identity);
                        } else {
                            shareToWechat(SendMessageToWX.Req.WXSceneSession);
                        }
                    } else {
                        shareToWechat(SendMessageToWX.Req.WXSceneSession);
                    }
                }
            }
        }
    }

    /**
     * 跳转至计划执行页面
     */
    private void gotoPlanExcuteActivity() {
        // The plan travels as the "planModel" extra, and the image, when loaded, as the path of
        // a PNG file under "bitmap", since a full image's bytes can outgrow an intent.
        Intent intent = new Intent();
        intent.setClass(this, PlanExcuteActivity.class);
        intent.putExtra("planModel", planDetailData);
        if (shareBitmap != null) {
            File file = new File(getCacheDir(), "plan_share.png");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so Bitmap.compress ignores the 80 quality value and the file
                // holds the full image.
                shareBitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
                fos.close();
                intent.putExtra("bitmap", file.getPath());
            } catch (IOException e) {
                // If writing the file fails, the "bitmap" extra is left out and the execution page
                // still opens with the plan alone.
                e.printStackTrace();
            }
        }
        startActivity(intent);
    }


    //电话
    public void callClick() {
        // Dials the first tag's phone. Without the canTel permission, or with it but no network,
        // the user sees the permission hint and, for an unmasked number, may confirm an ordinary
        // call through callMember. A masked number containing "*" only shows the hint. Without
        // caller verification, the user is sent to the verification page instead.
        PlanDetailData.TaskTag tag = planDetailData.getTagList().get(0);
        String phone = tag.getPhone();
        if (PhoneUtils.isPhoneNum(phone)) {
            //检查是否有拨打电话权限
            if (AuthHelper.getAuth("canTel") == 1) {
                //是否有实名加密拨号转接权限
                if (SharePeferenceHelper.getDialCallerVerfied()) {
                    if (NetUtil.isAvailableNetWork(this)) {
                        // The relay dial screen gets the number, name, numeric client id, identity
                        // and callType 2. The result is uploaded right after that screen starts,
                        // not after the call ends.
                        Intent intent = new Intent(this, DialInterfaceActivity.class);
                        intent.putExtra("callTo", tag.getPhone());
                        intent.putExtra("callName", tag.getTagName());
                        // parseInt throws NumberFormatException if the tag's client id is not a
                        // decimal integer.
                        intent.putExtra("clientId", Integer.parseInt(tag.getClientId()));
                        intent.putExtra("identity", tag.getIdentity());
                        intent.putExtra("callType", 2);
                        startActivity(intent);
                        presenter.uploadTaskRes(this, planDetailData.getTaskId(), planDetailData.getFlag(), clientId, identity);
                    } else {
                        String authHint = AuthHelper.getAuthInfo("canTel");
                        //电话被加密
                        if (tag.getPhone().contains("*")) {
                            CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, authHint);
                            customDialog.show();
                        } else {
                            CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, authHint + "，是否使用手机话费拨打");
                            customDialog.show();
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
                    goToVerifiedView();
                }
            } else {
                String authHint = AuthHelper.getAuthInfo("canTel");
                //电话被加密
                if (tag.getPhone().contains("*")) {
                    CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, authHint);
                    customDialog.show();

                } else {
                    CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, authHint + "，是否使用手机话费拨打");
                    customDialog.show();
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
     * 拨打电话
     */
    private void callMember() {
        // Places an ordinary call through DialUtil and uploads the result immediately, so
        // confirming the dialog counts as executing the plan.
        PlanDetailData.TaskTag tag = planDetailData.getTagList().get(0);
        DialUtil.executeCall(this, tag.getPhone());
        presenter.uploadTaskRes(this, planDetailData.getTaskId(), planDetailData.getFlag(), clientId, identity);
    }


    /**
     * 跳转开通实名加密拨号转接页面
     */
    public void goToVerifiedView() {
        Intent intent = new Intent(this, RegistVerfiyActivity.class);
        startActivity(intent);
        // This screen is finished, so leaving the verification page does not return here.
        finish();
    }


    //发送短信
    private void sendSms() {
        PlanDetailData.TaskTag tag = planDetailData.getTagList().get(0);
        String phone = tag.getPhone();
        if (PhoneUtils.isPhoneNum(phone)) {
            // The smsto URI opens an SMS app addressed to the number, with the content prefilled
            // under "sms_body". The result is uploaded as soon as the app is started, whether or
            // not the message is actually sent.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", planDetailData.getContentDate().getContent());
            startActivity(intent);
            presenter.uploadTaskRes(this, planDetailData.getTaskId(), planDetailData.getFlag(), clientId, identity);
        } else {
            // A number containing "*" is masked, so the hint names the missing permission rather
            // than an invalid number.
            if (phone.contains("*")) {
                ToastUtil.showTost(this, "没有权限查看客户手机号码，不能发送短信");
            } else {
                ToastUtil.showTost(this, "客户手机号码无效");
            }
        }

    }


    /**
     * Set when a share request starts and cleared on the next ShareSuccessEvent, so one successful
     * share uploads one result. A success event with no pending share from here uploads nothing,
     * and an image share with no bitmap clears the flag before returning.
     */
    private boolean shareWxOpFlag = false;

    /**
     * 分享到微信
     */
    private void shareToWechat(int scene) {
        shareWxOpFlag = true;
        // Type 1 shares the activity's page with its title and summary. The thumbnail comes from
        // the loaded cover, or from the bundled task_pic when the cover has not arrived yet.
        if (planDetailData.getType() == 1) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = planDetailData.getActivityDate().getShareUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = planDetailData.getActivityDate().getActivityTitle();
            msg.description = planDetailData.getActivityDate().getSummary();
            if (shareBitmap != null) {
                // The thumbnail is forced to 100 by 100 pixels whatever the source's aspect ratio;
                // for example, an 800 by 400 cover is squeezed into a square.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 100, 100, true);
                msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, false);
            } else {
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.task_pic);
                msg.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(thumb, 100, 100, true), false);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "text";
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        } else if (planDetailData.getType() == 2) {
            // Type 2 sends plain text, using the content both as the text and as the description.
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
            // An image share cannot proceed before the picture loads, so the request is dropped
            // without any message and the pending flag is reset.
            if (shareBitmap == null) {
                shareWxOpFlag = false;
                return;
            }
            WXImageObject imgObj = new WXImageObject(shareBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            if (shareBitmap != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 100, 100, true);
                msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, false);
            } else {
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.task_pic);
                msg.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(thumb, 100, 100, true), false);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "img";
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);

        } else if (planDetailData.getType() == 4) {
            // Type 4 shares the link with a fixed title, an empty description and no thumbnail.
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = planDetailData.getWebDate().getWebUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "分享链接";
            msg.description = "";
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "text";
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        }

    }


    /**
     * 微活动预览
     */
    @OnClick(R.id.activity_preview_btn)
    public void onClickedActivityPreview() {
        // Opens the activity's viewUrl, rather than the shareUrl sent to WeChat, in the in-app web
        // view.
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", planDetailData.getActivityDate().getViewUrl());
        intent.putExtra("title", "微活动预览");
        startActivity(intent);
    }

    @OnClick(R.id.link_preview_btn)
    public void onClickedLinkPreview() {
        // Previews the same URL that a type 4 share sends.
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", planDetailData.getWebDate().getWebUrl());
        intent.putExtra("title", "网页预览");
        startActivity(intent);
    }


    /**
     * This screen needs no plan list, so the list callback is left empty.
     */
    @Override
    public void onGetTaskCenterList(PlanCenterListData data) {
    }

    @Override
    public void onGetTaskDetail(PlanDetailData data) {
        if (data != null) {
            planDetailData = data;
            sendObjectsList.clear();
            sendObjectsList = data.getTagList();
            // The adapter is given the new tag list on every load, including the reload after each
            // successful upload.
            sendObjectAdapter.clearAndAddAll(sendObjectsList);
            //处理标签
            if (sendObjectsList.size() > 0) {
                nullTagView.setVisibility(View.GONE);
            } else {
                nullTagView.setVisibility(View.VISIBLE);
            }
            sendButton.setVisibility(View.VISIBLE);
            // The button label follows the type. Type 7 hides the button once the target is met:
            // with 5 of 5 clients done it is hidden, while with 4 of 5 it offers to execute.
            if (data.getType() == 5) {
                sendButton.setText("发送短信");
                textTitle.setText("短信内容");
            } else if (data.getType() == 6) {
                sendButton.setText("拨打电话");
                textTitle.setText("提醒内容");
            } else if (data.getType() == 7) {
                textTitle.setText("提醒内容");
                if (data.getActualClientNum() >= data.getTargetClientNum()) {
                    sendButton.setVisibility(View.GONE);
                } else {
                    sendButton.setText("执行");
                }
            } else {
                sendButton.setText("发送");
            }
            // Exactly one content panel is shown for types 1 to 7: activity for 1, text for 2 and
            // 5 to 7, image for 3, and link for 4.
            if (data.getType() == 1) {
                activityLayout.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.GONE);
                imgLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.GONE);
                activityName.setText(data.getActivityDate().getActivityTitle());
                // The cover loads asynchronously into shareBitmap only, for use as a share
                // thumbnail. Loading with the application context keeps the request from being
                // tied to this activity's lifecycle.
                Glide.with(getApplicationContext()).load(data.getActivityDate().getCoverImgUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        shareBitmap = bitmap;
                    }
                });
            } else if (data.getType() == 2 || data.getType() == 5 || data.getType() == 6 || data.getType() == 7) {
                activityLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.VISIBLE);
                imgLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.GONE);
                textTv.setText(data.getContentDate().getContent());
            } else if (data.getType() == 3) {
                activityLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                imgLayout.setVisibility(View.VISIBLE);
                linkLayout.setVisibility(View.GONE);
                final String imgUrl = data.getImgDate().getImgUrl();
                // The image view is filled only after the bitmap arrives, so the shared bitmap and
                // the shown picture come from the same URL.
                Glide.with(getApplicationContext()).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        shareBitmap = bitmap;
                        GlideUtils.LoadImg(getApplicationContext(), imgUrl, shareImg);
                    }
                });
            } else if (data.getType() == 4) {
                activityLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                imgLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.VISIBLE);
                linkTv.setText(data.getWebDate().getWebUrl());
            }
            titleTv.setText(data.getTitle());
            timeTv.setText(data.getExecuteTime());

            // For a personal plan with several targets, the status shows actual/target, e.g. 2/5,
            // and for one target just the executed text. A marketing task shows its execution
            // count, e.g. 3 times. A count of zero shows pending.
            if (data.getFlag().equals("2")) {
                if (data.getExecuteCount() > 0) {
                    if (data.getTagList().size() > 1) {
                        shareTimesTv.setText("已执行" + data.getActualClientNum() + "/" + data.getTargetClientNum());
                    } else {
                        shareTimesTv.setText("已执行");
                    }
                } else {
                    shareTimesTv.setText("待执行");
                }
            } else if (data.getFlag().equals("1")) {
                if (data.getExecuteCount() > 0) {
                    shareTimesTv.setText("已执行" + data.getExecuteCount() + "次");
                } else {
                    shareTimesTv.setText("待执行");
                }
            }
        }
    }

    @Override
    public void onUploadTaskRes(StatusData data) {
        // State "1" marks a successful upload. The status text updates at once, then the details
        // are fetched again to refresh the counts. The posted TaskExcuteEvent also reaches this
        // activity's own handler when it is registered, which requests the details once more if
        // the network is up.
        if (data.getState().equals("1")) {
            shareTimesTv.setText("已执行");
            if (planDetailData.getType() == 7) {
                ToastUtil.showTost(this, "执行成功");
            }
            presenter.getTaskDetail(this, taskId, taskFlag, clientId, identity);
            //发布执行计划事件
            EventBus.getDefault().post(new TaskExcuteEvent());
        }
    }


    @Override
    public void showLoading() {
        // Delegates to the progress display inherited from BaseActivity.
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @Override
    public void loadDataView(StatusData state) {

    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message what 1 finishes this activity; any other value is ignored.
            switch (msg.what) {
                case 1:
                    PlanDetailActivity.this.finish();
                    break;
                default:
                    break;
            }

        }
    };


    // 微信分享成功，执行计划
    public void onEventMainThread(ShareSuccessEvent event) {
        // Checking and clearing the flag first gives one upload per share request.
        if (shareWxOpFlag) {
            shareWxOpFlag = false;
            presenter.uploadTaskRes(this, planDetailData.getTaskId(), planDetailData.getFlag(), clientId, identity);
        }
    }

    //计划执行后刷新详情
    public void onEventMainThread(TaskExcuteEvent taskExcuteEvent) {
        // Refreshes only when a network is available; otherwise the shown details stay as they
        // are.
        if (NetUtil.isAvailableNetWork(this)) {
            presenter.getTaskDetail(this, taskId, taskFlag, clientId, identity);
        }
    }

    //接收拨号提示
    public void onEventMainThread(ExcuteDailEvent event) {
        //单个发送对象时，提示改用手机直接拨打
        if (planDetailData.getTagList().size() == 1 && event.getCallType() != 1) {
            // Runs only for plans with exactly one target and callType other than 1. It reads the
            // first tag and does nothing when its phone is empty. Dialing here posts
            // AddCommRecordEvent and does not upload a task result.
            PlanDetailData.TaskTag tag = planDetailData.getTagList().get(0);
            final String phone = tag.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                if (phone.contains("*")) {
                    // A masked number can't be dialed directly, so only the info text is shown.
                    CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, event.getInfo() + "");
                    customDialog.show();
                } else {
                    CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(this, event.getInfo() + ",是否使用手机话费拨打");
                    customDialog.show();
                    customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialUtil.executeCall(PlanDetailActivity.this, phone);
                            dialog.dismiss();
                            EventBus.getDefault().post(new AddCommRecordEvent());
                        }
                    });
                }
            }
        }

    }
}
