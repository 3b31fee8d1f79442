/*
 * Shows the merchant's tag library as a list of tag categories and lets the user add categories,
 * enter new tags and delete tags. initUi builds the adapter over categoryList and asks the
 * presenter for all tags; the results arrive through the TagManageInterface callbacks, which
 * refill that list or refetch it. The right header button switches between a normal mode and a
 * delete mode, and every switch changes the add-category row, header icons and adapter flags
 * together. Most network actions check connectivity first and show a toast when offline, and a
 * RefreshTagEvent triggers a new fetch.
 */
package com.brarelor.app.module.tools.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.config.Constant;
import com.brarelor.app.eventbus.RefreshTagEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.Interface.TagManageInterface;
import com.brarelor.app.module.tools.adapter.TagManageAdapter;
import com.brarelor.app.module.tools.model.AllMerchantTagData;
import com.brarelor.app.module.tools.model.TagCategoryData;
import com.brarelor.app.module.tools.presenter.TagManagePresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

public class TagManageActivity extends BaseActivity implements TagManageInterface{
    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.add_category_layout)
    LinearLayout addCategoryLayout;
    @InjectView(R.id.category_title)
    TextView categoryTitleView;
    @InjectView(R.id.category_title_img)
    ImageView categoryTitleImg;
    @InjectView(R.id.tag_manage_recyclerView)
    UltimateRecyclerView tagRecyclerView; //标签库分类
    @InjectView(R.id.btn_right)
    ImageButton rightBtn;

    /**
     * The adapter is built over categoryList itself, so later updates must change that list in
     * place rather than assign a new one.
     */
    TagManageAdapter tagManageAdapter;
    TagManagePresenter tagManagePresenter;
    List<TagCategoryData> categoryList;
    /**
     * Holds the list taken from the latest response; its items are copied into categoryList before
     * display.
     */
    List<TagCategoryData> categoryTempList;

    int rightBtnState = 0; //按钮的状态, 0:未删除 1:删除
    boolean showTag = false; //标签是否显示删除
    /**
     * The last toast is kept so it can be cancelled before a new one is shown, which stops offline
     * messages from queuing up.
     */
    Toast mToast = null;
    LinearLayout toastView = null;
    ImageView image = null;

    /**
     * Tags marked for deletion as read from the adapter; the value "" or "," is treated as nothing
     * selected.
     */
    String merchantTagIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_manage_layout);
        // Injection must come before initHeadBar and initUi, because both use the injected view
        // fields at once.
        ButterKnife.inject(this);
        initHeadBar();
        initUi();
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
        titleText.setText("标签库");
        back.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.mipmap.tag_ic_delect);
        rightBtn.setVisibility(View.VISIBLE);
    }

    public void initUi() {
        categoryList = new ArrayList<TagCategoryData>();
        categoryTempList = new ArrayList<TagCategoryData>();
        tagManagePresenter = new TagManagePresenter(this);

        // The adapter receives the same list object that onGetAllMerchantTagData later clears and
        // refills.
        tagManageAdapter = new TagManageAdapter(this, categoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        tagRecyclerView.setLayoutManager(linearLayoutManager);
        tagRecyclerView.setEmptyView(R.layout.msg_list_empty_view);
        tagRecyclerView.setAdapter(tagManageAdapter);
        // Without a network the list is not fetched at all, and the empty view set above stays in
        // place.
        if (NetUtil.isAvailableNetWork(this)) {
            tagManagePresenter.getAllMerchantTag(this);
        } else {
            ToastUtil.showTost(TagManageActivity.this,"无法连接网络 请检查网络设置后重试");
        }

        // This runs after initHeadBar made rightBtn visible, so a user whose editTagLib auth is 0
        // loses both the add and the delete controls.
        if (AuthHelper.getAuth("editTagLib") == 0) {
            addCategoryLayout.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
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

    @OnClick(R.id.back)
    public void onClick() {
        // The same result code is set here and in onKeyUp, so the caller sees one result whichever
        // way the user leaves.
        setResult(Constant.MEMBER_TO_TAG_MANAGE);
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default handling does not run a
        // second time.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Constant.MEMBER_TO_TAG_MANAGE);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.add_category_layout)
    public void addCategory() {
        Intent intent = new Intent(this, TagCategoryActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_right)
    public void onClickDetele() { //按钮点击将显示删除
        // State 0 enters delete mode: the add row stops responding, is greyed out and shows
        // disabled icons, and the button switches to a save icon. rightBtnState then becomes 1,
        // and any text typed into the adapter's edit boxes is cleared and editing is turned off.
        if (rightBtnState == 0) {
            addCategoryLayout.setClickable(false);
            categoryTitleView.setTextColor(getResources().getColor(R.color.tag_bg));
            categoryTitleImg.setBackgroundResource(R.mipmap.tag_add_biaoqian_dis);
            rightBtn.setBackgroundResource(R.mipmap.top_ic_save_n);

            showTag = true;
            tagManageAdapter.setShowTag(showTag);
            tagManageAdapter.showDeleteTag(true);
            rightBtnState ++;

            tagManageAdapter.clearEditText(true);
            tagManageAdapter.setEditTextState(false);
            tagManageAdapter.notifyDataSetChanged();

        } else { //按钮点击将保存删除
            // State 1 is the save step. If tags are selected and the network is up, a delete
            // request is sent and the mode stays at 1 until onDeleteMerchantTags reports success.
            // If offline, only a toast is shown. If nothing is selected, the mode returns to 0 at
            // once.
            merchantTagIds = tagManageAdapter.getMerchantTagIds();
            if (!merchantTagIds.equals("") && !merchantTagIds.equals(",")) {
                if (NetUtil.isAvailableNetWork(this)) {
                    tagManagePresenter.deleteMerchantTags(this, merchantTagIds);
                } else {
                    // The previous toast is cancelled first, so repeated taps replace the message
                    // instead of stacking it.
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_network_error),
                            Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    toastView = (LinearLayout) mToast.getView();
                    image = new ImageView(getApplicationContext());
                    image.setImageResource(R.drawable.network_exception);
                    // The toast's own view is cast to LinearLayout and the network icon is
                    // inserted at index 0, which places it before the message text.
                    toastView.addView(image, 0);
                    mToast.show();
                }
            } else {
                // Leaving delete mode with no selection restores the same view and adapter state
                // that a successful delete restores below.
                rightBtnState--;
                addCategoryLayout.setClickable(true);
                categoryTitleView.setTextColor(getResources().getColor(R.color.back_ground));
                categoryTitleImg.setBackgroundResource(R.mipmap.tag_add_biaoqian);
                rightBtn.setBackgroundResource(R.mipmap.tag_ic_delect);

                showTag = false;
                tagManageAdapter.setShowTag(showTag);
                tagManageAdapter.showDeleteTag(true);
                tagManageAdapter.setEditTextState(true);
                tagManageAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onDeleteMerchantTags(StatusData statusData) {
        // Only state "1" ends delete mode and refreshes the list. Any other state leaves the user
        // in delete mode with the selection intact, and in both cases the server's info text is
        // shown.
        if (statusData.getState() != null && statusData.getState().equals("1")) {
            rightBtnState--;
            addCategoryLayout.setClickable(true);
            categoryTitleView.setTextColor(getResources().getColor(R.color.back_ground));
            categoryTitleImg.setBackgroundResource(R.mipmap.tag_add_biaoqian);
            rightBtn.setBackgroundResource(R.mipmap.tag_ic_delect);

            // The adapter's selection is cleared too, so the next delete starts from an empty set
            // of ids.
            merchantTagIds = "";
            tagManageAdapter.setMerchantTagIds(merchantTagIds);
            showTag = false;
            tagManageAdapter.setShowTag(showTag);
            tagManageAdapter.showDeleteTag(true);
            tagManageAdapter.setEditTextState(true);
            tagManageAdapter.notifyDataSetChanged();

            // The list is fetched again so the deleted tags disappear, because no item is removed
            // locally.
            tagManagePresenter.getAllMerchantTag(TagManageActivity.this);
        }
        Toast.makeText(this, "" + statusData.getInfo(), Toast.LENGTH_SHORT).show();
    }

    public void saveTag(String categoryId) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before submitting; when no view has focus getCurrentFocus returns
        // null, and the exception that follows is caught so the submit still goes ahead.
        if (imm.isActive()) {
            try {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
        }
        if (NetUtil.isAvailableNetWork(this)) {
            // The text comes from the adapter's edit field and is sent together with the category
            // it belongs to.
            tagManagePresenter.submitMerchantTag(this, categoryId, tagManageAdapter.getEditTextStr());
        } else {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_network_error),
                    Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            toastView = (LinearLayout) mToast.getView();
            image = new ImageView(getApplicationContext());
            image.setImageResource(R.drawable.network_exception);
            toastView.addView(image, 0);
            mToast.show();
        }
    }


    public void deleteCategory(final String categoryId) {
        // The confirmation warns that every tag in the category is deleted with it, and the
        // request is sent only from the positive button.
        DeleteDialog deleteDialog = new DeleteDialog(TagManageActivity.this, "确认删除整个类别吗?(类别下所有的标签会同时删除)",
                R.mipmap.duanxin_pic_message, false, false);
        deleteDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tagManagePresenter.deleteCategory(TagManageActivity.this, categoryId);
                dialog.dismiss();
            }
        });
        deleteDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Because the dialog cannot be cancelled, the user must close it with one of the two
        // buttons.
        if (deleteDialog != null) {
            deleteDialog.setCancelable(false);
            deleteDialog.doCreate().show();
        }
    }

    /**
     * 更新事件,更新标签
     */
    public void onEventMainThread(RefreshTagEvent refreshEvent){
        // Triggered by a RefreshTagEvent, for example after changes made on another screen, and
        // runs the same fetch as initUi with a connectivity check.
        if (NetUtil.isAvailableNetWork(this)) {
            tagManagePresenter.getAllMerchantTag(TagManageActivity.this);
        } else {
            ToastUtil.showTost(TagManageActivity.this, TagManageActivity.this.getString(R.string.connect_network_error));
        }
    }


    @Override
    public void loadDataError(StatusData statusData) {
        // A response with a null state shows nothing.
        if (statusData.getState() != null) {
            Toast.makeText(this, "" + statusData.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loadDataView(StatusData statusData) {
        if (statusData.getState() != null ) {
            // A successful save refetches the list and clears the typed text so the same tag is
            // not sent twice; the info toast is shown for any non-null state.
            if (statusData.getState().equals("1")) {
                tagManagePresenter.getAllMerchantTag(TagManageActivity.this);
                tagManageAdapter.clearEditText(true);
                tagManageAdapter.notifyDataSetChanged();
            }
            Toast.makeText(this, "" + statusData.getInfo(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onGetAllMerchantTagData(AllMerchantTagData allMerchantTagData) {
        // The previous response list is emptied before the reference is replaced; categoryList is
        // not affected because it received copies of the items through addAll.
        categoryTempList.clear();
        // A null response leaves the shown list unchanged. An empty category list shows the empty
        // view and clears categoryList, so the adapter drops its previous items.
        if (allMerchantTagData != null) {
            categoryTempList = allMerchantTagData.getCategoryList();
            if (categoryTempList.size() == 0) {
                categoryList.clear();
                tagManageAdapter.notifyDataSetChanged();
                tagRecyclerView.showEmptyView();
            } else {
                tagRecyclerView.hideEmptyView();
                // The items are copied into categoryList rather than assigning the new list,
                // because the adapter still holds the original list object.
                categoryList.clear();
                categoryList.addAll(categoryTempList);
                tagManageAdapter.notifyDataSetChanged();
            }
        }
    }
}
