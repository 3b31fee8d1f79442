/*
 * Shows a WeChat customer's record for editing and sends the changes to the server. The customer
 * arrives as a parcelable intent extra, and initData copies its values into fields. The record and
 * its custom-column list then go to the RecyclerView adapter, which reports edits back through
 * saveEditData, showGenderSelectDialog and onMonthDayPicker. The save button runs submitMember,
 * which validates the fields and calls the presenter; the presenter's answer comes back in
 * onSubmitMember. The avatar flow chains three activity results: camera or gallery, then a system
 * crop writing to a fixed file, then decoding that file into headFile for upload.
 */
package com.brarelor.app.module.wxCus.layout;

import android.app.DatePickerDialog;
import android.content.Context;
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
import com.brarelor.app.config.Constant;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.MemberRefreshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.model.CustomerInfo;
import com.brarelor.app.module.member.model.MemberCustomColumn;
import com.brarelor.app.module.wxCus.Interface.WxCusEditInterface;
import com.brarelor.app.module.wxCus.adapter.WxCusEditAdapter;
import com.brarelor.app.module.wxCus.model.WxCusDetailData;
import com.brarelor.app.module.wxCus.presenter.WxCusEditPresenter;
import com.brarelor.app.utils.Glide.GlideUtils;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.PhoneUtils;
import com.brarelor.app.utils.StringUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 摘要:微信客户编辑界面
 * 
 */
public class WxCusEditActivity extends BaseActivity implements WxCusEditInterface{
	@InjectView(R.id.back) RelativeLayout back;
	@InjectView(R.id.btn_top_bar_right) TextView btnTopBarRight;
	@InjectView(R.id.tx_top_bar) TextView txTopBar;
    @InjectView(R.id.top_bar_line) View topBarLine;

	@InjectView(R.id.head)CircleImageView head;
	@InjectView(R.id.head_edit) ImageView headEdit;

    private String customerId; //客户id
    private String remarkName; //备注名称
    private String wechatId; //微信号
    private String name; //姓名
    private int gender;//性别
    private String phone; //手机号
    private String addr; //地址
    private String remark; //备注信息
    private MemberCustomColumn customColumns;
    private WxCusDetailData memberDetailData;
    private WxCusEditAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private WxCusEditPresenter presenter; //Presenter

    private  boolean isConfirm = false;
    /**
     * Set to false when a camera or gallery result comes back, whether or not a crop follows.
     */
    public boolean isMustLoad = true;

    /**
     * Request codes that onActivityResult uses to tell the three chained results apart.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int CHOOSE_PICTURE = 2;
    private static final int CROP_PICTURE = 3;
    /**
     * Fixed file URI the crop activity writes to; set in startPhotoZoom and read when the crop
     * result arrives.
     */
    private Uri imageUri;
    
    /**
     * Stays null until a cropped bitmap has been written to local storage; it is passed to the
     * presenter on save either way.
     */
    File headFile = null;
    
    /**
     * Set after a successful save so that onDestroy posts another refresh event.
     */
    Boolean memberRefreshFlag = false;

    String phoneStrTemp = "";
    boolean submitPhone = true;

    String shopId = "";

    private String birthday = "";

    private DatePickerDialog datePickerDialog;
    
    /**
     * Starts empty and is replaced by the customer's own list in initData, so the adapter,
     * saveEditData and the submit all share the same CustomerInfo objects.
     */
    private List<CustomerInfo> customInfoList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_edit2);
		// Views must be injected before initView uses them.
		ButterKnife.inject(this);
		initView();
        initData();
	}

	private void initView() {
		topBarLine.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        btnTopBarRight.setVisibility(View.VISIBLE);
        btnTopBarRight.setBackgroundResource(R.drawable.btn_top_save);
		GlideUtils.LoadRes(this, R.mipmap.touxiang_blue_big, head);
        calendar = Calendar.getInstance();
	}

	private void initData(){
        // When this extra is absent, the adapter is built with null and every field keeps its
        // default.
        memberDetailData = getIntent().getParcelableExtra("memberData");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(mAdapter = new WxCusEditAdapter(mRecyclerView.getContext(),memberDetailData,customInfoList,this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        presenter = new WxCusEditPresenter(this);
        if(memberDetailData != null){
            mAdapter.memberDetailData = memberDetailData;
            customerId = memberDetailData.getCustomerId();
            if (!TextUtils.isEmpty(memberDetailData.getHeadUrl())) {
                GlideUtils.LoadImg(this, memberDetailData.getHeadUrl(), head);
            }
            name  = memberDetailData.getName();
            phone  = memberDetailData.getPhone();
            //获取日期
            if(memberDetailData.getBirthday()!=null){
                birthday = memberDetailData.getBirthday();
            }

            // Sex is stored as a numeric string; the gender dialog writes it back as which+1, so
            // the first option is 1 and the second is 2.
            gender =  Integer.parseInt(memberDetailData.getSex());
            remark  = memberDetailData.getRemark();
            addr = memberDetailData.getAddress();
            remarkName = memberDetailData.getRemarkName();
            wechatId = memberDetailData.getWechatId();
            if(memberDetailData.getCustomData() != null){
                customInfoList = memberDetailData.getCustomData();
                mAdapter.customInfoList = customInfoList;
            }
            mAdapter.notifyDataSetChanged();
        }
        txTopBar.setText("编辑会员");
	}

    /**
     * Stores a value typed into an adapter row, keyed by row position. Rows 0 to 7 are fixed
     * fields, and each later row is a custom column, so position 9 edits customInfoList entry 1.
     * Row 0 updates only the remarkName field and leaves memberDetailData untouched, which is what
     * lets submitMember detect a changed remark by comparing the two.
     */
    public void saveEditData(int position,String value){
        if(position == 0){ //微信备注
            this.remarkName  = value;
        }else if(position == 1){  //微信号
            this.wechatId = value;
            memberDetailData.setWechatId(value);
        }else if(position == 2){  //手机号
            this.phone  = value;
            memberDetailData.setPhone(value);
        }else if(position == 3){  //姓名
            this.name = value;
            memberDetailData.setName(value);
        }else if(position == 4|| position == 5){// 生日 性别
        }else if(position == 6){  //地址
            this.addr = value;
            memberDetailData.setAddress(value);
        }else if(position == 7){  //备注
            this.remark = value;
            memberDetailData.setRemark(value);
        }else{
            int index = position - 8;
            // Positions past the end of the custom list are dropped instead of throwing.
            if(index < customInfoList.size()){
                CustomerInfo customInfo = customInfoList.get(index);
                customInfo.setColumnVal(value);
            }
        }
    }

    /***********************************自定义控件点击事件****************************************/
	@OnClick({R.id.back,R.id.btn_top_bar_right,R.id.head_edit})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_top_bar_right:
            submitMember();
			break;
        case R.id.head_edit:
            // Null button texts remove the standard buttons, leaving only the list.
            final CustomDialog.Builder customBuilder = MultiDialog.getAlertDialog(this, null);
            customBuilder.setPositiveButton(null, null);
            customBuilder.setNegativeButton(null, null);
            customBuilder.setNeutralButtonText(null, null);
            customBuilder.setList(this, new String[]{getString(R.string.shop_user_dialog_shoot),getString(R.string.shop_user_dialog_photo_choose)}, new CustomDialog.OnListItemClickListener() {
                @Override
                public void onListItemClick(int which, CustomDialog dialog) {
                    switch (which) {
                        case 0:// 拍照
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 指定调用相机拍照后照片的储存路径
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg")));
                            startActivityForResult(intent, TAKE_PICTURE);
                            break;
                        case 1:// 从相册选择
                            Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                            intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent2, CHOOSE_PICTURE);
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                }
            });
            CustomDialog customDialog = customBuilder.create();
            customDialog.show();
            break;
		default:
			break;
		}
	}

	//保存客户信息回调
    @Override
    public void onSubmitMember(StatusData statusData) {
        ToastUtil.showTost(this, statusData.getInfo());
        if (statusData.getState().equals("1")) {
            EventBus.getDefault().post(new MemberRefreshEvent());
            memberRefreshFlag = true;
            //更新信息
            setResult(Constant.MEMBER_DETAIL_TO_EDIT);
            finish();
        } else {
            if (statusData != null) {
                ToastUtil.showTost(this, statusData.getInfo());
            } else {
                ToastUtil.showTost(this, "网络连接失败，请稍后再试");
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with onSubmitMember: after a successful save the refresh event is posted once
        // there and once more here, then the flag is cleared.
        if(memberRefreshFlag){
            EventBus.getDefault().post(new MemberRefreshEvent());
            memberRefreshFlag = false;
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
    public void loadDataView(Object data) {
    }

    /**
     * Lists the two genders. The chosen index is stored as which+1 on both the field and the
     * record, and only row 5 is redrawn.
     */
    public void showGenderSelectDialog(){
        final String[] genderName = {"男","女"};
        CustomDialog.Builder customBuilder = MultiDialog.getAlertDialog(this, null);
        customBuilder.setPositiveButton(null, null);
        customBuilder.setNegativeButton(null, null);
        customBuilder.setNeutralButtonText(null, null);
        customBuilder.setScrollList(this, genderName, new CustomDialog.OnListItemClickListener() {
            @Override
            public void onListItemClick(int which, CustomDialog dialog) {
                // Picking the second entry (which = 1) stores gender 2.
                int genderFlag = which+1;
                gender = genderFlag;
                memberDetailData.setSex(genderFlag+"");
                mAdapter.memberDetailData.setSex(genderFlag+"");
                mAdapter.notifyItemChanged(5);
                dialog.dismiss();
            }
        });
        customBuilder.show();
    }

	/** 提交客户信息*/
	public void  submitMember(){
		String nameStr = name;
        String birthdayStr = birthday;
		String phoneStr = phone;
		String sexStr =gender+"";
		String remarkStr = remark;
		String userId = SharePeferenceHelper.getUserId();
        if(!memberDetailData.getRemarkName().equals(remarkName)) { //修改了微信备注
            if (!userId.equals(memberDetailData.getStaffId())) {
                ToastUtil.showTost(this, "微信备注只能由关联的员工修改");
                return;
            }else{  //员工修改了微信备注
                //微信备注不能为空
                if (remarkName.replace(" ", "").equals("")) { //去掉空字符--判断是否为空
                    ToastUtil.showTost(this, "微信备注不能为空");
                    return;
                }
            }
        }
		if(TextUtils.isEmpty(remarkName)){
			ToastUtil.showTost(this, "请输入微信备注");
		}else if(TextUtils.isEmpty(name)){
			ToastUtil.showTost(this, "请输入姓名");
        }else if(StringUtil.containsEmoji(remarkName)){
            ToastUtil.showTost(this, "微信备注不能添加表情");
        }else if(StringUtil.containsEmoji(wechatId)){
            ToastUtil.showTost(this, "微信号不能添加表情");
        }else if((phoneStr!=null&&!phoneStr.contains("*")&&!phoneStr.equals("")) && !PhoneUtils.isPhoneNum(phoneStr)){
			ToastUtil.showTost(this, "请输入有效手机号码");
		}else if(StringUtil.containsEmoji(nameStr)){
            ToastUtil.showTost(this, "姓名不能添加表情");
        }else if(StringUtil.containsEmoji(remark)){
            ToastUtil.showTost(this, "备注不能添加表情");
        }else if(StringUtil.containsEmoji(addr)){
            ToastUtil.showTost(this, "地址不能添加表情");
        }else if(StringUtil.containsEmoji(phoneStr)){
            ToastUtil.showTost(this, "手机号码不能添加表情");
        } else{
            // Custom columns are checked last, and the message names the first column whose value
            // contains an emoji.
            for(int i = 0;i<customInfoList.size();i++){
                CustomerInfo info = customInfoList.get(i);
                if(StringUtil.containsEmoji(info.getColumnVal())){
                    ToastUtil.showTost(this, info.getColumnName()+"不能添加表情");
                    return;
                }
            }
            String remarkNamePara = remarkName;
            // When the current user is not the linked staff member, the remark is sent empty; a
            // changed remark from such a user was already refused above.
            if(!userId.equals(memberDetailData.getStaffId())){ //非关联的员工编辑客户，备注就不发给服务器
                remarkNamePara = "";
            }

			if (NetUtil.isAvailableNetWork(this)) {
                // A null or masked phone is sent as null instead of the masked string.
                if(phoneStr!=null&&!phoneStr.contains("*")) {
                    presenter.submitWxCus(this, "" + customerId, remarkNamePara, wechatId, nameStr, birthdayStr, phoneStr, addr, sexStr, remarkStr, headFile, customInfoList);
                }else{
                    presenter.submitWxCus(this, "" + customerId, remarkNamePara, wechatId, nameStr, birthdayStr, null, addr, sexStr, remarkStr, headFile, customInfoList);
                }
        	} else {
        		ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
        	}
		}
	}

    /**
     * 拍照、相册选择及裁剪的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results both lead into startPhotoZoom; the crop result then decodes
        // the fixed crop file into the avatar.
        switch (requestCode) {
            case TAKE_PICTURE:
                isMustLoad = false;
                // A cancelled camera shot stops here, while the gallery branch checks for returned
                // data instead of resultCode.
                if (resultCode != RESULT_OK) {
                    break;
                }
                File temp = new File(Environment.getExternalStorageDirectory()
                        + "/image.jpg");
                startPhotoZoom(Uri.fromFile(temp));
                break;
            case CHOOSE_PICTURE:
                isMustLoad = false;
                if (data != null) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            case CROP_PICTURE:
                if (resultCode == RESULT_OK && imageUri != null) {
                    decodeUriAsBitmap(imageUri);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪原图的时候用这种方法（解决方案1）
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 720);
        intent.putExtra("outputY", 720);

        imageUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/head.jpg");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);

        startActivityForResult(intent, CROP_PICTURE);
    }

    /**
     * 加载原图
     * @param uri
     * @return
     */
    public Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(is);
            // The view is set before the null check, so a failed decode clears the avatar image.
            head.setImageBitmap(bitmap);
            if (bitmap != null) {
                headFile = copyHeaderToLocal(WxCusEditActivity.this, "head_temp.jpg", bitmap);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = null;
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

    /**
     * 裁剪原图的时候用这种方法  (解决方案2)
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            head.setImageBitmap(photo);
            if (photo != null) {
                headFile = copyHeaderToLocal(WxCusEditActivity.this, "head_temp.jpg", photo);
            }
        }
    }

    /**
     * 裁剪后原生保存本地 file
     * @param ctx
     * @param fileName
     * @param bitmap
     * @return
     */
    public File copyHeaderToLocal(Context ctx, String fileName, Bitmap bitmap) {
        String path = ctx.getFilesDir().getPath();
        int normalEnd = path.lastIndexOf("/");
        // Dropping the last path segment moves up one level: /a/b/files becomes /a/b, and then
        // /a/b/Header.
        path = path.substring(0, normalEnd);
        path = path + "/Header";
        File filePath = new File(path);
        if (!filePath.exists()) {
            // mkdir creates only the last level, which is enough because its parent already
            // exists.
            filePath.mkdir();
        }
        if (bitmap != null) {
            File file = new File(path, fileName);
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                return file;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 选择生日
     */
    Calendar calendar;
    /**
     * Opens a month-and-day picker with no year. The pick is stored as month-dash-day (month "3"
     * and day "15" give "3-15") on both the field and the record, and only row 4 is redrawn.
     */
    public void onMonthDayPicker() {
        // 2: 月-日 选择模式
        final DatePicker picker = new DatePicker(this, 2);
        picker.setOnDatePickListener(new DatePicker.OnMonthDayPickListener() {
            @Override
            public void onDatePicked(String month, String day) {
                String birthday = month + "-" + day;
                WxCusEditActivity.this.birthday = birthday;
                memberDetailData.setBirthday(birthday);
                mAdapter.notifyItemChanged(4);
            }
        });
        picker.show();
    }
}
