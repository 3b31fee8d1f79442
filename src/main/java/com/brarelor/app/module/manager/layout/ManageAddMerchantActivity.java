/*
 * Shows a form that either creates a merchant or, when the launching intent carries a serialized
 * ManagerMerchantBean under "data", edits that merchant. The entered values are checked locally
 * and then handed to ManageAddMerchantPresenter, which reports back through the
 * ManageAddMerchantInterface callbacks: showLoading, hideLoading and loadDataView. Logo picking
 * uses the shared YCLTools instance, which receives the gallery result and calls OnChoose with a
 * file path. The address is filled in by an AddrEditEvent after ZoneAddressActivity is opened. A
 * successful save posts a RefeshEvent and closes the screen.
 */
package com.brarelor.app.module.manager.layout;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ycl.chooseavatar.library.OnChoosePictureListener;
import com.ycl.chooseavatar.library.YCLTools;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.AddrEditEvent;
import com.brarelor.app.eventbus.RefeshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.manager.Interface.ManageAddMerchantInterface;
import com.brarelor.app.module.manager.model.ManagerMerchantBean;
import com.brarelor.app.module.manager.presenter.ManageAddMerchantPresenter;
import com.brarelor.app.module.mine.layout.ZoneAddressActivity;
import com.brarelor.app.utils.Glide.GlideUtils;
import com.brarelor.app.utils.PhoneUtils;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class ManageAddMerchantActivity extends BaseActivity implements OnChoosePictureListener,ManageAddMerchantInterface{
    @InjectView(R.id.top_bar_title)TextView topBarTitle;
    @InjectView(R.id.top_bar_left)TextView topBarLeft;
    @InjectView(R.id.top_bar_right)TextView topBarRight;
    @InjectView(R.id.choose_logo)CircleImageView chooseLogo;
    @InjectView(R.id.merchant_name)EditText merchantName;
    @InjectView(R.id.msg_title)EditText msgTitle;
    @InjectView(R.id.merchant_account)EditText merchantAccount;
    @InjectView(R.id.merchant_pwd)EditText merchantPwd;
    @InjectView(R.id.merchant_phone)EditText merchantPhone;
    @InjectView(R.id.merchant_addr)TextView merchantAddr;
    @InjectView(R.id.merchant_info)EditText merchantInfo;
    @InjectView(R.id.manage_pwd_layout)LinearLayout managePwdLayout;


    /**
     * The merchant passed in for editing; it stays null in create mode.
     */
    private ManagerMerchantBean bean;
    /**
     * Holds either a local file path from the picker or the existing logo value from the bean.
     * Submit uploads a File only for the local case.
     */
    private  String headFilePath = "";
    /**
     * An empty string marks create mode. It affects whether a password is required, and it is
     * passed to the presenter as the id.
     */
    private String merchantId ="";
    private ManageAddMerchantPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manageaddmerchant_layout);
        ButterKnife.inject(this);
        // Registered before any pick can start, so that OnChoose reaches this activity.
        YCLTools.getInstance().setOnChoosePictureListener(this);
        initView();
        // initData runs after initView, so in edit mode its title replaces the create-mode title
        // set in initView.
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its requestCode, is forwarded to YCLTools, which decides whether
        // it belongs to the picture request.
        YCLTools.getInstance().upLoadImage(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        // YCLTools is reached through getInstance and keeps the listener, so it is cleared here to
        // stop callbacks into a destroyed activity.
        YCLTools.getInstance().setOnChoosePictureListener(null);
        super.onDestroy();
    }

    private void initView(){
        topBarLeft.setText("取消");
        topBarLeft.setVisibility(View.VISIBLE);
        topBarTitle.setText("新建商家");
        topBarRight.setText("完成");
        topBarRight.setVisibility(View.VISIBLE);

    }
    /**
     * Any extras bundle switches the screen to edit mode and prefills every field from the bean.
     */
    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            topBarTitle.setText("编辑商家");
            bean = (ManagerMerchantBean) bundle.getSerializable("data");
            merchantName.setText(bean.getName());
            msgTitle.setText(""+bean.getSignature());
            merchantAccount.setText(bean.getAccount());
            // The account is locked in edit mode, so an existing merchant keeps its login account.
            merchantAccount.setClickable(false);
            merchantAccount.setEnabled(false);
            merchantPwd.setText(bean.getPwd());
            merchantPhone.setText(bean.getTelephone());
            merchantAddr.setText(bean.getAddr());
            merchantInfo.setText(bean.getRemark());
            headFilePath = bean.getLogo();
            merchantId = ""+bean.getMerchantId();
            GlideUtils.LoadImg(this,headFilePath,chooseLogo);
            // merchantId comes from string concatenation, so it is empty only if the id renders as
            // an empty string. Otherwise the password section is hidden while editing.
            if(!TextUtils.isEmpty(merchantId)){
                managePwdLayout.setVisibility(View.GONE);
            }
        }
        // The presenter is created in both modes, after the fields are filled.
        presenter = new ManageAddMerchantPresenter(this);
    }
    @OnClick({R.id.top_bar_title,R.id.top_bar_left,R.id.top_bar_right,R.id.choose_logo,R.id.merchant_addr})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.top_bar_left:
                finish();
                break;
            case R.id.top_bar_right:
                // Name, account and phone are mandatory. The remaining fields may be empty.
                if(!TextUtils.isEmpty(merchantName.getText().toString())
                        &&!TextUtils.isEmpty(merchantAccount.getText().toString())
                        &&!TextUtils.isEmpty(merchantPhone.getText().toString())){
                    // A password is required only when creating; edits can be submitted with the
                    // password section hidden.
                    if(TextUtils.isEmpty(merchantId)&&TextUtils.isEmpty(merchantPwd.getText().toString())){
                        ToastUtil.showTost(this,"请输入密码");
                        break;
                    }
                    // Accounts shorter than 8 characters are rejected: "abc1234" (7) fails, while
                    // "abc12345" (8) passes.
                    if(merchantAccount.getText().toString().length()<8){
                        ToastUtil.showTost(this,"登录账号不能小于8位");
                        break;
                    }
                    // The contact number must satisfy PhoneUtils.isPhoneNum. Any other value stops
                    // submission with a toast.
                    if(!PhoneUtils.isPhoneNum(merchantPhone.getText().toString())){
                        ToastUtil.showTost(this,"联系方式必须为手机号码");
                        break;
                    }
                    File file = null;
                    // Only a non-empty local path becomes a File. A logo value containing "http",
                    // such as the remote logo loaded in edit mode, sends null instead, as does an
                    // empty path.
                    if(!headFilePath.contains("http")&&!TextUtils.isEmpty(headFilePath)){
                        file = new File(headFilePath);
                    }
                    // The validated values go to the presenter as plain strings together with the
                    // optional logo file. The result comes back in loadDataView.
                    presenter.submitMerchant(this,merchantId,merchantName.getText().toString(),
                            msgTitle.getText().toString(),merchantAccount.getText().toString(),
                            merchantPwd.getText().toString(),merchantPhone.getText().toString(),
                            merchantAddr.getText().toString(),merchantInfo.getText().toString(),file);
                }else {
                    ToastUtil.showTost(this,"请完善您需要输入的商家信息");
                }
                break;
            case R.id.choose_logo:
                // The picked picture comes back in onActivityResult, which YCLTools turns into a path for OnChoose.
                startActivityForResult(new Intent(Intent.ACTION_PICK, null).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), 1);
                break;
            case R.id.merchant_addr:
                startActivity(new Intent(this,ZoneAddressActivity.class));
                break;
        }
    }
    // EventBus callback carrying the edited address
    public void onEventMainThread(AddrEditEvent editEvent){
        merchantAddr.setText(editEvent.getAddetext());
    }
    @Override
    public void OnChoose(String filePath) {
        headFilePath = filePath;
        GlideUtils.LoadImg(this,"file://"+filePath,chooseLogo);
    }

    @Override
    public void OnCancel() {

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
        ToastUtil.showTost(this,Data.getInfo());
        if(Data.getState().equals("1")){
            EventBus.getDefault().post(new RefeshEvent());
            finish();
        }
    }
}
