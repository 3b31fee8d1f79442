/*
 * Shows a grid of SMS recharge goods and takes the user through paying for one with WeChat Pay or
 * Alipay. The presenter loads the goods and an optional agreement text into onGetGoods. doPrePay
 * stores the chosen goods and opens a dialog whose two buttons call doPay with payWay 1 or 2.
 * doPay hands the goods to a pay manager and marks the payment unfinished; the pay listener and
 * onEventMainThread then clear progress and report the outcome, and status 1 posts
 * RechargeSmsEvent and closes the screen. onRestart, onResume and onKeyUp share flags and
 * timestamps to decide whether to query a WeChat payment when the user comes back.
 */
package com.brarelor.app.module.tools.layout;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.RechargeSmsEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.payment_3p3.BasePayManager;
import com.brarelor.app.module.payment_3p3.OnPayListener;
import com.brarelor.app.module.payment_3p3.PayEnvent;
import com.brarelor.app.module.payment_3p3.aliPay.AliPayImpl;
import com.brarelor.app.module.payment_3p3.wechatPay.WechatPayImpl;
import com.brarelor.app.module.tools.Interface.RechargeMsgInterface;
import com.brarelor.app.module.tools.adapter.GoodsAdapter;
import com.brarelor.app.module.tools.model.GoodsBean;
import com.brarelor.app.module.tools.model.GoodsData;
import com.brarelor.app.module.tools.presenter.RechargeMsgPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.widget.RechargeDialog;
import com.brarelor.app.widget.UserProgressDialog;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReChargeOnlineActivity extends BaseActivity implements View.OnClickListener,RechargeMsgInterface {

	/**充值回重启 防止快速点击按**/
	private long restartTime;
	/**
	 * 返回按钮
	 */
	@InjectView(R.id.back)
	RelativeLayout back;

	/**
	 * 标题
	 */
	@InjectView(R.id.tx_top_bar)
	TextView titleText;

	/**
	 * 客服热线
	 */
	@InjectView(R.id.call_des_btn)
	TextView desButton;

	/**
	 * 按月充值列表
	 */
	@InjectView(R.id.month_goods_recyclerView)
	UltimateRecyclerView monthGoodsListView;

	/**
	 * 按月充值协议说明部分
	 */
	@InjectView(R.id.recharge_month_about)
	LinearLayout rechargeMonthAbout;

	/**
	 * 按月充值协议说明文字
	 */
	@InjectView(R.id.recharge_month_text)
	TextView rechargeMonthText;

	/**
	 * Backing list shared with monthAdapter. onGetGoods clears and refills it in place, so the
	 * adapter must keep this same instance.
	 */
	private List<GoodsBean> monthList;

	private GoodsAdapter monthAdapter;

	private GridLayoutManager monthLayoutManager;

	/**
	 * Goods chosen in doPrePay. doPay passes it to the pay manager, so doPrePay has to run first.
	 */
	private GoodsBean goodsBean;

	private String flag = "month";

	RechargeMsgPresenter presenter;

	private RechargeDialog rechargeDialog;
	boolean monthAbout = true;

	private DecimalFormat df = new DecimalFormat("0");


	private float proportion;
	private GoodsData goodsData;
	private String comeFrom;

	/**
	 * Set by onRestart and cleared by checkToFinishPayProcess. Together with
	 * didPayProcessNotFinished it marks a return to this screen while a payment is still
	 * outstanding.
	 */
	private boolean isActivityRestart;
	/**
	 * True from the moment doPay hands the order to a pay manager until a success, failure or
	 * cancel callback arrives, or until checkToFinishPayProcess consumes it.
	 */
	private boolean didPayProcessNotFinished;
	/**
	 * 1 selects WeChat Pay and 2 selects Alipay, as set by doPay. checkToFinishPayProcess only
	 * queries a result when the value is 1.
	 */
	private int payWay;//支付方式
	private UserProgressDialog mProgress;
	/**
	 * Set by showPayFail and cleared by showNormalCharge or exit.
	 */
	private boolean showPayFail;//显示支付错误
	/**
	 * Set by onKeyUp when back is released within 1000 ms of a restart. The next
	 * checkToFinishPayProcess then drops the pending WeChat check instead of running it.
	 */
	private boolean doNotFinishPreWechatPayProcess = false;
	/**
	 * Time of the last accepted doPay call, used to ignore calls less than 1000 ms apart.
	 */
	private long lastChargeTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_online_layout);
		// Views must be injected before initHeadBar and initView touch them. initView must also
		// create monthList and monthAdapter before initData starts the goods request whose result
		// fills them.
		ButterKnife.inject(this);
		initHeadBar();
		initView();
		initData();

		SharePeferenceHelper.setNotFirstChargeOnline();

	}

	@Override
	public void initHeadBar() {
		super.initHeadBar();
		titleText.setText("短信充值");
		back.setVisibility(View.VISIBLE);
		findViewById(R.id.recharge_month_about).setOnClickListener(this);
	}

	public void initView() {
		desButton.setVisibility(View.INVISIBLE);
		monthList = new ArrayList<>();
		monthAdapter = new GoodsAdapter(this, monthList, this, "month");
		// Grid of three columns, so each item taking one span fills a third of a row.
		monthLayoutManager=new GridLayoutManager(this,3);
		monthLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				if(position==0){
					return 1;
				}
				if(position==monthList.size()+1){
					return 1;
				}
				return 1;
			}
		});
		monthGoodsListView.setLayoutManager(monthLayoutManager);
		monthGoodsListView.setAdapter(monthAdapter);
	}

	public void initData() {
		// The presenter is given this activity as its view, which implements the
		// RechargeMsgInterface callbacks such as onGetGoods, showLoading and hideLoading.
		presenter = new RechargeMsgPresenter(this);
		presenter.getMsgGoods(this);
	}
	@OnClick(R.id.back)
	public void onClick() {
		exit();
	}





	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first. A WeChat query is only sent after onRestart
		// has set isActivityRestart while a payment is still marked unfinished.
		checkToFinishPayProcess();

	}


	@Override
	protected void onRestart() {
		super.onRestart();
		isActivityRestart = true;
		restartTime = System.currentTimeMillis();
	}

	/**
	 * Has three cases. If back was pressed just after a restart, all three flags are reset and
	 * nothing is queried. If the screen restarted with an unfinished payment, both flags are
	 * cleared and, for WeChat with a trade number, the shared WeChat manager checks the result.
	 * Otherwise nothing changes. Example: doPay(1) marks the payment unfinished, the user returns
	 * from WeChat, onRestart sets isActivityRestart, and onResume triggers checkPayResult.
	 */
	private void checkToFinishPayProcess(){
		try {
			if(doNotFinishPreWechatPayProcess){
				doNotFinishPreWechatPayProcess = false;
				isActivityRestart = false;
				didPayProcessNotFinished = false;
			}
			else if(isActivityRestart && didPayProcessNotFinished){
				// Both flags are cleared before the query, so a later resume does not start the
				// same check again.
				isActivityRestart = false;
				didPayProcessNotFinished = false;
				// 从微信返回：查询这笔微信支付的结果
				if(payWay == 1 && WechatPayImpl.getInstance(this).outTradeNo != null)
					WechatPayImpl.getInstance(this).checkPayResult();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		// Calls dismissProgres on every pause, so a progress shown by doPay is taken down when
		// another app comes to the front.
		dismissProgres();
	}

	/**
	 * Kept so doPay can cancel its previous network-error toast before showing a new one.
	 */
	Toast mToast = null;
	LinearLayout toastView = null;
	ImageView image = null;

	@Override
	public void onClick(View view) {
		// Only the back id is handled here. Clicks from any other view routed to this method do
		// nothing.
		switch (view.getId()) {
			case R.id.back:
				exit();
				break;
		}
	}


	void showPayFail(String msg){
		showPayFail = true;
		// A null or empty msg falls back to a default failure text.
		Toast.makeText(this,""+(msg == null||msg.equals("")?"支付失败":msg),Toast.LENGTH_SHORT).show();
	}

	void showNormalCharge(){
		showPayFail = false;
	}
	/**
	 * Clears the failure flag and finishes the activity. Both a back view click and a back key
	 * released more than 1000 ms after a restart end up here.
	 */
	void exit(){
		if(showPayFail){
			showPayFail = false;
			showNormalCharge();
		}
		finish();
	}

	@Override
	public void loadDataView(StatusData statusData) {

	}

	/**
	 * Stores the chosen goods and flag, then shows a dialog that cannot be cancelled, so the user
	 * leaves only through one of its buttons. The dialog is only shown while the activity is not
	 * finishing.
	 */
	@Override
	public void doPrePay(GoodsBean goodsBean, String flag) {
		this.goodsBean = goodsBean;
		this.flag = flag;


		rechargeDialog = new RechargeDialog(this, goodsBean);
		rechargeDialog.setWxPayButton(wxPayClick);
		rechargeDialog.setAliPayButton(aliPayClick);
		if (!isFinishing() && rechargeDialog != null) {
			rechargeDialog.setCancelable(false);
			rechargeDialog.doCreate().show();
		}
	}

	private DialogInterface.OnClickListener wxPayClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Payment starts before the dialog is dismissed; doPay reads the goods stored earlier
			// by doPrePay.
			doPay(1);
			rechargeDialog.dismiss();
		}

	};

	private DialogInterface.OnClickListener aliPayClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			doPay(2);
			rechargeDialog.dismiss();
		}

	};

	public void doPay(int payWay){
		this.payWay = payWay;
		/** 解决快速连续点击问题 **/
		long now = System.currentTimeMillis();
		// payWay has already been stored even when this call is throttled. Example: calls at 5000
		// ms and 5600 ms give a gap of 600 < 1000, so the second returns; a call at 6100 ms gives
		// 1100, so it passes and resets lastChargeTime.
		if(now - lastChargeTime < 1000){
			return;
		}
		lastChargeTime = now;
		showProgress();
		// Without a network, shows a centred toast with an icon inserted before its text, hides
		// the progress again and creates no pay manager.
		if(!NetUtil.isAvailableNetWork(this)){
			if (mToast != null)
				mToast.cancel();
			mToast = Toast.makeText(ReChargeOnlineActivity.this.getApplicationContext(), ReChargeOnlineActivity.this.getResources().getString(
					R.string.connect_network_error), Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			toastView = (LinearLayout) mToast.getView();
			image = new ImageView(ReChargeOnlineActivity.this.getApplicationContext());
			image.setImageResource(R.drawable.network_exception);
			toastView.addView(image, 0);
			mToast.show();
			dismissProgres();
		}else
		{
			// WeChat uses a shared instance from getInstance, which lets checkToFinishPayProcess
			// later read its outTradeNo. Alipay gets a new object for each payment.
			BasePayManager basePayManager = null;
			switch(payWay){
				case 1://微信
					basePayManager = WechatPayImpl.getInstance(this);
					break;
				case 2://支付宝
					basePayManager = new AliPayImpl(this);
					break;
				default:
					break;
			}

			// The success, failure and cancel callbacks post their UI work with runOnUiThread,
			// which runs it at once when already on the main thread. Each of these callbacks marks
			// the payment finished.
			basePayManager.setOnPayListener(new OnPayListener() {
				@Override
				public void onSuccess() {
					didPayProcessNotFinished = false;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(mProgress == null)
								mProgress = new UserProgressDialog(ReChargeOnlineActivity.this);
							mProgress.show();
						}
					});
				}

				@Override
				public void onFalid(final String msg) {
					didPayProcessNotFinished = false;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgres();
							showPayFail(msg);
						}
					});
				}

				@Override
				public void onCanceled() {
					didPayProcessNotFinished = false;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgres();
							Toast.makeText(getApplicationContext(),"已取消支付！",Toast.LENGTH_SHORT).show();
						}
					});

				}

				@Override
				public void toastMessage(String msg) {
					dismissProgres();
					Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
				}
			});
			basePayManager.pay(goodsBean, "");
			// Marked unfinished after pay returns. checkToFinishPayProcess uses this flag to
			// decide whether to query WeChat when the user comes back.
			didPayProcessNotFinished = true;
		}
	}

	/**
	 * Back within 1000 ms of onRestart does not leave the screen; it sets
	 * doNotFinishPreWechatPayProcess so the next check drops the pending WeChat query. Example:
	 * restart at 10000 ms and back released at 10400 ms gives 400, so the screen stays; released
	 * at 11500 ms gives 1500, so exit runs. The back key is always consumed here.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean retVal = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			long interval = System.currentTimeMillis() - restartTime;
			if(interval > 1000)
				exit();
			else{
				doNotFinishPreWechatPayProcess = true;
			}
		}
		else retVal = super.onKeyUp(keyCode, event);
		return retVal;
	}

	///////////////////////////////////////////////////////////////////////

	public void onEventMainThread(PayEnvent event) {
		// The progress shown by onSuccess is dismissed first, even when the event is null.
		if (mProgress != null) {
			mProgress.dismiss();
		}
		if(event == null)
			return;
		// Status 1 posts RechargeSmsEvent and finishes the screen. Status 2 shows a timeout notice
		// whose OK button only closes it. Other values do nothing more.
		switch (event.staus) {
			case 1:
				rechargeSuccess();
				break;
			case 2:// 支付结果未知
				new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog)
						.setMessage("系统超时，您的余额有可能未及时更新，请稍后刷新查看。")
						.setTitle(null)
						.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton)
							{
							}
						}).create().show();
				break;

		}
	}
	private void rechargeSuccess() {
		EventBus.getDefault().post(new RechargeSmsEvent());
		finish();
	}

	///////////////////////////////////////////////////////////////////////
	@Override
	public void onGetGoods(GoodsData goodsData) {
		monthList.clear();
		if(goodsData!=null){
			String temp = goodsData.getArticle();
			// The agreement section is only made visible for non-empty article text. Escaped
			// backslash-n sequences in that text become real line breaks.
			if(!TextUtils.isEmpty(temp)) {
				rechargeMonthAbout.setVisibility(View.VISIBLE);
				rechargeMonthText.setText(temp.replace("\\n", "\n"));
			}

			monthList.addAll(goodsData.getGoodsList());
			monthAdapter.notifyDataSetChanged();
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
}
