/*
 * Creates or edits a tag category. The intent may carry an id, a name and a type; a non-empty name
 * switches the screen to edit mode with that name filled in, and the checkbox maps to type "1"
 * when checked or "2" when not. onSave checks the name and the network, then asks the presenter to
 * submit id, name and type. When loadDataView receives state "1", it posts RefreshTagEvent and
 * closes the screen.
 */
package com.brarelor.app.module.tools.layout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.RefreshTagEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.Interface.TagManageInterface;
import com.brarelor.app.module.tools.model.AllMerchantTagData;
import com.brarelor.app.module.tools.presenter.TagManagePresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class TagCategoryActivity extends BaseActivity implements TagManageInterface{

    @InjectView(R.id.back)
    RelativeLayout back;

    @InjectView(R.id.tx_top_bar)
    TextView titleText;

    @InjectView(R.id.btn_right)
    ImageButton rightBtn;

    @InjectView(R.id.tag_category_edit)
    EditText categoryEdit;

    @InjectView(R.id.type_checkbox)
    CheckBox typeCheckBox;

    TagManagePresenter tagManagePresenter;

    /**
     * Replaced by the intent extra in initUi, so it becomes null when the intent has none. It is
     * passed as-is to submitCategory.
     */
    String categoryId = "";
    String categoryName = "";
    String categoryEditStr = "";
    /**
     * Defaults to "1" unless the intent supplies a categoryType. Afterwards only the checkbox
     * listener changes it.
     */
    String categoryType = "1";//选中为"1"，未选中为"2"


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_category_layout);
        ButterKnife.inject(this);
        initHeadBar();
        initUi();
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
        titleText.setText("新增标签类别");
        back.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.mipmap.top_ic_save_n);
        rightBtn.setVisibility(View.VISIBLE);
    }

    public void initUi(){

        tagManagePresenter = new TagManagePresenter(this);

        categoryId = getIntent().getStringExtra("categoryId");
        categoryName = getIntent().getStringExtra("categoryName");
        // Only an extra that is present overrides the default, so a new category starts as type
        // "1".
        if (getIntent().getStringExtra("categoryType") != null) {
            categoryType = getIntent().getStringExtra("categoryType");
        }
        if (!TextUtils.isEmpty(categoryName)) {
            titleText.setText("编辑标签类别");
            categoryEdit.setText(categoryName);

            // Any type other than "1" unchecks the box. New categories, which have an empty name,
            // are always checked, matching the default type.
            if (categoryType != null && !categoryType.equals("1")){
                typeCheckBox.setChecked(false);
            }else {
                typeCheckBox.setChecked(true);
            }

        }else{
            typeCheckBox.setChecked(true);
        }


        // Reads the checked state after the click has toggled it, so the stored type follows what
        // the user now sees.
        typeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checkSelf = ((CheckBox) v).isChecked();
                if (checkSelf == true){
                    categoryType = "1";
                }else{
                    categoryType = "2";
                }

            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }


    @OnClick(R.id.btn_right)
    public void onSave(){
        // An empty name stops here with a prompt. Text made only of spaces is not empty and is
        // submitted.
        categoryEditStr = categoryEdit.getText().toString();
        if (TextUtils.isEmpty(categoryEditStr)){
            ToastUtil.showTost(this, "请输入标签类别名称");
        }else {
            if (NetUtil.isAvailableNetWork(this)) {
                // The request is only sent with a network connection; otherwise a network-error
                // toast is shown and nothing is sent.
                tagManagePresenter.submitCategory(this, categoryId, categoryEditStr, categoryType);
            } else {
                ToastUtil.showTost(this, getString(R.string.connect_network_error));
            }
        }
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
    public void loadDataView(StatusData statusData) {
        // A null state shows nothing. Any non-null state shows the server info, and only "1" posts
        // RefreshTagEvent so tag lists refresh, then closes the screen.
        if(statusData.getState() != null){
            Toast.makeText(this, "" + statusData.getInfo(), Toast.LENGTH_SHORT).show();
            if (statusData.getState().equals("1")) {
                EventBus.getDefault().post(new RefreshTagEvent());
                finish();
            }
        }
    }

    @Override
    public void loadDataError(StatusData statusData) {
        // A failure only shows the info text and keeps the screen open, so the user can edit and
        // save again.
        if(statusData.getState() != null){
            Toast.makeText(this,""+statusData.getInfo(),Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onGetAllMerchantTagData(AllMerchantTagData allMerchantTagData) {

    }

    @Override
    public void onDeleteMerchantTags(StatusData statusData) {

    }
}
