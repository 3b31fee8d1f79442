/*
 * Watches call broadcasts and shares call state with the app's dialer through MyApplication's
 * callBean. An outgoing-call broadcast may switch a pending type 4 call to type 2 and open
 * DialInterfaceActivity when the dialled number matches callBean.did, then forwards the number to
 * callBean.handler. Phone-state broadcasts update the notice flag and isCallOffline and send
 * CALL_STATE messages with state 1, 0 or 2 for ringing, idle or off-hook. A ringing call whose
 * number appears in callbackling can also be ended automatically. Any exception is caught and
 * printed.
 */
package com.brarelor.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brarelor.app.MyApplication;
import com.brarelor.app.config.Constant;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.dial.business.DialUtil;
import com.brarelor.app.module.dial.ui.DialInterfaceActivity;
import com.brarelor.app.utils.InterceptUtils;

public class CallsBroadcastReceiver extends BroadcastReceiver {
	private String TAG = "CallsBroadcastReceiver";
	public CallsBroadcastReceiver() {
		super();
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {

		String mobileNumber1 = "";
		try {
			MyApplication app = (MyApplication) ctx
					.getApplicationContext();
			if (intent.getAction() != null) {
				// ------------------------呼出--------------------------
				if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
					app.callBean.hasOutGoingCall = true;
					SharePeferenceHelper.setIsNeedShowNotice(true);
					mobileNumber1 = intent
							.getStringExtra(Intent.EXTRA_PHONE_NUMBER);


					if (TextUtils.isEmpty(mobileNumber1)) {

						Bundle b = intent.getExtras();

						mobileNumber1 = b.getString("number");
					}

					if (mobileNumber1 != null) {
						/**
						 * 如果外跳电话的状态为4，并且号码和app的号码是一致的话
						 */
						if (app.callBean.getCallType() == 4
								&& !app.callBean.callTo.equals("")
								&& !app.callBean.did.equals("")
								&& app.callBean.did.equals(mobileNumber1
										.replace(" ", "").replace("-", ""))) {
							// Example: with did "1234567" and a dialled "123-45 67", removing
							// spaces and hyphens gives "1234567", a match, so the type moves from
							// 4 to 2 and the dial screen opens.
							app.callBean.setCallType(2);
							Intent i1 = new Intent(ctx, DialInterfaceActivity.class);
							i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 此句很重要
							ctx.startActivity(i1);
						}
					}
					// This runs after the switch above, so a call just moved to type 2 also gets a
					// CALL_OUTGOING message carrying the number.
					if (app.callBean.handler != null) {
						if (app.callBean.getCallType() == 2) {
							Message msg = new Message();
							msg.what = Constant.CALL_OUTGOING;
							Bundle b = new Bundle();
							b.putString("outgoingnumber", mobileNumber1);
							msg.setData(b);

							app.callBean.handler.sendMessage(msg);
						}

					}
				}
			}

			// Read for every broadcast, outgoing ones included; without EXTRA_STATE, state is null
			// and none of the state branches run, and a broadcast with no extras throws here and
			// ends in the catch.
			Bundle bundle = intent.getExtras();
			String state = bundle.getString(TelephonyManager.EXTRA_STATE);

			String incomingNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
			if (state != null
					&& TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
				SharePeferenceHelper.setIsNeedShowNotice(true);
				if (app.callBean.handler != null
						&& app.callBean.getCallType() == 2
						|| app.callBean.getCallType() == 1) {
					app.isCallOffline = false;
					DialInterfaceActivity.isEliuCall = true;
					app.callBean.handler
							.removeMessages(Constant.CONNET_TIME_OUT);
					Message msg = new Message();
					msg.what = Constant.CALL_STATE;
					Bundle b = new Bundle();
					b.putString("incomingNumber", incomingNumber);
					b.putInt("state", 1);
					msg.setData(b);
					app.callBean.handler.sendMessage(msg);
				}
				String callbackling = MyApplication.getApplication().callbackling;
				// Auto-ending applies only outside call types 1 and 2. Example: callbackling
				// containing "1234567" and an incoming "123 4567" match once spaces are removed,
				// so the call is ended if InterceptUtils allows it, and the unstripped number is
				// recorded in incommingEndCallList.
				if (app.callBean.getCallType() != 2
						&& app.callBean.getCallType() != 1
						&& incomingNumber != null
						&& !incomingNumber.replace(" ","").equals("")
						&& !callbackling.equals("")
						&& callbackling.contains(incomingNumber.replace(" ",""))
						&& InterceptUtils.shouldInterceptCall()) {
					app.incomingNum = incomingNumber;
					DialUtil.autoEndCall(ctx);
					if (incomingNumber != null
							&& !incomingNumber.trim().equals("")) {
						app.incommingEndCallList.add(incomingNumber);
					}
				}
			}

			if (state != null && TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
				// Idle clears the notice flag, isEliuCall and isCallOffline before state 0 is
				// sent.
				SharePeferenceHelper.setIsNeedShowNotice(false);
				DialInterfaceActivity.isEliuCall = false;
				app.isCallOffline = false;
				if (app.callBean.handler != null
						&& app.callBean.getCallType() == 2
						|| app.callBean.getCallType() == 1) {
					Message msg = new Message();
					msg.what = Constant.CALL_STATE;
					Bundle b = new Bundle();
					b.putInt("state", 0);
					b.putInt("from", 0);
					msg.setData(b);
					app.callBean.handler.sendMessage(msg);
				}

			}

			if (state != null
					&& TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
				SharePeferenceHelper.setIsNeedShowNotice(true);
				// Off-hook marks the call as connected in isCallOffline and reports state 2.
				app.isCallOffline = true;

				if (app.callBean.handler != null
						&& app.callBean.getCallType() == 2
						|| app.callBean.getCallType() == 1) {
					Message msg = new Message();
					msg.what = Constant.CALL_STATE;
					Bundle b = new Bundle();
					b.putInt("state", 2);
					b.putInt("from", 0);
					msg.setData(b);
					app.callBean.handler.sendMessage(msg);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
