/*
 * Login screen that collects a phone number and password, checks them locally and hands them to
 * LoginPresenter, which reports back through the LoginInterface callbacks. On creation it
 * broadcasts a DestroyEvent with flag "1" naming itself, so every other registered BaseActivity
 * finishes and only this screen remains. The navigation callbacks open the main tabs, the
 * management screen or the verify-code screen; the first two finish this activity, the third keeps
 * it on the stack. An agreement checkbox gates the submit button, and both inputs enlarge their
 * text once non-empty.
 */
package com.brarelor.app.module.main.layout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.DestroyEvent;
import com.brarelor.app.module.main.Interface.LoginInterface;
import com.brarelor.app.module.main.model.LoginBean;
import com.brarelor.app.module.main.model.RegistCodeModel;
import com.brarelor.app.module.main.model.VerifyCodeBean;
import com.brarelor.app.module.main.presenter.LoginPresenter;
import com.brarelor.app.module.manager.layout.ManageMainActivity;
import com.brarelor.app.module.mine.layout.SettingsAgreementActivity;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class LoginActivity extends  BaseActivity implements LoginInterface {

	@InjectView(R.id.et_login_phonenum)
	EditText phoneNumEdit;
	@InjectView(R.id.et_login_password)
	EditText passwordEdit;
	@InjectView(R.id.btn_login_submit)
	Button   loginBtn;

	LoginPresenter  loginPresenter=null;
	private InputFilter[] filters;

	/**
	 * Mirrors the agreement checkbox; starts true, so submit is allowed until the box is
	 * unchecked.
	 */
	private boolean isCheck=true;
	/**
	 * Milliseconds since the epoch at the last submit, as a string; forwarded to the verify-code
	 * screen.
	 */
	private String sendtime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Posted after super.onCreate has registered this activity, so flag "1" finishes every
		// other registered activity whose class name differs from this one's.
		EventBus.getDefault().post(
				new DestroyEvent("1", getComponentName().getClassName()));
		setContentView(R.layout.login_layout);
		// Injection must follow setContentView, since the bound views are looked up in the
		// inflated layout; initView and initPresenter rely on those fields.
		ButterKnife.inject(this);
		this.initHeadBar();
		this.initView();
		this.initPresenter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public synchronized void showProgress() {
		super.showProgress();
	}

	@Override
	public synchronized void dismissProgres() {
		super.dismissProgres();
	}

	@Override
	public void initHeadBar() {
		super.initHeadBar();
	}

	private void initView(){

		phoneNumEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty input shows the hint at 14sp; any text switches to 23sp, so typing one
				// digit enlarges the field and clearing it shrinks it back.
				if(s.toString().equals("")){
					phoneNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				}else{
					phoneNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
				}
			}
		});

		passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().equals("")) {
					passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				} else {
					passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
				}
			}
		});
	}

	@Override
	public  void initPresenter(){
		super.initPresenter();
		// This activity is passed to the presenter as its view; clickSubmit depends on this field
		// having been set here.
		loginPresenter=new LoginPresenter(this);
	}

	@Override
	public void showLoading() {
		this.showProgress();
	}

	@Override
	public void hideLoading() {
		this.dismissProgres();
	}

	@Override
	public  void loadDataView(LoginBean t){

	}

/*对于标有OnClick的button*/
	@OnClick(R.id.btn_login_submit)
	public void clickSubmit(){
		// Checks run in order: agreement, then empty phone, then empty password; the first failure
		// shows a toast, focuses the field where relevant and stops. Whitespace-only input is not
		// treated as empty.
		if(!isCheck){
			ToastUtil.showTost(LoginActivity.this,"请勾选同意用户协议");
			return;
		}
		if("".equals(phoneNumEdit.getText().toString())){
			ToastUtil.showTost(this,"请输入账号");
			phoneNumEdit.setFocusable(true);
			phoneNumEdit.requestFocus();
			return;
		}
		if("".equals(passwordEdit.getText().toString())){
			ToastUtil.showTost(this, "请输入密码");
			passwordEdit.setFocusable(true);
			passwordEdit.requestFocus();
			return;
		}
		// Timestamp is taken just before the request so startVerifyCodeView can forward it.
		sendtime=String.valueOf(new Date().getTime());
		loginPresenter.login(phoneNumEdit.getText().toString(),passwordEdit.getText().toString(),this);
	}

	//登陆成功进入界面
	@Override
	public void startMainView() {
		Intent intent = new Intent(LoginActivity.this,TabMainActivity.class);
		startActivity(intent);
		// finish removes the login screen so pressing back does not return to it.
		finish();
	}

	@Override
	public void startManage() {
		Intent intent = new Intent(LoginActivity.this,ManageMainActivity.class);
		startActivity(intent);
		finish();

	}

	//跳转绑定号码界面,传递登陆号码，密码，依据
	@Override
	public void startVerifyCodeView() {
		// Forwards the entered phone, password, submit timestamp and the stored verify code as
		// string extras; unlike the other navigation callbacks this one does not finish, so back
		// returns here.
		Intent intent=new Intent(LoginActivity.this,RegistVerfiyActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("phone", phoneNumEdit.getText().toString());
		bundle.putString("password",passwordEdit.getText().toString());
		bundle.putString("sendtime", sendtime);
		bundle.putString("verifyCode",SharePeferenceHelper.getVerifyCode());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public  void registCode(RegistCodeModel datas){
	}

	@Override
	public void veryfyCode(VerifyCodeBean verifyCodeBean) {

	}

	//选择栏点击实现
	@OnCheckedChanged(R.id.read_tip_checkbox)
	public  void checkBoxSelect(CompoundButton buttonView, boolean isChecked){
		isCheck=isChecked;
		// An unchecked box disables the submit button and changes its text color; checking it
		// restores white text and re-enables it.
		if(isChecked){
			loginBtn.setTextColor(getResources().getColor(R.color.white));
			loginBtn.setEnabled(true);
		}else{
			loginBtn.setTextColor(Color.parseColor("#50ffffff"));
			loginBtn.setEnabled(false);
		}
	}
	//跳转用户协议
	@OnClick(R.id.user_aggrement_btn)
	public void clickAgreement(){
		Intent intent=new Intent(LoginActivity.this,SettingsAgreementActivity.class);
		startActivity(intent);
	}

}
