/*
 * Shows one image full screen, loaded by GlideUtils from the "url" extra; tapping the image or
 * pressing back closes the screen with a fade.
 */
package com.brarelor.app.module.member.layout;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.utils.Glide.GlideUtils;

/**
 * 图片详情界面
 */
public class PictureDetailActivity extends BaseActivity {
    @InjectView(R.id.picture)
    ImageView picture;
    private String headUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picdetail_layout);
        ButterKnife.inject(this);
        initView();
    }

    public void initView() {
        headUrl = getIntent().getStringExtra("url");
        GlideUtils.LoadImg(PictureDetailActivity.this, headUrl, picture);
    }

    @OnClick(R.id.picture)
    void back() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnLongClick(R.id.picture)
    boolean downLoad() {
        // Returning true consumes the long press, so releasing it does not also trigger back.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        // Only the back key is handled; every other key returns false without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // The fade set after finish applies to this screen's exit.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            back = true;
        }
        return back;
    }
}
