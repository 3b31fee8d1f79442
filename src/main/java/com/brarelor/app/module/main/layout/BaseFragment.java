/*
 * Fragment counterpart of the base activity: it forces the host activity to portrait and manages
 * one progress dialog built on that activity. The dialog field is nulled on destroy, showProgress
 * rebuilds it when null, and neither show path runs once the host is finishing.
 */
package com.brarelor.app.module.main.layout;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brarelor.app.widget.UserProgressDialog;

public class BaseFragment extends Fragment {
	private UserProgressDialog mProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mProgress = new UserProgressDialog(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgres();

		mProgress = null;
	}

	/*****
	 * 每次页面切换一次就切换一次该方法
	 **/

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	public synchronized void showProgress() {
		// getActivity() is dereferenced here, so this is only valid while the fragment is attached
		// to its activity.
		if ((mProgress != null) && !getActivity().isFinishing()) {
			mProgress.show();
		} else if (!getActivity().isFinishing()) {
			mProgress = new UserProgressDialog(getActivity());
			mProgress.show();
		}
	}

	public synchronized void dismissProgres() {
		if ((mProgress != null) && mProgress.isShowing()) {
			mProgress.dismiss();
		}

		mProgress = null;
	}

}
