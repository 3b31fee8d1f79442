/*
 * Hosts two template list fragments in one container and switches tabs by showing one and hiding
 * the other. Neither fragment is recreated on a switch, so each keeps its state and loaded data.
 * The opType extra sets the title and is copied into both fragments before they are attached. The
 * activity stays registered with EventBus for its whole life, so a DestroyEvent can close it from
 * elsewhere.
 */
package com.brarelor.app.module.Template.Layout;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.DestroyEvent;

import de.greenrobot.event.EventBus;

/**
 * 营销模板：企业模板(MerTemplateFragmemt)和个人模板(MyTemplateFragmemt)两页。
 * opType为1时选择模板，点击模板后以结果码281返回title和content；为2时浏览模板。
 * 右上角"我的模板"进入MyTemplateActivity管理个人模板。
 */
public class ChooseTemplateActivity extends FragmentActivity implements View.OnClickListener {

    private TextView merTab;
    private TextView myTab;
    private MerTemplateFragmemt merTemplateFragmemt;
    private MyTemplateFragmemt myTemplateFragmemt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the screen is locked to portrait from the first
        // layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. EventBus finds onEventMainThread by its name and
        // runs it on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_choose_template);

        // A missing extra gives 2, so only an explicit 1 turns on selection mode.
        int opType = getIntent().getIntExtra("opType", 2);

        ((TextView) findViewById(R.id.tx_top_bar)).setText(opType == 1 ? "选择模板" : "营销模板");
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView rightButton = (TextView) findViewById(R.id.btn_top_bar_right);
        rightButton.setText("我的模板");
        rightButton.setOnClickListener(this);

        merTab = (TextView) findViewById(R.id.mer_template_tab);
        merTab.setText("企业模板");
        merTab.setOnClickListener(this);
        myTab = (TextView) findViewById(R.id.my_template_tab);
        myTab.setText("个人模板");
        myTab.setOnClickListener(this);

        // opType要在Fragment创建视图前设置
        merTemplateFragmemt = new MerTemplateFragmemt();
        merTemplateFragmemt.opType = opType;
        myTemplateFragmemt = new MyTemplateFragmemt();
        myTemplateFragmemt.opType = opType;
        // commitNow attaches both fragments synchronously, so the show and hide in selectTab act
        // on fragments that are already added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.template_container, merTemplateFragmemt)
                .add(R.id.template_container, myTemplateFragmemt)
                .hide(myTemplateFragmemt)
                .commitNow();
        // The personal page is already hidden, so this call mainly applies the tab's selected
        // state and colours.
        selectTab(0);
    }

    private void selectTab(int index) {
        // Only visibility changes; neither fragment is recreated, so scroll position and loaded
        // lists are kept.
        getSupportFragmentManager().beginTransaction()
                .show(index == 0 ? merTemplateFragmemt : myTemplateFragmemt)
                .hide(index == 0 ? myTemplateFragmemt : merTemplateFragmemt)
                .commitNow();
        // Index 0 highlights the enterprise tab and 1 the personal tab. Any other index would show
        // the personal page with neither tab highlighted.
        merTab.setSelected(index == 0);
        myTab.setSelected(index == 1);
        merTab.setTextColor(index == 0 ? Color.parseColor("#41be8e") : Color.GRAY);
        myTab.setTextColor(index == 1 ? Color.parseColor("#41be8e") : Color.GRAY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_top_bar_right:
                // Opens the personal template manager on top. This screen stays in the back stack
                // underneath.
                startActivity(new Intent(this, MyTemplateActivity.class));
                break;
            case R.id.mer_template_tab:
                selectTab(0);
                break;
            case R.id.my_template_tab:
                selectTab(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Matching uses this component's full class name, so a sender targets this screen with
     * ChooseTemplateActivity.class.getName(). With flag "1" and that name this screen stays open,
     * while flag "2" with the same name closes it.
     */
    public void onEventMainThread(DestroyEvent event) {
        if (event.getFlag().equals("0")) {
            finish();
        } else if (event.getFlag().equals("1")) {
            if (!getComponentName().getClassName().equals(event.getClassName())) {
                finish();
            }
        } else if (getComponentName().getClassName().equals(event.getClassName())) {
            finish();
        }
    }
}
