/*
 * Shows the signed-in user's profile screen. Header text and role-based visibility come from
 * stored preferences and permission flags, while balance and member details arrive later through
 * MyInfoInterface callbacks from MyInfoFragmentPresenter. Views must be injected before initHead
 * runs, so onCreateView injects, fills the header, then builds the presenter and requests the
 * balance. Changing the head image runs as a chain of activity results: camera or gallery, then a
 * square crop that returns a bitmap, which is written to a private file and passed to the
 * presenter for upload.
 */
package com.brarelor.app.module.mine.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.main.layout.LazyFragment;
import com.brarelor.app.module.mine.Interface.MyInfoInterface;
import com.brarelor.app.module.mine.model.BalanceData;
import com.brarelor.app.module.mine.model.MemberInfosData;
import com.brarelor.app.module.mine.presenter.MyInfoFragmentPresenter;
import com.brarelor.app.module.rechargeCenter.layout.RechargeCenterActivity;
import com.brarelor.app.module.wxCus.layout.MyWxCusActivity;
import com.brarelor.app.utils.Glide.GlideUtils;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyInfoFragment extends LazyFragment implements MyInfoInterface {

    /**
     * Static, so every instance shares the Context from the latest newInstance call, and it
     * outlives the fragment.
     */
    private static Context context = null;
    /**
     * Starts true and is set to false by any of the three picture request codes in
     * onActivityResult.
     */
    public boolean isMustLoad = true;

    public static MyInfoFragment newInstance(Context c) {
        MyInfoFragment newFragment = new MyInfoFragment();
        context = c;
        return newFragment;
    }

    /**
     * Both visibility hooks re-run initHead, so role, name and permission changes stored elsewhere
     * show up each time the page becomes visible again.
     */
    @Override
    public void onFirstUserVisible() {
        initHead();
    }

    @Override
    public void onUserVisible() {
        initHead();
    }

    @InjectView(R.id.btn_top_bar_left)
    ImageButton backBtn;
    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.top_bar_layout)
    RelativeLayout topBarLayout;
    @InjectView(R.id.rl_myinfo_headimg)
    RelativeLayout myinfoHeadLayout;
    @InjectView(R.id.civ_head)
    CircleImageView civHead;
    @InjectView(R.id.tv_name)
    TextView nameTv;
    @InjectView(R.id.tv_phone)
    TextView phoneTv;
    @InjectView(R.id.ll_myinfo_help)
    LinearLayout helpLl;
    @InjectView(R.id.ll_myinfo_suggestion)
    LinearLayout suggestionLl;
    @InjectView(R.id.ll_myinfo_setting)
    LinearLayout settingLl;
    @InjectView(R.id.ll_myinfo_rechargeCenter)     // rechargeCenter
            LinearLayout rechargeCenterLl;
    @InjectView(R.id.prject_introduce)
    LinearLayout prjectIntroduce;
    @InjectView(R.id.ll_zone_manage)
    LinearLayout llZoneManage;
    @InjectView(R.id.new_version)                //新版本图标
            ImageView newVersion;
    @InjectView(R.id.tv_balance)
    TextView balanceTv;
    @InjectView(R.id.user_role)
    ImageView roleIcon;
    @InjectView(R.id.mer_name)
    TextView merNameTv;
    @InjectView(R.id.mer_name_ll)
    LinearLayout merNameLl;

    /**
     * Request codes that tie startActivityForResult calls to the branches of onActivityResult.
     * They must stay distinct, or a crop result would be handled as a camera result.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int CHOOSE_PICTURE = 2;
    private static final int CROP_PICTURE = 3;
    /**
     * Holds the last cropped head image written by copyHeaderToLocal, or null if writing failed.
     */
    File headFile = null;
    private MyInfoFragmentPresenter myInfoFragmentPresenter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters. Injection must finish before initHead touches the fields, and
     * initPresenter comes after it because the presenter's callbacks write into balanceTv and the
     * other views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onViewCreated(container, savedInstanceState);
        View view = inflater.inflate(R.layout.myinfo_layout, container, false);
        ButterKnife.inject(this, view);
        initHead();
        // Must follow ButterKnife.inject, since setting the click listener there makes civHead
        // clickable again.
        civHead.setClickable(false);//屏蔽修改头像功能
        initPresenter();
        return view;
    }

    /**
     * The presenter is created here only, so saveHeadfile depends on onCreateView having run. The
     * balance request ends in onGetBalance.
     */
    public void initPresenter() {
        myInfoFragmentPresenter = new MyInfoFragmentPresenter(this);
        myInfoFragmentPresenter.getBalanceInfo(getActivity());
    }

    /**
     * Rebuilds the header from preferences and permission flags on every call, so each call fully
     * decides which rows are visible and never depends on the previous state.
     */
    public void initHead() {
        backBtn.setVisibility(View.INVISIBLE);
        titleText.setText("我的");
        titleText.setTextColor(Color.WHITE);
        phoneTv.setText(SharePeferenceHelper.getUserName());
        nameTv.setText("" + SharePeferenceHelper.getPetName());//显示昵称
        topBarLayout.setBackgroundColor(getResources().getColor(R.color.back_ground));
        // Role "1" hides the merchant row; every other role shows it with the stored merchant
        // name.
        if (SharePeferenceHelper.getRole().equals("1")) {//总部不显示公司名字
            merNameLl.setVisibility(View.GONE);
        } else {
            merNameLl.setVisibility(View.VISIBLE);
            merNameTv.setText(SharePeferenceHelper.getMerchantName());
        }

        // Hidden first, then shown only when the rechargeCenter flag equals 1, so revoking that
        // flag hides the row on the next call.
        rechargeCenterLl.setVisibility(View.GONE);
        // Roles "1", "2", "3" and "5" each pick an icon; any other value leaves roleIcon with
        // whatever image it had.
        if (SharePeferenceHelper.getRole().equals("1")) {//角色图标
            roleIcon.setImageResource(R.mipmap.mine_role_zongbu);
        } else if (SharePeferenceHelper.getRole().equals("2")) {
            roleIcon.setImageResource(R.mipmap.mine_role_quyu);
        } else if (SharePeferenceHelper.getRole().equals("3")) {
            roleIcon.setImageResource(R.mipmap.mine_role_dianzhang);
        } else if (SharePeferenceHelper.getRole().equals("5")) {
            roleIcon.setImageResource(R.mipmap.mine_role_dianyuan);
        }

        if (AuthHelper.getAuth("rechargeCenter") == 1) {
            rechargeCenterLl.setVisibility(View.VISIBLE);// 充值中心显示
        }
        //话费余额显示
        if (AuthHelper.getAuth("canTel") == 1) {
            balanceTv.setVisibility(View.VISIBLE);
        } else {
            balanceTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Continues the head-image chain. A camera or gallery result goes to startPhotoZoom, and the
     * crop result goes to setPicToView. Unknown codes only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE://拍照回调
                isMustLoad = false;
                // Same path that clickHeadImg passed as EXTRA_OUTPUT, because the camera writes
                // the photo there instead of returning it in data.
                File temp = new File(Environment.getExternalStorageDirectory() + "/image.jpg");
                if (resultCode == Activity.RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(temp));
                }
                break;
            case CHOOSE_PICTURE://选择照片回调
                isMustLoad = false;
                // This branch checks only that data is present, not resultCode, before cropping
                // the chosen image's Uri.
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case CROP_PICTURE://裁剪图片回调
                isMustLoad = false;
                if (data != null) {
                    setPicToView(data);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Presenter callback for the request made in initPresenter; a null result leaves the previous
     * text in place.
     */
    @Override
    public void onGetBalance(BalanceData balanceData) {
        if (balanceData != null) {
            balanceTv.setText("话费余额:" + balanceData.getBalance());
        }
    }

    @OnClick(R.id.ll_myinfo_setting)//设置事件
    public void clickSettings() {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    @OnClick(R.id.ll_myinfo_suggestion)//意见建议页面
    public void clickAdvice() {
        startActivity(new Intent(getActivity(), SettingFeedbackActivity.class));
    }

    @OnClick(R.id.ll_myinfo_wxcus)//我的微信客户
    public void clickWxCus() {
        startActivity(new Intent(getActivity(), MyWxCusActivity.class));
    }

    @OnClick(R.id.ll_myinfo_about)//关于我们
    public void clickAbout() {
        startActivity(new Intent(getActivity(), SettingsAboutUsActivity.class));
    }

    @OnClick(R.id.ll_myinfo_rechargeCenter)//充值菜单
    public void clickRechargeCenter() {
        startActivity(new Intent(getActivity(), RechargeCenterActivity.class));
    }

    /**
     * Offers two list entries: index 0 starts the camera, index 1 opens the gallery. Both results
     * come back through onActivityResult.
     */
    @OnClick(R.id.civ_head)
    public void clickHeadImg() {
        //弹出对话框选择
        CustomDialog.Builder dialog = MultiDialog.getAlertDialog(getActivity(), null);
        dialog.setPositiveButton(null, null);
        dialog.setNegativeButton(null, null);
        dialog.setNeutralButtonText(null, null);
        dialog.setList(getActivity(), new String[]{getString(R.string.shop_user_dialog_shoot), getString(R.string.shop_user_dialog_photo_choose)},
                new CustomDialog.OnListItemClickListener() {
                    @Override
                    public void onListItemClick(int which, CustomDialog dialog) {
                        switch (which) {
                            case 0: //相机拍摄头像
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg")));
                                startActivityForResult(intent, TAKE_PICTURE);
                                break;
                            case 1: //相册选择头像
                                // intent was declared in case 0 and is in scope for the whole
                                // switch, so it is only reassigned here.
                                intent = new Intent(Intent.ACTION_PICK, null);//在相册中选取
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//图片形式
                                startActivityForResult(intent, CHOOSE_PICTURE);
                                break;
                            default:
                                break;
                        }
                        // Dismisses after any choice, including an index that matches neither
                        // case.
                        dialog.dismiss();
                    }
                });
        CustomDialog customDialog = dialog.create();
        customDialog.show();
    }

    /**
     * 剪切图片
     */
    public void startPhotoZoom(Uri uri) {
        // Requests a 1:1 crop scaled to 300 by 300 pixels, so every head image reaches
        // setPicToView at the same size.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Asks for the cropped bitmap inside the result's extras, which setPicToView reads under
        // the key "data".
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_PICTURE);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata) {
        // A missing extras bundle or bitmap leaves the head image unchanged and starts no upload.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap newPhoto = extras.getParcelable("data");
            if (newPhoto != null) {
                civHead.setImageBitmap(newPhoto);
                // A fixed file name means each crop replaces the previous temporary head file.
                headFile = copyHeaderToLocal(getActivity(), "head_temp.jpg", newPhoto);
                if (headFile != null) {
                    saveHeadfile(headFile);
                }
                civHead.setImageBitmap(newPhoto);
            }
        }
    }

    /**
     * 复制头像文件到本地
     */
    public File copyHeaderToLocal(Context context, String fileName, Bitmap bitmap) {
        // Drops the last path segment and adds "Header", so a files dir of /x/y/files becomes
        // /x/y/Header.
        String path = context.getFilesDir().getPath();
        path = path.substring(0, path.lastIndexOf("/"));
        path = path + "/Header";
        File filePath = new File(path);
        if (!filePath.exists()) {
            // mkdir creates only the last level, which works because the parent is the directory
            // just derived from getFilesDir.
            filePath.mkdir();
        }
        if (bitmap != null) {
            path = path + "/";
            File file = new File(path, fileName);
            // An older file is deleted first, so the new stream starts empty.
            if (file.exists()) {//文件存在则删除
                file.delete();
            }
            // Returns null when the bitmap is null, when the file cannot be opened, or when
            // closing fails; callers must check for null before use.
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fos != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                return file;
            }
            return null;
        }
        return null;
    }

    /**
     * 有网络时上传头像文件到服务器，否则提示网络错误
     */
    private void saveHeadfile(File file) {
        // The check happens before the presenter call, so without a network no file is sent and
        // only a toast appears.
        if (NetUtil.isAvailableNetWork(getActivity())) {//判断网络
            myInfoFragmentPresenter.saveHeadImg(getActivity(), file);
        } else {
            ToastUtil.showTost(getActivity(), getResources().getString(R.string.connect_network_error));
        }
    }

    /**
     * Presenter callback. The name is turned into text by concatenation, the phone field is
     * refreshed from preferences, and Glide loads the head image URL into civHead.
     */
    @Override
    public void loadDataView(MemberInfosData memberInfosData) {
        if (memberInfosData != null) {
            nameTv.setText("" + memberInfosData.getName());
            phoneTv.setText(SharePeferenceHelper.getUserName());
            // 加载头像
            GlideUtils.LoadImg(getActivity(), memberInfosData.getHeadPortraitUrl(), civHead);
        }
    }

    @Override
    public void showLoading() {
        showProgress();// 显示loading
    }

    @Override
    public void hideLoading() {
        dismissProgres();// 隐藏loading
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the injector's reset, which nulls the view fields; code reached after this point
        // must not assume they exist.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.prject_introduce)
    public void onClick() {
        Intent intent = new Intent(getActivity(), ProjectInfoActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.ll_zone_manage)//当前区域
    public void toZoneManage() {
        getActivity().startActivity(new Intent(getActivity(), ManageZoneActivity.class));
    }

    @OnClick(R.id.user_guide_layout)//用户指南
    public void toUserGuide() {
        Intent intent = new Intent(getActivity(), UserGuideActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 设置是否显示新版本图标
     */
    public void setNewVersionVisibility(boolean isShow) {
        // newVersion is null before onCreateView injects and after onDestroyView resets, so calls
        // made at those times are ignored.
        if (newVersion != null) {
            if (isShow) {
                newVersion.setVisibility(View.VISIBLE);
            } else {
                newVersion.setVisibility(View.GONE);
            }
        }
    }
}
