/*
 * Shows an app-upgrade prompt and reports the user's choice through the Handler given to the
 * four-argument constructor. The constructor turns the '&'-separated content into a numbered list.
 * onCreate builds the views and labels the buttons by isForce. onClick sends a message whose what
 * field names the choice and whose arg1 carries the don't-remind-again state set by the checkbox.
 */
package com.brarelor.app.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.config.Constant;

/**
 * App升级的帮助类
 * 
 */
public class UpdateAppDialog extends Dialog implements
		View.OnClickListener {

	private Context mContext;

	private Button updateButton;
	private Button ingnorButton;
	private TextView updateContent;

	private RelativeLayout ingnorLayout;

	private Handler mHandler;

	private String content;

	// true代表强制，false不强制
	private boolean isForce;

	private CheckBox isUpdate;

	/**
	 * 0 means keep reminding and 1 means the checkbox asked not to remind again; it is sent as
	 * arg1 of outgoing messages.
	 */
	private int update = 0;

	public UpdateAppDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public UpdateAppDialog(Context context, String content,
						   boolean isForce, Handler handler) {
		super(context, R.style.Dialog);// 样式
		this.mContext = context;
		this.mHandler = handler;
		// Null or empty content gives an empty body instead of a list.
		if (content != null && !content.equals("")) {
			// For example, "Fix login&Faster start" becomes "1、Fix login", a line break, then
			// "2、Faster start". Every item but the last ends in a line break, and split drops
			// trailing empty items.
			String[] array = content.split("&");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < array.length; i++) {
				if (i != array.length - 1) {
					sb.append(i + 1 + "、" + array[i] + "\n");
				} else {
					sb.append(i + 1 + "、" + array[i]);
				}
			}
			this.content = sb.toString();
		} else {
			this.content = "";
		}
		this.isForce = isForce;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_update_dialog);
		updateContent = (TextView) findViewById(R.id.update_content);
		updateButton = (Button) findViewById(R.id.update_button);
		updateButton.setOnClickListener(this);

		ingnorButton = (Button) findViewById(R.id.ingnor_button);
		ingnorButton.setOnClickListener(this);

		updateContent.setText(content);
		// Lets a long change list scroll inside the TextView rather than stretch the dialog.
		updateContent.setMovementMethod(ScrollingMovementMethod.getInstance());

		ingnorLayout = (RelativeLayout) findViewById(R.id.ingnor_layout);

		// Forced mode hides the row holding the checkbox, so update stays 0 and the second button
		// acts as exit instead of ignore.
		if (isForce) {
			ingnorLayout.setVisibility(View.GONE);
			updateButton.setText("升级");
			ingnorButton.setText("退出");// 按钮的点击事件需要做区分的。
		} else {
			ingnorLayout.setVisibility(View.VISIBLE);
			updateButton.setText("升级");
			ingnorButton.setText("忽略");//按钮的点击事件需要做区分的。
		}

		isUpdate = (CheckBox) findViewById(R.id.is_update_status);

		isUpdate
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					@SuppressLint("NewApi")
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// 不再提示
						if (isChecked) {
							// Checking the box disables the upgrade button, so the ignore button
							// is the only way to report the choice.
							update = 1;
							updateButton.setEnabled(false);
						} else {
							update = 0;
							updateButton.setEnabled(true);
						}
					}
				});
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
	}

	@Override
	public void onClick(View v) {
		// On ignore, forced mode sends UPDATE_EXIT. Otherwise, with update 0 the dialog only
		// closes; with update 1 it sends INGONOR_UPDATE_APP with arg1 1.
		switch (v.getId()) {
			case R.id.ingnor_button:
				// 忽略
				if (isForce) {
					dismiss();
					mHandler.sendEmptyMessage(Constant.UPDATE_EXIT);
				} else {
					if (update == 0) {
						dismiss();
					} else {
						Message ingnorMsg = new Message();
						ingnorMsg.what = Constant.INGONOR_UPDATE_APP;
						ingnorMsg.arg1 = update;// 标识状态
						mHandler.sendMessage(ingnorMsg);
					}
				}
				dismiss();
				break;
			// Sends FORCE_UPDATE_APP in both modes. Since this button is disabled while the box is
			// checked, arg1 holds 0 whenever it can be clicked.
			case R.id.update_button:
				// 升级
				Message msg = new Message();
				msg.what = Constant.FORCE_UPDATE_APP;
				msg.arg1 = update;// 0标识保持，1表示不再提示
				mHandler.sendMessage(msg);
				dismiss();
				break;
			default:
				break;
		}
	}
}
