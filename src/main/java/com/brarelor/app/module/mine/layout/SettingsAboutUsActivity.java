/*
 * Shows the About Us screen. onCreate inflates settings_aboutus, binds views through ButterKnife,
 * then fills the head bar with the title and a version label built as "V" plus the app's version
 * name. A click on the back bar finishes the activity, and the three entries open the user guide,
 * function introduction and agreement screens.
 */
package com.brarelor.app.module.mine.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.utils.AppUtil;

public class SettingsAboutUsActivity extends BaseActivity {

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.vision_name_text)
    TextView visionNameText;

    @InjectView(R.id.btn_caozuo) LinearLayout btnCaozuo;
    @InjectView(R.id.btn_gongneng) LinearLayout btnGongneng;

    public void initHeadBar() {
        super.initHeadBar();
        titleText.setText(R.string.about_us);
        // The label is "V" plus the version name as returned, e.g. a version name of "2.1" shows
        // "V2.1".
        visionNameText.setText("V" + AppUtil.getAppVersionName(SettingsAboutUsActivity.this));
        back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_aboutus);
        // Must run after setContentView and before initHeadBar, because initHeadBar reads the
        // injected fields, which are null until this call.
        ButterKnife.inject(this);

        initHeadBar();
    }

    @OnClick(R.id.back)
    public void clickBack() {
        finish();
    }

    @OnClick({R.id.btn_caozuo, R.id.btn_gongneng, R.id.company_text})
    public void onClick(View view){
        // Any other id matches no case, and the click does nothing.
        switch (view.getId()){
            case R.id.btn_caozuo:
                Intent intent = new Intent(SettingsAboutUsActivity.this, UserGuideActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_gongneng:
                Intent intent2 = new Intent(SettingsAboutUsActivity.this, FunctionItroActivity.class);
                startActivity(intent2);
                break;
            case R.id.company_text:
                Intent intent3 = new Intent(SettingsAboutUsActivity.this, SettingsAgreementActivity.class);
                startActivity(intent3);
                break;
        }
    }
}
