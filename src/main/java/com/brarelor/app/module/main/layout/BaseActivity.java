/*
 * Base activity that locks the screen to portrait, owns a progress dialog and listens on the
 * default EventBus for DestroyEvent messages that finish activities by class name. Registration
 * happens in onCreate and is undone in onDestroy, after the dialog is dismissed. showProgress and
 * dismissProgres are synchronized over the shared dialog field, and dismissal drops the dialog so
 * the next show builds a fresh one.
 */
package com.brarelor.app.module.main.layout;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.brarelor.app.eventbus.DestroyEvent;
import com.brarelor.app.widget.UserProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * Activity基类，所有Activity继承次Activity
 * 
 */
public class BaseActivity extends Activity {
	private UserProgressDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		mProgress = new UserProgressDialog(this);

		// 初始化EventBus
		EventBus.getDefault().register(this);
	}

	public void initHeadBar() {
	}

	public void initPresenter() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		dismissProgres();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public synchronized void showProgress() {
		if ((mProgress != null) && !isFinishing()) {
			mProgress.show();
		} else if (!isFinishing()) {
			mProgress = new UserProgressDialog(this);
			mProgress.show();
		}
	}

	public synchronized void dismissProgres() {
		if ((mProgress != null) && mProgress.isShowing()) {
			mProgress.dismiss();
		}

		mProgress = null;
	}

	/**
	 * 当消息进来后，立即结束启动当前 Activity 是为了防止多个 Activity 堆积在 Stack 中
	 * 
	 * @param event
	 */
	public void onEventMainThread(DestroyEvent event) {
		if (event != null) {
			// Flag "0" finishes every registered activity, "1" every one except the named class,
			// and any other flag only the named class.
			if (event.getFlag().equals("0")) {// 全部销毁
				finish();
			} else if (event.getFlag().equals("1")) {// 销毁非此Activity
				if (!getCurrentClassName().equals(event.getClassName())) {
					finish();
				}
			} else {// 销毁此Activity
				if (getCurrentClassName().equals(event.getClassName())) {
					finish();
				}
			}
		}
	}

	public String getCurrentClassName() {
		return getComponentName().getClassName();
	}
}
