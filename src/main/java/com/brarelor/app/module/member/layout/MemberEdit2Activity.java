/*
 * Edits an existing member, or records a new member by hand, depending on whether the launching
 * intent carries a "memberData" parcelable. Rows in MemberEditAdapter report typed values through
 * saveEditData. Birthday comes from the month-day picker and gender from a list dialog. All of
 * these update mirror fields and the shared memberDetailData. submitMember validates the mirrors
 * and passes them to MemberEditPresenter, which answers through onSubmitMember,
 * onSubmitManualMember or onGetCustomerColumn. A new head image comes from the camera or gallery,
 * goes through the system crop, and is decoded and saved as a JPEG in headFile, which goes out
 * with the next submission. A successful save sets memberRefreshFlag, and onDestroy then
 * broadcasts MemberRefreshEvent.
 */
package com.brarelor.app.module.member.layout;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.MemberRefreshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.Interface.MemberEditInterface;
import com.brarelor.app.module.member.adapter.MemberEditAdapter;
import com.brarelor.app.module.member.model.CustomColumn;
import com.brarelor.app.module.member.model.CustomerInfo;
import com.brarelor.app.module.member.model.MemberCustomColumn;
import com.brarelor.app.module.member.model.MemberDetailData;
import com.brarelor.app.module.member.model.MemberManualData;
import com.brarelor.app.module.member.presenter.MemberEditPresenter;
import com.brarelor.app.utils.Glide.GlideUtils;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.PhoneUtils;
import com.brarelor.app.utils.StringUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;
import com.brarelor.app.widget.DeleteDialog;
import com.brarelor.app.config.Constant;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MemberEdit2Activity extends BaseActivity implements MemberEditInterface {
    /**
     * Request codes that onActivityResult uses to tell the camera, gallery and crop results apart.
     */
    private static final int TAKE_PICTURE = 0x000001;
    private static final int CHOOSE_PICTURE = 0x000002;
    private static final int CROP_PICTURE = 0x000003;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.top_bar_line)
    View topBarLine;
    @InjectView(R.id.head)
    CircleImageView head;
    @InjectView(R.id.head_edit)
    ImageView headEdit;
    private MemberEditAdapter mAdapter;
    /**
     * The column definitions from the last successful onGetCustomerColumn call. Only manual entry
     * requests them.
     */
    private MemberCustomColumn customColumns;

    private DatePickerDialog datePickerDialog;
    Calendar calendar;

    /**
     * name through addr hold the values submitMember sends. saveEditData, the gender dialog and
     * the date picker keep them in step with memberDetailData.
     */
    private String name;
    private String phone;
    private String birthday;
    private String gender;
    /**
     * 0 means no gender chosen yet. The gender dialog sets 1 for its first option and 2 for its
     * second.
     */
    private int sex;
    private String remark;
    private String addr;

    private MemberEditPresenter presenter;
    /**
     * Filled from memberDetailData only when editing. It stays empty for manual entry, which never
     * sends it.
     */
    private String memberId = "";
    /**
     * Becomes true only once the user accepts the state "2" confirmation dialog. It is then passed
     * to submitManualMem and stays true for every later submission.
     */
    private boolean isConfirm = false;
    public boolean isMustLoad = true;
    private Uri imageUri;
    /**
     * Stays null until a cropped image has been decoded and written out. A null value means no new
     * head image is sent.
     */
    File headFile = null;
    private MemberDetailData memberDetailData;
    /**
     * True when no member was passed in. It picks the page title and decides between
     * submitManualMem and submitMember.
     */
    private boolean isManualIuput = false;
    Boolean memberRefreshFlag = false;
    String phoneStrTemp = "";
    boolean submitPhone = true;
    String shopId = "";

    private RecyclerView mRecyclerView;
    /**
     * The same list object is shared with the adapter. Row positions from 6 upward map onto it in
     * order.
     */
    private List<CustomerInfo> customInfoList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_edit2);
        // Injection must come before initView, because initView uses the bound views straight
        // away.
        ButterKnife.inject(this);
        initView();
        initData();

    }

    private void initView() {
        topBarLine.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        btnTopBarRight.setVisibility(View.VISIBLE);
        btnTopBarRight.setBackgroundResource(R.drawable.btn_top_save);
        GlideUtils.LoadRes(MemberEdit2Activity.this, R.mipmap.touxiang_blue_big, head);
        calendar = Calendar.getInstance();
    }

    private void initData() {
        memberDetailData = (MemberDetailData) getIntent().getParcelableExtra("memberData");
        shopId = getIntent().getStringExtra("shopId");
        if (memberDetailData != null) {
            isManualIuput = false;
        } else {
            isManualIuput = true;
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // The adapter is built from the current memberDetailData, which may still be null, and
        // from the still-empty list. The branches below replace both adapter fields before calling
        // notifyDataSetChanged.
        mRecyclerView.setAdapter(mAdapter = new MemberEditAdapter(mRecyclerView.getContext(), this.isManualIuput,
                memberDetailData, customInfoList, this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        presenter = new MemberEditPresenter(this);

        if (memberDetailData != null) {
            isManualIuput = false;
            mAdapter.memberDetailData = memberDetailData;

            memberId = memberDetailData.getMemberId();
            if (!TextUtils.isEmpty(memberDetailData.getHeadUrl())) {
                GlideUtils.LoadImg(MemberEdit2Activity.this, memberDetailData.getHeadUrl(), head);
            }
            name = memberDetailData.getName();

            phone = memberDetailData.getPhone();

            birthday = memberDetailData.getBirthday();
            gender = memberDetailData.getGender();
            sex = memberDetailData.getSex();
            remark = memberDetailData.getRemark();
            addr = memberDetailData.getAddr();

            if (memberDetailData.getCustomData() != null) {
                // Assigning a new list here means the adapter field must be updated too. Otherwise
                // the rows would show one list while saveEditData and submitMember use another.
                customInfoList = memberDetailData.getCustomData();
                mAdapter.customInfoList = customInfoList;
            }

            mAdapter.notifyDataSetChanged();

        } else {
            isManualIuput = true;
            // A fresh empty instance lets saveEditData and the dialogs call setters without a null
            // check.
            memberDetailData = new MemberDetailData();
            mAdapter.memberDetailData = memberDetailData;

            name = "";
            phone = "";
            birthday = "";
            gender = "";
            sex = 0;
            remark = "";
            addr = "";

            // The reply arrives in onGetCustomerColumn, which builds the empty custom rows for
            // manual entry.
            presenter.getMemberCustomeColumn(this);

        }

        if (isManualIuput) {
            txTopBar.setText("手工录入会员");
        } else {
            txTopBar.setText("编辑会员");
        }

    }

    /**
     * Maps adapter row positions to fields: 0 is phone, 1 name, 4 address and 5 remark. Rows 2 and
     * 3 do nothing here. Position 6 and above select customInfoList at positon - 6, so position 7
     * with two custom columns sets the value of the second column. Higher positions are ignored. A
     * null value changes nothing.
     */
    public void saveEditData(int positon, String value) {
        if (value == null) return;
        if (positon == 0) {
            phone = value;
            memberDetailData.setPhone(value);
        } else if (positon == 1) {
            name = value;
            memberDetailData.setName(value);
        } else if (positon == 2) {
            // birthday is set through the date picker
        } else if (positon == 3) {
            // gender is set through the gender dialog
        } else if (positon == 4) {
            addr = value;
            memberDetailData.setAddr(value);
        } else if (positon == 5) {
            remark = value;
            memberDetailData.setRemark(value);
        } else if (positon - 6 < customInfoList.size()) {
            CustomerInfo customerInfo = customInfoList.get(positon - 6);
            customerInfo.setColumnVal(value);
        }
    }

    @OnClick({R.id.back, R.id.btn_top_bar_right, R.id.head_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_top_bar_right://保存
                submitMember();
                break;
            case R.id.head_edit:

                // The three buttons are cleared so the dialog offers only the two list choices.
                CustomDialog.Builder dialog = MultiDialog.getAlertDialog(this, null);
                dialog.setPositiveButton(null, null);
                dialog.setNegativeButton(null, null);
                dialog.setNeutralButtonText(null, null);
                dialog.setList(this, new String[]{
                        getString(R.string.shop_user_dialog_shoot),
                        getString(R.string.shop_user_dialog_photo_choose)},
                        new CustomDialog.OnListItemClickListener() {
                            @Override
                            public void onListItemClick(int which, CustomDialog customDialog) {

                                switch (which) {
                                    case 0:
                                        // The camera writes its full-size picture to image.jpg in
                                        // external storage. The TAKE_PICTURE branch reads that
                                        // same path back.
                                        Intent openCameraIntent = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                        openCameraIntent.putExtra(
                                                MediaStore.EXTRA_OUTPUT,
                                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                                        "image.jpg")));
                                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                                        break;
                                    case 1:
                                        Intent openAlbumIntent = new Intent(
                                                Intent.ACTION_PICK, null);
                                        openAlbumIntent
                                                .setDataAndType(
                                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                        "image/*");
                                        startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                                        break;

                                }
                                // The dialog is dismissed after either choice has started its
                                // activity.
                                customDialog.dismiss();
                            }
                        });

                CustomDialog customDialog = dialog.create();
                customDialog.show();

                break;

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
    public void loadDataView(Object Data) {

    }

    @Override
    public void onSubmitMember(StatusData statusData) {
        if (statusData.getState().equals("1")) {
            ToastUtil.showTost(MemberEdit2Activity.this, statusData.getInfo());
            memberRefreshFlag = true;
            setResult(Constant.MEMBER_DETAIL_TO_EDIT);
            finish();
        } else if (statusData != null) {
            ToastUtil.showTost(MemberEdit2Activity.this, statusData.getInfo());
        } else {
            ToastUtil.showTost(MemberEdit2Activity.this, "网络连接失败，请稍后再试");
        }

    }

    @Override
    public void onSubmitManualMember(MemberManualData memberManual) {
        if (memberManual.getState().equals("1")) {
            Intent intent = new Intent(MemberEdit2Activity.this, MemberDetail2Activity.class);
            intent.putExtra("shopMemberId", memberManual.getShopMemberId());
            intent.putExtra("memberId", memberManual.getMemberId());
            intent.putExtra("shopId", shopId);
            startActivity(intent);
            memberRefreshFlag = true;
            finish();
        } else if (memberManual.getState().equals("2")) {
            manualSutmitConfirmDialog(memberManual.getInfo());
        } else if (memberManual.getState().equals("0")) {
            ToastUtil.showTost(MemberEdit2Activity.this, memberManual.getInfo());
        }
    }

    @Override
    public void onGetCustomerColumn(MemberCustomColumn columns) {
        if (columns != null) {
            customColumns = columns;
            List<CustomColumn> customColumnList = customColumns.getColumnList();
            Collections.sort(customColumnList, new Comparator<CustomColumn>() {
                @Override
                public int compare(CustomColumn customColumn, CustomColumn t1) {

                    return customColumn.getColumnOrder().compareTo(t1.getColumnOrder());
                }
            });
            // The list is cleared in place, so the adapter's existing reference stays valid.
            customInfoList.clear();
            if (customColumns != null) {
                for (int i = 0; i < customColumns.getColumnList().size(); i++) {
                    CustomColumn customColumn = customColumns.getColumnList().get(i);
                    CustomerInfo customerInfo = new CustomerInfo();
                    customerInfo.setColumnNo(customColumn.getColumnNo());
                    customerInfo.setColumnVal("");
                    customerInfo.setColumnName(customColumn.getColumnName());
                    customInfoList.add(customerInfo);
                }
            }
            memberDetailData = new MemberDetailData();
            mAdapter.memberDetailData = memberDetailData;
            mAdapter.customInfoList = customInfoList;
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showTost(this, "网络错误，请稍后再试");
        }
    }


    /**
     * Accepting the dialog sets isConfirm and resubmits the same data. Cancelling only closes the
     * dialog, and nothing is sent.
     */
    public void manualSutmitConfirmDialog(String info) {
        DeleteDialog dialog = new DeleteDialog(this, info, R.mipmap.duanxin_pic_notice, false, true);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isConfirm = true;
                submitMember();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (dialog != null) {
            dialog.doCreate().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted at most once per successful save, as the flag is cleared right after
        // posting.
        if (memberRefreshFlag) {
            EventBus.getDefault().post(new MemberRefreshEvent());
            memberRefreshFlag = false;
        }
    }


    public void showGenderSelectDialog() {
        // The list index decides both the stored gender text and the sex code: index 0 gives 1,
        // index 1 gives 2.
        final String[] genderName = new String[]{"男", "女"};

        CustomDialog.Builder dialog = MultiDialog.getAlertDialog(this, null);
        dialog.setPositiveButton(null, null);
        dialog.setNegativeButton(null, null);
        dialog.setNeutralButtonText(null, null);
        dialog.setScrollList(this, genderName,
                new CustomDialog.OnListItemClickListener() {
                    @Override
                    public void onListItemClick(int which, CustomDialog customDialog) {
                        gender = genderName[which];
                        if (which == 0) {
                            sex = 1;
                        } else if (which == 1) {
                            sex = 2;
                        }

                        memberDetailData.setGender(genderName[which]);
                        // The same change is also written through the adapter's reference, and
                        // only row 3, the gender row, is redrawn.
                        mAdapter.memberDetailData.setGender(genderName[which]);
                        mAdapter.notifyItemChanged(3);
                        customDialog.dismiss();
                    }
                }
        );
        dialog.show();
    }


    /**
     * Checks run in order, and the first failure shows a toast and stops. First the phone must be
     * non-empty and at least 11 characters. If it holds no "*", it must also pass
     * PhoneUtils.isPhoneNum. Then the name, remark, address, phone and each custom value are
     * checked for emoji. Nothing is sent without a network connection.
     */
    public void submitMember() {
        String nameStr = name;
        String birthdayStr = birthday;
        String phoneStr = phone;
        // The numeric code becomes text, so sex 2 is sent as "2" and an unset gender as "0".
        String sexStr = sex + "";
        String remarkStr = remark;

        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.showTost(this, "请输入客户手机号码");
            return;
        }
        // A masked number such as "138****1234" has 11 characters, so it passes the length check.
        // The "*" then lets it skip pattern validation.
        if (phoneStr.length() < 11) {
            ToastUtil.showTost(this, "手机号不能少于11位");
            return;
        }
        if (!phoneStr.contains("*") && !PhoneUtils.isPhoneNum(phoneStr)) {
            ToastUtil.showTost(this, "请输入有效手机号码");
            return;
        }


        if (StringUtil.containsEmoji(nameStr)) {
            ToastUtil.showTost(this, "姓名不能添加表情");
            return;
        }
        if (StringUtil.containsEmoji(remark)) {
            ToastUtil.showTost(this, "备注不能添加表情");
            return;
        }
        if (StringUtil.containsEmoji(addr)) {
            ToastUtil.showTost(this, "地址不能添加表情");
            return;
        }
        if (StringUtil.containsEmoji(phoneStr)) {
            ToastUtil.showTost(this, "手机号码不能添加表情");
            return;
        }


        for (int i = 0; i < customInfoList.size(); i++) {
            CustomerInfo infoCustom = customInfoList.get(i);
            if (StringUtil.containsEmoji(infoCustom.getColumnVal())) {
                ToastUtil.showTost(this, infoCustom.getColumnName() + "不能添加表情");
                return;
            }
        }


        if (NetUtil.isAvailableNetWork(this)) {
            if (!isManualIuput) {
                // a masked phone number is not sent back
                if (phoneStr.contains("*")) {
                    // The empty strings fill presenter parameters that this screen never sets. The
                    // phone argument is also empty here because the number is masked.
                    presenter.submitMember(this, memberId, "", nameStr, birthdayStr, "", "", addr, sexStr, remarkStr, headFile, customInfoList);
                } else {
                    presenter.submitMember(this, memberId, "", nameStr, birthdayStr, phoneStr, "", addr, sexStr, remarkStr, headFile, customInfoList);
                }

            } else {
                // Manual entry sends isConfirm, so a resubmission from the confirmation dialog
                // carries the user's approval.
                presenter.submitManualMem(this, nameStr, birthdayStr, phoneStr, "", addr, sexStr, remarkStr, headFile, isConfirm, customInfoList);
            }
        } else {
            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result goes to cropping only on RESULT_OK. A gallery result goes to cropping
        // whenever an intent comes back. A crop result is decoded only when it succeeded and
        // imageUri was set by startPhotoZoom.
        switch (requestCode) {
            //拍照后调用，照片保存在临时文件中
            case TAKE_PICTURE:
                isMustLoad = false;
                File picture = new File(Environment.getExternalStorageDirectory()
                        + "/image.jpg");
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(picture));
                }
                break;
            //选择照片时调用，并返回了URI
            case CHOOSE_PICTURE:
                isMustLoad = false;
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            //裁剪照片后调用
            case CROP_PICTURE:
                if (resultCode == RESULT_OK && imageUri != null) {
                    decodeUriAsBitmap(imageUri);
                }
                break;
            default:
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 将图片裁剪为720*720的大小。
     * 调用系统自带的裁切照片功能
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a square 1:1 crop at 720 by 720, saved as JPEG.
        // Because return-data is false, the image is read from imageUri rather than from the
        // result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 720);
        intent.putExtra("outputY", 720);

        // imageUri is set before the crop starts, so the CROP_PICTURE branch can find the output
        // file.
        imageUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/head.jpg");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);

        startActivityForResult(intent, CROP_PICTURE);
    }


    /**
     * Opens the URI through the content resolver and decodes it. The bitmap, or null, is shown in
     * the head view. A decoded bitmap is also saved as head_temp.jpg and becomes headFile. A
     * missing file returns null, and the stream is always closed in the finally block.
     */
    public Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(is);
            head.setImageBitmap(bitmap);
            if (bitmap != null) {
                headFile = copyHeaderToLocal(this, "head_temp.jpg", bitmap);

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    private void setPicToView(Intent picdata) {
        // Reads a bitmap returned inline under the "data" extra, then shows it and saves it in the
        // same way as decodeUriAsBitmap.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap newPhoto = bundle.getParcelable("data");
            head.setImageBitmap(newPhoto);
            if (newPhoto != null) {
                headFile = copyHeaderToLocal(this, "head_temp.jpg", newPhoto);
            }
        }
    }

    /**
     * The directory is a sibling of the app's files directory. For example, "/a/b/files" loses its
     * last segment to become "/a/b", and "/Header" is then added. Any older file with the same
     * name is deleted, and the bitmap is written as JPEG at quality 100. The result is the file,
     * or null when the bitmap is null or writing fails.
     */
    public File copyHeaderToLocal(Context ctx, String fileName, Bitmap bitmap) {
        String path = ctx.getFilesDir().getPath();
        path = path.substring(0, path.lastIndexOf("/"));
        path = path + "/Header";
        File filePath = new File(path);
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        if (bitmap != null) {
            File file = new File(path, fileName);

            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                return file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }



    public void onMonthDayPicker() {
        DatePicker picker = new DatePicker(this, 2);
        picker.setOnDatePickListener(new DatePicker.OnMonthDayPickListener() {
            @Override
            public void onDatePicked(String month, String day) {
                // The birthday is stored as month-day text, so "03" and "15" become "03-15". Only
                // row 2, the birthday row, is redrawn.
                String monthDay = month + "-" + day;
                birthday = monthDay;
                memberDetailData.setBirthday(monthDay);
                mAdapter.notifyItemChanged(2);
            }
        });
        picker.show();
    }


}
