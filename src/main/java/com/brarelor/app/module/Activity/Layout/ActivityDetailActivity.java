/*
 * Shows one activity's details and shares it through the WeChat SDK. onCreate binds the views.
 * initData then reads the ActivityItemData passed in the intent under "activityData", creates the
 * share API and presenter, starts loading the cover image and fills the text views. The send
 * button checks the activity's valid window and offers a friend-or-timeline choice that feeds
 * shareToWechat, which builds a webpage message from the same item. A ShareSuccessEvent then
 * reports the share to the presenter by activity id.
 */
package com.brarelor.app.module.Activity.Layout;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.ShareSuccessEvent;
import com.brarelor.app.module.Activity.Interface.ActivityResInterface;
import com.brarelor.app.module.Activity.Model.ActivityItemData;
import com.brarelor.app.module.Activity.Presenter.ActivityResPresenter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.layout.WebviewActivity;
import com.brarelor.app.utils.BitmapUtil;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;

public class ActivityDetailActivity extends BaseActivity implements ActivityResInterface {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.activity_name)
    TextView activityNameTv;
    @InjectView(R.id.time_tv)
    TextView timeTv;
    @InjectView(R.id.share_times_tv)
    TextView shareTimesTv;

    /**
     * Cover bitmap that Glide fills in asynchronously; it stays null until it loads, and
     * shareToWechat falls back to the launcher icon in the meantime.
     */
    private Bitmap shareImg;

    /**
     * Set once in initData from the intent; every click and share handler reads it, so the intent
     * must carry this extra.
     */
    ActivityItemData activityData;
    ActivityResPresenter presenter = null;

    /**
     * the IWXAPI object can be used to:
     * 1、regist to weixin
     * 2、get weixin SDK version etc
     * 3、send request to weixin
     */
    private IWXAPI api;

    // 收到 what == 1 的消息时关闭页面
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxactivity_detail_layout);

        // Binding must happen before initView and initData, because both write to the injected
        // views.
        ButterKnife.inject(this);

        initView();
        initData();
    }

    private void initView() {
        txTopBar.setText("微活动详情");
        back.setVisibility(View.VISIBLE);
    }

    private void initData() {
        presenter = new ActivityResPresenter(this);

        activityData = (ActivityItemData) getIntent().getSerializableExtra("activityData");

        api = WXAPIFactory.createWXAPI(MyApplication.getApplication(), "YOUR_WECHAT_APP_ID");

        // Glide loads in the background, so initData returns before the bitmap arrives; only
        // onResourceReady sets shareImg.
        Glide.with(getApplicationContext())
                .load(activityData.getCoverImgUrl())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        shareImg = bitmap;
                    }
                });

        activityNameTv.setText(activityData.getTitle());
        timeTv.setText(activityData.getValidTime());
        shareTimesTv.setText(activityData.getShareCount());
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @OnClick({R.id.btn_send})
    public void onClick(View view) {
        // Both bounds are parsed with Long.parseLong and compared with System.currentTimeMillis(),
        // so they must be numeric millisecond strings. The window is inclusive: with begin 1000
        // and end 2000, a time of 2000 still opens the share dialog, while 2001 gets the ended
        // toast.
        long time = System.currentTimeMillis();
        long beginTime = Long.parseLong(activityData.getValidBeginTime());
        long endTime = Long.parseLong(activityData.getValidEndTime());
        if (time < beginTime) {
            ToastUtil.showTost(this, "未到活动开始时间，不能分享");
        } else if (time > endTime) {
            ToastUtil.showTost(this, "活动结束时间已过，不能分享");
        } else {
            String[] shareTargets = {"分享给微信好友", "分享到微信朋友圈"};
            CustomDialog.Builder dialog = MultiDialog.getAlertDialog(this, null);
            dialog.setTitle("选择分享到微信好友或朋友圈");
            dialog.setPositiveButton(null, null);
            dialog.setNegativeButton(null, null);
            dialog.setNeutralButtonText(null, null);
            // The row index maps to a scene: 0 shares to a friend chat (WXSceneSession) and 1 to
            // the timeline (WXSceneTimeline); any other index only dismisses the dialog.
            dialog.setScrollListWithColor(this, shareTargets, R.color.share_button_color, new CustomDialog.OnListItemClickListener() {
                @Override
                public void onListItemClick(int which, CustomDialog dialog) {
                    if (which == 0) {
                        shareToWechat(SendMessageToWX.Req.WXSceneSession);
                    } else if (which == 1) {
                        shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
                    }

                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @OnClick(R.id.preview_btn)
    public void onClickedPreview() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", activityData.getViewUrl());
        intent.putExtra("title", "微活动预览");
        startActivity(intent);
    }

    /**
     * Builds a webpage message from the activity's share URL, title and summary, attaches a
     * 100x100 thumbnail and sends it through api to the given scene.
     */
    private void shareToWechat(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = activityData.getShareUrl();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = activityData.getTitle();
        msg.description = activityData.getSummary();

        if (shareImg != null) {
            // Shrinking to 100x100 keeps thumbData small; the aspect ratio is not kept, so a
            // non-square cover is stretched.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(shareImg, 100, 100, true);
            msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, false);
        } else {
            // Used when the cover has not arrived yet, for example when a share is chosen right
            // after the page opens.
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(logoBitmap, 100, 100, true);
            msg.thumbData = BitmapUtil.bmpToByteArray(scaledBitmap, false);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * The loading callbacks map onto BaseActivity's progress dialog; loadDataView and
     * onUploadActivityRes leave the screen unchanged after an upload.
     */
    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @Override
    public void loadDataView(StatusData data) {

    }

    @Override
    public void onUploadActivityRes(StatusData data) {

    }

    /**
     * 分享成功回调
     *
     * @param event
     */
    public void onEventMainThread(ShareSuccessEvent event) {
        // Passes the shown activity's id to the presenter's uploadActivityRes, with this screen as
        // the context.
        presenter.uploadActivityRes(this, activityData.getActivityId());
    }
}
