/*
 * Screen for creating or editing a birthday greeting SMS task. When the intent carries an
 * "activeId" extra, the presenter loads that task and fills in the name, content, send time and
 * editability. Each row opens MsgNameEditActivity or MsgContentEditActivity for a result, and
 * onActivityResult writes the returned value back into the screen. The save button checks the
 * fields, disables itself and calls presenter.submitBirthdaySms. onSubmitBirthdaySms then
 * re-enables the button, and on state "1" it posts CreateSmsActiveEvent and finishes. Whenever the
 * editable flag is false, every edit and the save are refused with editInfo.
 */
package com.brarelor.app.module.message.layout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.Event.CreateSmsActiveEvent;
import com.brarelor.app.module.message.Interface.BirthdayMsgDetailInterface;
import com.brarelor.app.module.message.model.BirthdayMsgData;
import com.brarelor.app.module.message.presenter.BirthdayMsgDetailPresenter;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class BirthdayMsgDetailActivity extends BaseActivity implements BirthdayMsgDetailInterface {

    @InjectView(R.id.tx_top_bar)
    TextView titleText;

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;

    @InjectView(R.id.activity_text)
    TextView activityText;
    @InjectView(R.id.msg_group_text)
    TextView msgGroupText;
    @InjectView(R.id.date_text)
    TextView dateText;


    BirthdayMsgDetailPresenter presenter;
    /**
     * Stays empty when creating a new task; passed to submit as it is either way.
     */
    String activeId = "";

    private String content = "";
    /**
     * Kept apart from dateText because save checks this field, not the text view; it is filled by
     * the loaded detail or by a time edit.
     */
    private String time = "";
    /**
     * True until loaded detail says otherwise, so a new task is always editable.
     */
    private boolean editable = true;
    private String editInfo = "不能编辑此活动";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_by_birthday_layout);
        ButterKnife.inject(this);

        initHeadBar();

        // Runs after initHeadBar, which forces the save button visible, so an existing task hides
        // it here until an edit returns.
        String activeIdTmp = getIntent().getStringExtra("activeId");
        if(activeIdTmp != null && !activeIdTmp.isEmpty()) {
            activeId = activeIdTmp;

            btnRight.setVisibility(View.INVISIBLE);
        }
        else {
            btnRight.setVisibility(View.VISIBLE);
        }

        initData();
        initView();

    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
        titleText.setText("编辑生日祝福");
        back.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.drawable.btn_top_save);
        btnRight.setVisibility(View.VISIBLE);
    }

    public void initData() {
        // Created even for a new task, since save needs the presenter too.
        presenter = new BirthdayMsgDetailPresenter(this);
        if(!activeId.isEmpty()) {
            presenter.getBirthdaySmsDetail(this, activeId);
        }
    }

    public void initView() {

    }


    @Override
    public void onGetBirthdaySmsDetail(BirthdayMsgData data) {
        // Each value is overwritten only when non-null. editable becomes true only for "1"; for
        // example "0" blocks every edit and the save.
        if(data != null) {

            activityText.setText(data.getName());

            if(data.getTime() != null) {
                dateText.setText(data.getTime());
                time = data.getTime();
            }

            if(data.getContent() != null) {
                msgGroupText.setText(data.getContent());
                content = data.getContent();
            }

            if(data.getEditable() != null) {
                editable = (data.getEditable().equals("1"));
            }

            if(data.getEditeInfo() != null) {
                editInfo = data.getEditeInfo();
            }


        }
    }

    @Override
    public void onSubmitBirthdaySms(StatusData Data) {

        // Re-enabled on every outcome, undoing the disable done in onClickedRightBtn.
        btnRight.setClickable(true);

        if(Data.getState().equals("1")) {
            ToastUtil.showTost(this, Data.getInfo());

            //finish 提交成功页面
            // 返回上一页面重新加载数据
            if(Data.getState().equals("1")) {
                // Posting before finish lets a listening screen reload its task list.
                EventBus.getDefault().post(new CreateSmsActiveEvent());
                finish();
            }
        }
        else {

            if(Data.getInfo() != null ) {
                ToastUtil.showTost(this, Data.getInfo());
            }
            else {
                // Used only when the server gives no info text.
                ToastUtil.showTost(this, "请求失败，请检查网络连接");
            }
        }

    }


    @Override
    public void loadDataView(StatusData Data) {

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Shows save after any returned result, including a cancelled one.
        btnRight.setVisibility(View.VISIBLE);

        // 结果处理
        if(resultCode == MsgNameEditActivity.ACTIVITY_EDIT) {
            String name = data.getStringExtra("activityName");
            if(!TextUtils.isEmpty(name)) {
                activityText.setText(name);
            }
        }
        else if(resultCode == MsgContentEditActivity.SEND_BY_BIRTHDAY) {

            String msgContent = data.getStringExtra("sendMsg");

            // Only the text view changes here; content is copied from it when saving.
            msgGroupText.setText(msgContent);
        }
        else if(resultCode == MsgNameEditActivity.TIME_EDIT) {

            String dateStr = data.getStringExtra("dateStr");
            if(!TextUtils.isEmpty(dateStr)) {
                dateText.setText(dateStr);
            }

            // Follows the returned value even when it is empty, so save then asks for a time
            // again.
            time = dateStr;
        }
    }


    @OnClick(R.id.activity_layout)
    public void onActivityEdit() {

        // Every edit entry and the save check editable first, and show editInfo when it is false.
        if(!editable) {
            ToastUtil.showTost(this, editInfo);
            return;
        }

        Intent intent = new Intent(this, MsgNameEditActivity.class);
        intent.putExtra("from", MsgNameEditActivity.ACTIVITY_EDIT);
        // Concatenating with "" turns the CharSequence into a String extra.
        intent.putExtra("activityName", "" + activityText.getText());
        startActivityForResult(intent, MsgNameEditActivity.ACTIVITY_EDIT);

    }


    @OnClick(R.id.msg_group_layout)
    public void onMsgTemplet() {

        if(!editable) {
            ToastUtil.showTost(this, editInfo);
            return;
        }

        Intent intent = new Intent(this, MsgContentEditActivity.class);
        intent.putExtra("from", MsgContentEditActivity.SEND_BY_BIRTHDAY);
        intent.putExtra("sendMsg", "" + msgGroupText.getText());
        startActivityForResult(intent, MsgContentEditActivity.SEND_BY_BIRTHDAY);

    }

    @OnClick(R.id.date_layout)
    public void onDateEdit() {

        if(!editable) {
            ToastUtil.showTost(this, editInfo);
            return;
        }

        Intent intent = new Intent(this, MsgNameEditActivity.class);
        intent.putExtra("from", MsgNameEditActivity.TIME_EDIT);
        intent.putExtra("dateStr", "" + dateText.getText());
        startActivityForResult(intent, MsgNameEditActivity.TIME_EDIT);
    }



    @OnClick(R.id.btn_right)
    public void onClickedRightBtn() {

        if(!editable) {
            ToastUtil.showTost(this, editInfo);
            return;
        }

        // Checks run in order: name, then content, then time. The first failure shows a toast and
        // stops.
        String name = activityText.getText().toString();
        if(name.isEmpty()) {
            ToastUtil.showTost(this, "任务名称不能为空");
            return;
        }


        String msgContent = msgGroupText.getText().toString();
        if(msgContent.isEmpty()) {
            ToastUtil.showTost(this, "短信内容不能为空");
            return;
        }

        content = msgContent;

        if(time.isEmpty()) {
            ToastUtil.showTost(this, "请选择生日祝福短信发送时间");
            return;
        }


        // Disabled until onSubmitBirthdaySms, so repeated taps cannot send duplicate submissions.
        btnRight.setClickable(false);
        presenter.submitBirthdaySms(this, activeId, name, content, time);
    }



    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields after the base class has finished its own teardown.
        ButterKnife.reset(this);
    }
}
