/*
 * Receives WeChat's callback intent and lets the WeChat SDK parse it into onReq or onResp calls on
 * this activity, then closes immediately without showing anything. Only a successful reply to a
 * send-message request posts ShareSuccessEvent on the default EventBus; cancelled or failed shares
 * post nothing.
 */
package com.brarelor.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brarelor.app.MyApplication;
import com.brarelor.app.eventbus.ShareSuccessEvent;

import de.greenrobot.event.EventBus;

/**
 * WeChat hands a share's result back here. A successful share is posted as ShareSuccessEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(MyApplication.getApplication(), "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored even when errCode is ERR_OK.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new ShareSuccessEvent());
        }
    }
}
