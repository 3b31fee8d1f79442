/*
 * Shows and edits the settings of a device reached through the USB driver: its id and version,
 * Wi-Fi SSID and password, server IP and port, and a tick time, plus a live log view. onCreate
 * registers this activity with UsbUtils for command replies and with UsbReciver for attach and
 * detach events, then asks for the device info. Buttons and menu items check input, open a
 * progress dialog and send a command. Replies come back through usbActionCallBack, which routes
 * them by command prefix in parseUsbString or to logInfo. isShowLog decides which of the two views
 * is visible and what Back does.
 */
package com.brarelor.app.module.manager.wifiusb;

import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.module.manager.wifiusb.entry.PopMenuItem;
import com.brarelor.app.module.manager.wifiusb.util.MyLog;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class MainActivityUsb extends UsbBaseActivity
		implements View.OnClickListener,
		UsbUtils.UsbActionListener,
		UsbReciver.UsbIOListener{
	/**
	 * Request code passed to ChooseSsidActivityUsb and matched again in onActivityResult.
	 */
	private static final int CODE_SSID = 101;

	private View viewInfo,viewLog;
	private TextView idText,verSionText;
	private TextView logText;
	private AutoCompleteTextView serIpView;
	private EditText portEdit;
	private EditText ssIdView,apPwdEdit;

	private ScrollView logScrollView;
	private EditText timeEdit;
	private Button setSerBtn,setTimeBtn;

	private MenuItem readItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usb_activity_main);

		initView();

		// Listeners are added before the first info request so the reply can reach
		// usbActionCallBack. This request skips the driver check and progress dialog that the
		// private getInfo() adds.
		UsbUtils.addUsbActionListener(this);
		UsbUtils.getInstance().getInfo();
		UsbReciver.addUsbListeners(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume. When storage write is not granted, a request with
		// Permission.CODE_PERMISSION is started and the screen carries on without waiting.
		Permission.checkPersionOne(MainActivityUsb.this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UsbReciver.clearUsbListeners();
		UsbUtils.clearLis();
	}

	private void initView() {
		showHomeBack();
		viewInfo=findViewById(R.id.view_info);
		viewLog=findViewById(R.id.view_log);

		logText=(TextView)findViewById(R.id.dev_log);

		// Same id as viewLog, so both fields refer to one ScrollView that holds the log text.
		logScrollView=(ScrollView)findViewById(R.id.view_log);
		idText=(TextView)findViewById(R.id.devId);
		verSionText=(TextView)findViewById(R.id.devVersion);

		ssIdView=(EditText)findViewById(R.id.devSsid);
		serIpView=(AutoCompleteTextView)findViewById(R.id.devSerIp);
		apPwdEdit=(EditText)findViewById(R.id.dev_pass);
		portEdit=(EditText)findViewById(R.id.devPort);

		timeEdit=(EditText)findViewById(R.id.devTime);

		setSerBtn=(Button) findViewById(R.id.setServer);
		setTimeBtn=(Button)findViewById(R.id.setTime);
		findViewById(R.id.setAp).setOnClickListener(this);
		findViewById(R.id.sel_wifi).setOnClickListener(this);
		setSerBtn.setOnClickListener(this);
		setTimeBtn.setOnClickListener(this);

		// The keyboard moves on from the SSID and server IP fields to the next field.
		ssIdView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		serIpView.setImeOptions(EditorInfo.IME_ACTION_NEXT);

		apPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// The listener ignores the action id, so any editor action on the password field, not only
		// Done, calls setAp.
		apPwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				setAp();
				return true;
			}
		});

	}
	protected void showHomeBack(){
		ActionBar actionBar=getSupportActionBar();
		if(actionBar!=null){
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Only the part after the last underscore of the version is shown, so "a_b_c" shows "c"; a
	 * version with no underscore is shown whole.
	 */
	private void updateDevInfo(String devId, String devVersion) {
		String[] array=devVersion.split("_");
		String ver_date=array[array.length-1];
		idText.setText(""+devId);
		verSionText.setText(""+ver_date);
	}
	private void updateDevAp(String apSsid,String apPwd){
		ssIdView.setText(apSsid);
		apPwdEdit.setText(apPwd);
		ssIdView.setError(null);
		apPwdEdit.setError(null);
	}
	/**
	 * When disabled, the server IP, port and set button are hidden and their text is left as it
	 * was. The fields are filled and cleared of errors only when enabled.
	 */
	private void updateDevServer(String devServerIp,String serverPort,boolean enanble){
		int visibility=enanble?View.VISIBLE:View.GONE;
		setViewVisiable(serIpView,visibility);
		setViewVisiable(portEdit,visibility);
		setViewVisiable(setSerBtn,visibility);

		if(enanble){
			serIpView.setText(devServerIp);
			portEdit.setText(serverPort);
			serIpView.setError(null);
			portEdit.setError(null);
		}
	}
	/**
	 * Same rule as updateDevServer, applied to the time field and its button.
	 */
	private void updateTickTime(String time,boolean enanble){
		int visibility=enanble?View.VISIBLE:View.GONE;
		setViewVisiable(timeEdit,visibility);
		setViewVisiable(setTimeBtn,visibility);
		if(enanble) {
			timeEdit.setText(time);
			timeEdit.setError(null);
		}
	}
	private void setViewVisiable(View view,int visiable){
		if(view.getVisibility()!=visiable) {
			view.setVisibility(visiable);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main_low, menu);
		// Relies on the item order in menu_main_low. Index 1 gets a custom action view that opens
		// the popup menu. Index 0 is kept as readItem, which logSwitchOk hides while the log is
		// shown, so the menu must exist before logSwitchOk runs.
		MenuItem item = menu.getItem(1).setActionView(R.layout.more);
		item.getActionView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMoreMenu(v);
			}
		});
		readItem=menu.getItem(0);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id=item.getItemId();

		// Restart and reset chosen here are sent at once, with no confirmation dialog or driver
		// check, unlike the popup path in menuItemClicked.
		if(item.getItemId()==android.R.id.home){
			finish();
			return super.onOptionsItemSelected(item);
		}else if(id==R.id.menu_read){
			getInfo();
		}else if(id==R.id.menu_restart){
			UsbUtils.getInstance().reStart();
		}else if(id==R.id.menu_reset){
			UsbUtils.getInstance().reSet();
		}else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	@Override
	public ArrayList<PopMenuItem> getMenuData(View v) {
		ArrayList<PopMenuItem> menus=new ArrayList<>();

		menus.add(new PopMenuItem(getString(R.string.menu_main_restart),R.id.menu_restart));
		menus.add(new PopMenuItem(getString(R.string.menu_main_reset),R.id.menu_reset));
		menus.add(new PopMenuItem(getString(R.string.menu_main_log),R.id.menu_log));

		return menus;
	}
	@Override
	public void menuItemClicked(int menuItemId) {

		// Restart, reset and the log need a connected driver; without one only a toast is shown.
		if(MyApplication.getDriver()==null){
			toastOld(R.string.title_noDevices);
		}else{
			if(menuItemId==R.id.menu_restart){
				clickReStart();
			}else if(menuItemId==R.id.menu_reset){
				clickReSet();
			}else if(menuItemId==R.id.menu_log){
				// The view does not switch yet; it switches when a CMD_LOGON reply with "ok" or
				// the first log message arrives.
				showXProgressDialog(R.string.menu_main_log);
				UsbUtils.getInstance().switchLog(true);
			}
		}

	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id){
			case R.id.sel_wifi:
				clickSelSSID();
				break;
			case R.id.setAp:
				setAp();
				break;
			case R.id.setServer:
				setServer();
				break;
			case R.id.setTime:
				setTime();
				break;
		}
	}

	private void clickSelSSID() {
		ChooseSsidActivityUsb.launchActivity(this,CODE_SSID);
	}

	/**
	 * The SSID field is overwritten only for an OK result carrying a non-empty "data_ssid" extra.
	 * A cancel or an empty extra leaves the typed text.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == CODE_SSID) {
				if(data!=null) {
					String ssId = data.getStringExtra("data_ssid");
					if (!TextUtils.isEmpty(ssId))
						ssIdView.setText(ssId);
				}
			}
		}
	}
	private void showErr(EditText v,CharSequence msg){
		v.setError(msg);
		v.requestFocus();
	}
	private void showErr(EditText v,int resId){
		showErr(v,getString(resId));
	}
	/**
	 * Without a driver no dialog is shown; UsbReadUtil is asked to refresh the device list, tagged
	 * "getInfo".
	 */
	private void getInfo(){
		if(MyApplication.getDriver()==null){
			UsbReadUtil.getInstance().refreshDeviceList("getInfo");

		}else{
			showXProgressDialog(R.string.menu_main_read);
			UsbUtils.getInstance().getInfo();
		}
	}

	/**
	 * The SSID is required; an empty password is sent as it is.
	 */
	private void setAp(){
		if(MyApplication.getDriver()==null){
			toastOld(R.string.title_noDevices);
		}else {
			String ssid = ssIdView.getText().toString();
			String pwd = apPwdEdit.getText().toString();
			if (TextUtils.isEmpty(ssid)) {
				showErr(ssIdView, R.string.dev_ssid);
			} else {
				showXProgressDialog(R.string.dev_setAp);
				UsbUtils.getInstance().setSSIDAndPwd(ssid, pwd);
			}
		}
	}
	/**
	 * True while the log view is shown; only logSwitchOk changes it.
	 */
	private boolean isShowLog=false;
	private final int MAX_LOG_LENGTH=50000;
	private long lastClickTime=0;
	/**
	 * When true, logInfo also writes each filtered block through SavedataUtil.saveLog.
	 */
	private boolean isSave=false;

	private void setServer(){
		String ip=serIpView.getText().toString();
		String port=portEdit.getText().toString();
		if(TextUtils.isEmpty(ip)){
			showErr(serIpView,R.string.dev_ser_ip);
		}else if (ip.matches("([0-9]{1,3}\\.){3}[0-9]{1,3}")){
			String[] ips=ip.split("\\.");
			int ipInt;
			for (String s : ips) {
				try {
					ipInt=Integer.valueOf(s);
					if(ipInt<0||ipInt>255){
						showErr(serIpView,R.string.err_ip);
						return;
					}
				} catch (Exception e) {
					showErr(serIpView,R.string.err_ip);
					e.printStackTrace();
					return;
				}
			}
			int portInt;
			if(TextUtils.isEmpty(port)){
				showErr(portEdit,R.string.dev_ser_port);
				return;
			}else{
				try {
					portInt=Integer.valueOf(port);
					if(portInt<0||portInt>65535){
						showErr(portEdit,R.string.err_port);
						return;
					}
				} catch (Exception e) {
					showErr(portEdit,R.string.err_port);
					e.printStackTrace();
					return;
				}
			}
			showXProgressDialog(R.string.dev_setServer);
			UsbUtils.getInstance().setIpAndPort(ip, port);
		}else{
			showErr(serIpView,R.string.err_ip);
		}
	}
	/**
	 * Only emptiness is checked, with no driver check, and the text goes to the device unchanged.
	 */
	private void setTime(){
		String time=timeEdit.getText().toString();
		if(TextUtils.isEmpty(time)){
			showErr(timeEdit,R.string.dev_time_range);
		}else{
			showXProgressDialog(R.string.dev_setTime);
			UsbUtils.getInstance().setTime(time);
		}
	}
	/**
	 * A FAIL, and any SUC text that parseUsbString does not handle, falls through to a raw "action
	 * - text" toast, and a FAIL leaves the progress dialog open. A timeout only closes the dialog.
	 * The first LOG message that arrives while the info view is shown switches to the log view and
	 * is itself dropped; later ones go to logInfo. Any other action is written to the log only
	 * when its text is non-empty.
	 */
	@Override
	public void usbActionCallBack(int action, String text) {
		switch (action){
			case UsbUtils.USB_ACTION_FAIL:
				break;
			case UsbUtils.USB_ACTION_SUC:
				if(parseUsbString(text)) {
					return;
				}
				break;
			case UsbUtils.USB_ACTION_OUTOFTIME:
				dismissXProgressDialog();
				return;
			case UsbUtils.USB_ACTION_LOG:
				if(!isShowLog) {
					logSwitchOk(true,false);
					return;
				}
				logInfo(text);
				return;
			default:
				if(!TextUtils.isEmpty(text)){
					MyLog.w(TAG,text);
				}
				return;
		}
		toast(action+" - "+text);

	}
	/**
	 * Multi-line text is trimmed line by line, loses blank and "udp client ip" lines, and is
	 * dropped if nothing remains, so "a\r\nudp client ip x" becomes "a\r\n". A single line skips
	 * these filters and is dropped only if it contains CMD_LOGON.
	 */
	private void logInfo(String text) {
		if(!TextUtils.isEmpty(text)){
			String[] array=text.split("\r\n");
			String output=text;

			// lines containing a MAC address are filtered out
			String regrex = "[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}";
			Pattern p = Pattern.compile(regrex);

			StringBuilder sb=new StringBuilder();
			int size=array.length;
			if(size>1) {
				for (String s : array) {
					s=s.trim();
					if (!TextUtils.isEmpty(s)
							&&!s.startsWith("udp client ip")
							&&!p.matcher(s).find())
						sb.append(s).append("\r\n");
				}
				output = sb.toString();
				if(TextUtils.isEmpty(output))
					return;
			}else if(size==1&&output.contains("CMD_LOGON")){
				return;
			}
			addLogText(output);
			if(isSave){
				SavedataUtil.saveLog(output);
			}
		}
	}
	/**
	 * Closes the progress dialog first, then tests the reply against each prefix in turn and
	 * returns true once the reply is handled. An empty reply shows fail_operation but returns
	 * false, so usbActionCallBack still shows its raw toast. Log on and log off are matched
	 * anywhere in the text rather than as a prefix. Restart, restore and the log commands count as
	 * successful on any "ok" in the text, while the SET replies count as successful whatever
	 * follows the prefix.
	 */
	private boolean parseUsbString(String text){
		dismissXProgressDialog(true);
		if(TextUtils.isEmpty(text)){
			toastOld(R.string.fail_operation);
		}else {
			String CMD_GETINFO = "CMD_GETINFO";
			if(text.startsWith(CMD_GETINFO)){
				return parseReadInfo(text.substring(CMD_GETINFO.length()));
			}
			String CMD_RESTRAT = "CMD_RESTRAT";
			if(text.startsWith(CMD_RESTRAT)){
				// After a successful restart the screen returns to the info view and reads the
				// info again.
				if(text.contains("ok")){
					toastOld(R.string.set_restart_suc);
					logSwitchOk(false,false);
					getInfo();
				}else {
					toastOld(text);
				}
				return true;
			}
			String CMD_RESTORE = "CMD_RESTORE";
			if(text.startsWith(CMD_RESTORE)){
				if(text.contains("ok")){
					toastOld(R.string.set_reset_suc);
					reSetOk();
				}else {
					toastOld(text);
				}
				return true;
			}
			String CMD_LOGON = "CMD_LOGON";
			String CMD_LOG_OFF = "CMD_LOG_OFF";
			if(text.contains(CMD_LOGON)){
				if(text.contains("ok")){
					toastOld(R.string.set_logon_suc);
					logSwitchOk(true,false);
				}else {
					toastOld(text);
				}
				return true;
			}
			if(text.contains(CMD_LOG_OFF)) {
				if(text.contains("ok")) {
					toastOld(R.string.set_logoff_suc);
					logSwitchOk(false,false);
				}else {
					toastOld(text);
				}
				return true;
			}
			String CMD_SET_SSID = "CMD_SET_SSID";
			if(text.startsWith(CMD_SET_SSID)){
				toastOld(R.string.set_ap_suc);
				return true;
			}
			String CMD_SET_IP = "CMD_SET_IP";
			if(text.startsWith(CMD_SET_IP)){
				toastOld(R.string.set_ip_suc);
				return true;
			}
			String CMD_SET_TICK = "CMD_SET_TICK";
			if(text.startsWith(CMD_SET_TICK)){
				toastOld(R.string.set_time_suc);
				return true;
			}
		}
		return false;
	}
	/**
	 * The expected lines after the prefix are version, id, SSID, password, server IP, port and
	 * time. At least three lines are needed, or false is returned. Fields are filled only as far
	 * as lines exist, so with six lines the AP and server are updated while the time fields keep
	 * their earlier state. Server and time are shown only when the version line contains "TZ".
	 */
	private boolean parseReadInfo(String text) {
		String[] strs=text.trim().split("\n");
		int size=strs.length;
		if(size>=3) {

			String version = strs[0];
			boolean enanble;
			if (TextUtils.isEmpty(version)) {
				enanble = false;
			} else {
				if (version.indexOf("TZ") >= 0) {
					enanble = true;
				} else {
					enanble = false;
				}
			}
			updateDevInfo(strs[1], strs[0]);
			if (size>3) {
				updateDevAp(strs[2], strs[3]);
			}
			if (size>5) {
				updateDevServer(strs[4], strs[5], enanble);
			}
			if (size>6) {
				updateTickTime(strs[6], enanble);
			}
			// Any attach or detach clears this again in usbIOOperation.
			isReadInfo=true;
			return true;
		}else{
			return false;
		}
	}
	private void reSetOk() {
		logSwitchOk(false,false);
	}
	/**
	 * Swaps between the info and log views, hides the read item while the log is open, tells
	 * UsbUtils to start or stop logging and resets the log text.
	 */
	private void logSwitchOk(boolean isOpen,boolean isShowLoading) {
		setTitle(isOpen?R.string.title_log:R.string.title_tanzhen);
		readItem.setVisible(!isOpen);
		UsbUtils.getInstance().startLog(isOpen);
		viewInfo.setVisibility(isOpen?View.GONE:View.VISIBLE);
		viewLog.setVisibility(isOpen?View.VISIBLE:View.GONE);
		logText.setText(isOpen?" loading...\r\n":"");
		isShowLog=isOpen;
	}

	/**
	 * Any attach or detach clears isReadInfo and closes the dialog. An attach returns to the info
	 * view. Any other action, while the log is shown, appends a detach notice and asks the device
	 * to stop logging.
	 */
	@Override
	public void usbIOOperation(String action) {
		isReadInfo=false;
		dismissXProgressDialog(true);
		if(action.equalsIgnoreCase(UsbManager.ACTION_USB_DEVICE_ATTACHED)){
			logSwitchOk(false,false);
		}else{
			if(isShowLog) {
				addLogText("拔出设备\r\n\n");
				UsbUtils.getInstance().switchLog(false);
			}
		}
	}

	/**
	 * Appends the text, then scrolls so the bottom of the text lines up with the bottom of the
	 * ScrollView.
	 */
	private void addLogText(CharSequence msg){
		logText.append(msg);
		logScrollView.scrollTo(0,logText.getHeight()-logScrollView.getHeight());
	}
	/**
	 * Only the confirm button sends the restart, with a progress dialog; cancel does nothing.
	 */
	private void clickReStart(){
		showAlertDialog(R.string.dev_restart,
				"您确定要重启设备吗?",
				R.string.confirm, R.string.cancle,new DialogAction() {
					@Override
					public void positiveAction() {
						showXProgressDialog(R.string.menu_main_restart);
						UsbUtils.getInstance().reStart();
					}

					@Override
					public void negativeAction() {
					}
				});
	}
	/**
	 * Same pattern for a factory reset; a CMD_RESTORE reply containing "ok" then returns to the
	 * info view through reSetOk.
	 */
	private void clickReSet(){
		showAlertDialog(R.string.menu_main_reset,
				"  您确定要将设备恢复出厂设置吗\r\n恢复出厂设置后需要重新配置路由信息",
				R.string.confirm, R.string.cancle,new DialogAction() {
			@Override
			public void positiveAction() {
				showXProgressDialog(R.string.menu_main_reset);
				UsbUtils.getInstance().reSet();
			}

			@Override
			public void negativeAction() {
			}
		});
	}
	/**
	 * In the log view Back does not leave the screen. It asks the device to stop logging, and the
	 * view switches back when the CMD_LOG_OFF reply with "ok" arrives.
	 */
	@Override
	public void onBackPressed() {
		if(isShowLog){
			showXProgressDialog(R.string.menu_main_log_close);
			UsbUtils.getInstance().switchLog(false);
		}else {
			finish();
		}
	}
}
