package com.brarelor.app.module.Activity;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.module.Activity.Layout.ActivityDetailActivity;
import com.brarelor.app.module.Activity.Layout.WxActivityActivity;
import com.brarelor.app.module.Activity.Model.ActivityItemData;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.brarelor.app.module.Plan.Screens.shows;
import static com.brarelor.app.module.Plan.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every screen in this test is laid out at the size the qualifiers give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MicroActivityTest extends AppTest {

    @Test
    public void browseAndShareAMicroActivity() throws Exception {
        // logIn also waits for the background push binding, so that work ends before the screens
        // below are driven.
        Activity tabs = logIn("13800000001");
        // as the Tools tab's "微活动" opens it
        Activity list = open(new Intent(tabs, WxActivityActivity.class));
        shows(list, "微活动", "春季新品品鉴会", "会员积分翻倍周", "年终答谢抽奖");
        // The expected row count is taken from the backend's records for m1, so adding or removing
        // such activities changes it. showsOnce then settles and fails if any row appears twice.
        showsOnce(list.findViewById(R.id.lv_records), backend.state.filter("activities", "merchantId", "m1").size());

        // an ended one can't be shared
        tap(list, "年终答谢抽奖");
        // Returns the intent the list started without creating its activity, so the class can be
        // checked first.
        Intent next = nextStarted(list);
        assertEquals(ActivityDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity ended = open(next);
        shows(ended, "年终答谢抽奖", "12");
        // The refusal is shown as a toast, which waitFor polls for while running the main looper.
        click(ended, R.id.btn_send);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("活动结束时间已过，不能分享");
            }
        });

        // The list activity is still alive beneath the ended detail screen, so it can be tapped
        // again.
        tap(list, "会员积分翻倍周");
        next = nextStarted(list);
        Activity detail = open(next);
        shows(detail, "微活动详情", "会员积分翻倍周");
        // This activity starts with no recorded shares in the backend data.
        assertEquals("0", ((TextView) detail.findViewById(R.id.share_times_tv)).getText().toString());
        click(detail, R.id.btn_send);
        // The send button opens a dialog offering WeChat friends, which is dismissed without a
        // choice because the WeChat reply is played directly below.
        assertTrue(screen(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享给微信好友"));
        ShadowDialog.getLatestDialog().dismiss();
        // Finds the backend's record by the id in the detail intent's activityData extra. The
        // later polls read shareCount from this same object, so they see the backend's changes.
        final JsonObject a = backend.state.find("activities", "activityId",
                ((ActivityItemData) next.getSerializableExtra("activityData")).getActivityId());
        // WeChat reports a cancelled share back, which counts nothing, then a sent one
        assertTrue(weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        // Lets any request the cancelled reply might start finish first, so the 0 below holds
        // after any such request and is not read too early.
        settle();
        assertEquals("0", a.get("shareCount").getAsString());
        // A successful reply makes the app report the share, and the count arrives through a
        // background request, so waitFor polls for it.
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(a.get("shareCount").getAsString());
            }
        });
        // the list shows the count when it is back
        list = open(new Intent(tabs, WxActivityActivity.class));
        shows(list, "会员积分翻倍周");
        tap(list, "会员积分翻倍周");
        detail = open(nextStarted(list));
        assertEquals("1", ((TextView) detail.findViewById(R.id.share_times_tv)).getText().toString());
    }

    /** Plays WeChat: its message channel hands a share's response to the app's WXEntryActivity. */
    public static Activity weChatAnswers(int errCode) throws Exception {
        // Builds the response WeChat would return, with errCode as the only field set.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // Mirrors what WeChat's channel sends: the app's package as target, the sendresp content,
        // and the response serialised into the bundle.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.brarelor.app";
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The message token is added to the bundle WeChat's channel sends.
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The wrapper reports WeChat's package name as the sender of the message.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // send starts the app's entry activity through the application, where Robolectric records
        // the intent. open then creates and resumes it, and returning it lets callers check for
        // example isFinishing.
        return open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
