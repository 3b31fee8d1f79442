/*
 * Shows a loading dialog whose content is an image spun by the loading_anim animation. The class
 * loads the animation in onCreate, starts it in show and clears it in dismiss. The static
 * createLoadingDialog instead builds a plain Dialog from the same layout, with the animation
 * already running.
 */
package com.brarelor.app.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarelor.app.R;

public class UserProgressDialog extends ProgressDialog {

	private ImageView loadingImageView;
	
	private LinearInterpolator lin;

	private Animation operatingAnim;

	private Context context;
	
	public UserProgressDialog(Context context) {
		// The loading_dialog style sets the dialog's look; the context is kept for loading the
		// animation later.
		super(context, R.style.loading_dialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_loading);
		loadingImageView = (ImageView) findViewById(R.id.load_image);
		operatingAnim = AnimationUtils.loadAnimation(context,
				R.anim.loading_anim);
		lin = new LinearInterpolator();
		// A linear interpolator keeps the rotation speed even, so repeated turns join without
		// easing at each start.
		operatingAnim.setInterpolator(lin);
	}
	
	@Override
	public void show() {
		super.show();
		// super.show() runs onCreate on the first show, so the animation is loaded before this
		// check.
		if(operatingAnim!=null){
			loadingImageView.startAnimation(operatingAnim);
		}
	}

	@Override
	public void setMessage(CharSequence message) {
	}
	
	@Override
	public void dismiss() {
		// The image view is null if the dialog was never shown, so clearing is skipped then.
		if(loadingImageView!=null){
			loadingImageView.clearAnimation();
		}
		super.dismiss();
	}
	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(true);//点击屏幕和屏幕上面有响应
		if(loadingImageView!=null){
			loadingImageView.clearAnimation();
		}
	}
	
	/**
	 * 得到自定义的progressDialog
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the layout's own root is then set as the dialog content
		// below.
		View v = inflater.inflate(R.layout.progress_loading, null);// 得到加载view
		RelativeLayout layout = (RelativeLayout) v
				.findViewById(R.id.mall_loading_layout);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.load_image);
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_anim);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		// Returns a plain Dialog, not this class, so show and dismiss here do not start or clear
		// the animation.
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)); // 设置布局
		return loadingDialog;

	}

}
