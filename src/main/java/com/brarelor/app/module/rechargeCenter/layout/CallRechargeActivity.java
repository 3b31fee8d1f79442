/*
 * Shows a grid of phone-credit goods, lets the user pick one and pay by WeChat or Alipay, and
 * reacts to the payment's outcome. onCreate builds the grid and asks a presenter for goods, which
 * come back through onGetGoods. Picking a good calls doPrePay, whose dialog calls doPay with 1 or
 * 2; doPay hands the good to a pay manager and marks the payment open until a listener callback
 * clears the mark. A PayEnvent handled by onEventMainThread either posts RechargeCallEvent and
 * closes the screen or shows a timeout notice. Coming back from another app runs onRestart and
 * then onResume, where checkToFinishPayProcess asks the WeChat manager for the result of a payment
 * that is still open.
 */
package com.brarelor.app.module.rechargeCenter.layout;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.brarelor.app.eventbus.RechargeCallEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.layout.WebviewActivity;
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

public class CallRechargeActivity extends BaseActivity implements View.OnClickListener, RechargeMsgInterface {

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.month_goods_recyclerView)
    UltimateRecyclerView monthGoodsListView;
    @InjectView(R.id.recharge_month_about)
    LinearLayout rechargeMonthAbout;
    @InjectView(R.id.recharge_month_text)
    TextView rechargeMonthText;


    /**
     * Overwritten by doPrePay with the tag passed in; starts as "month", the same tag the adapter
     * is built with.
     */
    private String flag = "month";                // 默认充值月卡
    boolean monthAbout = true;

    private UserProgressDialog mProgress;
    private RechargeDialog rechargeDialog;

    /**
     * 商品列表
     */
    private List<GoodsBean> monthList;

    private GoodsAdapter monthAdapter;
    RechargeMsgPresenter presenter;

    private GridLayoutManager monthLayoutManager;


    /**
     * The good chosen in doPrePay; doPay passes it to the pay manager, so doPrePay has to run
     * before doPay.
     */
    private GoodsBean goodsBean;

    /**
     * Time in ms of the last doPay call that got through; starts at 0, so the first tap always
     * passes the 1000 ms check.
     */
    private long lastChargeTime;

    /**
     * Set in onRestart and cleared in checkToFinishPayProcess, so it is true only for the first
     * onResume after a restart.
     */
    private boolean isActivityRestart;
    private long restartTime;

    private GoodsData goodsData;
    private String comeFrom;
    private float proportion;

    private DecimalFormat df = new DecimalFormat("0");

    /**
     * 支付过程是否未完成(进入支付流程，但没得到支付结果)
     */
    private boolean didPayProcessNotFinished;
    /**
     * 返回本界面时不结束之前的微信支付流程
     */
    private boolean doNotFinishPreWechatPayProcess = false;


    /**
     * 1 for WeChat, 2 for Alipay, kept from the last doPay so checkToFinishPayProcess knows
     * whether to query WeChat.
     */
    private int payWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_online_layout);
        // Injection has to come before initHeadBar and initView, which use titleText, back and
        // monthGoodsListView and would find them null otherwise.
        ButterKnife.inject(this);
        initHeadBar();
        initView();
        initData();

        SharePeferenceHelper.setNotFirstChargeOnline();
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
        titleText.setText("话费充值");
        back.setVisibility(View.VISIBLE);
        // onClick(View) has no case for this id, so taps on the section reach its default branch.
        findViewById(R.id.recharge_month_about).setOnClickListener(this);
    }

    public void initView() {
        monthList = new ArrayList<GoodsBean>();

        // The adapter is given monthList itself, so onGetGoods refreshes the grid by changing that
        // list in place and notifying the adapter, not by replacing the list.
        monthAdapter = new GoodsAdapter(this, monthList, this, "month");
        monthLayoutManager = new GridLayoutManager(this, 3);
        monthLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Both branches return 1, so every item takes one of the three columns and the
                // grid fills rows of three.
                if (position == 0 || position == monthList.size() + 1) {
                    return 1;
                } else {
                    return 1;
                }
            }
        });
        monthGoodsListView.setLayoutManager(monthLayoutManager);
        monthGoodsListView.setAdapter(monthAdapter);
    }

    public void initData() {
        presenter = new RechargeMsgPresenter(this);
        // The presenter answers through onGetGoods, which this activity implements as its
        // RechargeMsgInterface.
        presenter.getCallGoods(this);
    }

    //支付失败
    void showPayFail(String msg) {
        // exit() clears this flag again; a null or empty message falls back to the default failure
        // text.
        showPayFail = true;
        Toast.makeText(this, "" + (msg == null || msg.equals("") ? "支付失败" : msg), Toast.LENGTH_SHORT).show();
    }

    //重置支付失败状态
    void showNormalCharge() {
        showPayFail = false;
    }

    @OnClick(R.id.back)
    public void onClick() {
        exit();
    }

    @OnClick(R.id.call_des_btn)
    public void onClickedCallDesButton() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url","http://help.example/docs/call_des.html");
        intent.putExtra("title","电话使用说明");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground but acts only when onRestart or onKeyUp have set
        // the flags that checkToFinishPayProcess reads.
        checkToFinishPayProcess();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isActivityRestart = true;
        // onKeyUp compares against this time to treat a back key released within 1000 ms of coming
        // back as part of the return rather than as a request to leave.
        restartTime = System.currentTimeMillis();
    }

    /**
     * A pending doNotFinishPreWechatPayProcess takes priority and clears all three flags.
     * Otherwise, when a restart and an open payment coincide, both flags are cleared and an open
     * WeChat payment is checked with the server.
     */
    private void checkToFinishPayProcess() {
        try {
            if (doNotFinishPreWechatPayProcess) {
                doNotFinishPreWechatPayProcess = false;
                isActivityRestart = false;
                didPayProcessNotFinished = false;
            } else {
                if (isActivityRestart && didPayProcessNotFinished) {
                    isActivityRestart = false;
                    didPayProcessNotFinished = false;
                    // 从微信返回：查询这笔微信支付的结果
                    if (payWay == 1 && WechatPayImpl.getInstance(this).outTradeNo != null) {
                        WechatPayImpl.getInstance(this).checkPayResult();
                    }
                }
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
        // Closes the progress dialog whenever the screen leaves the foreground, for example when a
        // payment app opens.
        dismissProgres();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                exit();
                break;
            default:
                break;
        }

    }

    private boolean showPayFail;

    void exit() {
        // showNormalCharge clears the same flag, so the failure state is reset before the screen
        // closes.
        if (showPayFail) {
            showPayFail = false;
            showNormalCharge();
        }
        finish();
    }

    @Override
    public void doPrePay(GoodsBean goodsBean, String flag) {
        // Keeps the chosen good and tag for doPay; each dialog button calls doPay with its pay way
        // and then dismisses the dialog.
        this.goodsBean = goodsBean;
        this.flag = flag;
        rechargeDialog = new RechargeDialog(this,goodsBean);
        rechargeDialog.setWxPayButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                doPay(1);
                rechargeDialog.dismiss();
            }
        });
        rechargeDialog.setAliPayButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                doPay(2);
                rechargeDialog.dismiss();
            }
        });
        // The dialog is only shown while the activity is not finishing.
        if (!isFinishing()) {
            if (rechargeDialog != null) {
                rechargeDialog.setCancelable(false);
                rechargeDialog.doCreate().show();
            }
        }
    }

    Toast mToast = null;
    LinearLayout toastView = null;
    ImageView image = null;

    /**
     * 发起支付，payWay: 1 微信，2 支付宝
     */
    public void doPay(int payWay) {
        this.payWay = payWay;
        long curTime = System.currentTimeMillis();
        // Example: taps at 5000 ms and 5600 ms are 600 ms apart, below 1000, so the second is
        // dropped before any progress dialog or payment starts.
        if (curTime - lastChargeTime >= 1000) {
            lastChargeTime = curTime;
            showProgress();
            // Offline: a centred toast is shown with a network icon inserted at index 0 of its
            // view, the progress is closed, and no payment starts, so the open-payment mark keeps
            // its earlier value.
            if (!NetUtil.isAvailableNetWork(this)) {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.connect_network_error),
                        Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                toastView = (LinearLayout) mToast.getView();
                image = new ImageView(getApplicationContext());
                image.setImageResource(R.drawable.network_exception);
                toastView.addView(image, 0);
                mToast.show();
                dismissProgres();
            } else {

                BasePayManager payManager = null;
                switch (payWay) {
                    case 1:
                        // WeChat's manager comes from getInstance, which checkToFinishPayProcess
                        // calls again later to reach its outTradeNo; Alipay gets a new manager for
                        // each payment.
                        payManager = WechatPayImpl.getInstance(this);
                        break;
                    case 2:
                        payManager = new AliPayImpl(this);
                        break;
                    default:
                        break;
                }

                payManager.setOnPayListener(new OnPayListener() {
                    @Override
                    public void onSuccess() {
                        // Success does not close the screen here; it clears the open mark and
                        // keeps a progress dialog up until onEventMainThread receives the
                        // PayEnvent and dismisses it.
                        didPayProcessNotFinished = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgress == null) {
                                    mProgress = new UserProgressDialog(CallRechargeActivity.this);
                                }
                                mProgress.show();
                            }
                        });
                    }

                    @Override
                    public void onFalid(final String msg) {
                        // Failure closes the progress and goes through showPayFail, which sets the
                        // flag that exit() resets.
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
                                Toast.makeText(getApplicationContext(), "已取消支付！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void toastMessage(String retMsg) {
                        dismissProgres();
                        Toast.makeText(getApplicationContext(), retMsg,Toast.LENGTH_SHORT).show();
                    }

                });
                payManager.pay(goodsBean, "");
                // Stays true until a listener callback clears it; checkToFinishPayProcess relies
                // on it to tell a return from a payment app apart from any other restart.
                didPayProcessNotFinished = true;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean retVal = true;
        // Back released more than 1000 ms after the last restart exits; inside that window it only
        // sets doNotFinishPreWechatPayProcess, so the next onResume clears the flags instead of
        // querying WeChat. Example: restart at 10000 ms and back at 10400 ms gives 400, not above
        // 1000, so the screen stays. restartTime starts at 0, so before any restart back always
        // exits. Returning true consumes the back key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - restartTime > 1000) {
                exit();
            } else {
                doNotFinishPreWechatPayProcess = true;
            }
        } else {
            retVal = super.onKeyUp(keyCode, event);
        }
        return retVal;
    }


    /**
     * 支付结果异步通知
     *
     * @param event 本次支付结果
     */
    public void onEventMainThread(PayEnvent event) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        if (event != null) {
            // Status 1 posts RechargeCallEvent and closes; 2 shows a timeout notice whose OK
            // button only dismisses it; any other status only closes the progress dialog.
            switch (event.staus) {
                case 1:
                    rechargeSuccess();
                    break;
                case 2:
                    new android.support.v7.app.AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog).setMessage("系统超时，您的余额有可能未及时更新，请稍后刷新查看。").setTitle(null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    }).create().show();
                    break;
                default:
                    break;
            }
        }
    }

    private void rechargeSuccess() {
        // Subscribers to RechargeCallEvent receive the event before this screen finishes.
        EventBus.getDefault().post(new RechargeCallEvent());
        finish();
    }


    @Override
    public void onGetGoods(GoodsData goodsData) {

        // The list is cleared even when goodsData is null, but the adapter is only notified in the
        // non-null branch.
        monthList.clear();
        if (goodsData != null) {
            String temp = goodsData.getArticle();
            if (!TextUtils.isEmpty(temp)) {
                rechargeMonthAbout.setVisibility(View.VISIBLE);
                // The article arrives with literal backslash-n pairs, so "a\\nb" becomes two
                // lines; with an empty article the section keeps its layout visibility.
                rechargeMonthText.setText(temp.replace("\\n","\n"));
            }

            // getGoodsList() has to return a list here, because addAll on null throws.
            monthList.addAll(goodsData.getGoodsList());

            monthAdapter.notifyDataSetChanged();
        }
    }

    //开始加载时显示progress
    @Override
    public void showLoading() {
        showProgress();
    }

    //加载结束时隐藏progress
    @Override
    public void hideLoading() {
        dismissProgres();
    }

    /**
     * This screen ignores status data.
     */
    @Override
    public void loadDataView(StatusData statusData) {

    }
}
