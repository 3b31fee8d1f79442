/*
 * Holds one WeChat customer's details and carries them between screens through Parcel. The Parcel
 * constructor reads fields in exactly the sequence writeToParcel writes them, so adding, removing
 * or reordering a field means changing both methods in step; a mismatch shifts every later read
 * and corrupts the object. Seven setters allow edits to name, phone, birthday, sex, address,
 * remark and WeChat id before the object is passed on. The other fields can be filled only by the
 * JSON parser or by the Parcel constructor.
 */
package com.brarelor.app.module.wxCus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarelor.app.module.member.model.CustomerInfo;
import com.brarelor.app.module.tools.model.TagBean;

import java.util.List;

/**
 * Reply of /wxcustomer/getDetail: one WeChat customer's details. Also handed to the edit screen as
 * the "memberData" extra.
 */
public class WxCusDetailData implements Parcelable {
    /**
     * Kept in the parcel, so a receiving screen can still read the reply state.
     */
    private String state;
    private String customerId;
    private String name;
    private String phone;
    private String birthday;
    private String sex;
    private String address;
    private String remark;
    private String remarkName;
    private String wechatId;
    private String headUrl;
    private String headDetailUrl;
    private String snapshot;
    private String registTime;
    private String deptName;
    /**
     * The only primitive field: it is written with writeInt and read with readInt, and it reads as
     * 0 when the reply leaves it out.
     */
    private int source;
    private String saleStage;
    private String staffId;
    private String staffName;
    private List<CustomerInfo> customData;
    private List<TagBean> tagList;

    /**
     * The empty constructor leaves every field null or 0 until the JSON parser or a caller fills
     * it.
     */
    public WxCusDetailData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected WxCusDetailData(Parcel in) {
        state = in.readString();
        customerId = in.readString();
        name = in.readString();
        phone = in.readString();
        birthday = in.readString();
        sex = in.readString();
        address = in.readString();
        remark = in.readString();
        remarkName = in.readString();
        wechatId = in.readString();
        headUrl = in.readString();
        headDetailUrl = in.readString();
        snapshot = in.readString();
        registTime = in.readString();
        deptName = in.readString();
        // Must stay between deptName and saleStage in both methods, because readInt consumes four
        // bytes where readString would consume a length-prefixed string.
        source = in.readInt();
        saleStage = in.readString();
        staffId = in.readString();
        staffName = in.readString();
        // Each typed list needs its element type's CREATOR; a null list written by writeTypedList
        // comes back as null rather than empty.
        customData = in.createTypedArrayList(CustomerInfo.CREATOR);
        tagList = in.createTypedArrayList(TagBean.CREATOR);
    }

    /**
     * Setters exist only for fields an edit form changes; the ids, avatars, staff and tag data
     * stay as loaded.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getState() {
        return state;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHeadDetailUrl() {
        return headDetailUrl;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getRegistTime() {
        return registTime;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getSource() {
        return source;
    }

    public String getSaleStage() {
        return saleStage;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public List<CustomerInfo> getCustomData() {
        return customData;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    /**
     * Parcelable requires this static CREATOR so that getParcelableExtra can rebuild the object
     * from the "memberData" extra.
     */
    public static final Creator<WxCusDetailData> CREATOR = new Creator<WxCusDetailData>() {
        @Override
        public WxCusDetailData createFromParcel(Parcel in) {
            return new WxCusDetailData(in);
        }

        @Override
        public WxCusDetailData[] newArray(int size) {
            return new WxCusDetailData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read order of the Parcel constructor above.
        dest.writeString(state);
        dest.writeString(customerId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(birthday);
        dest.writeString(sex);
        dest.writeString(address);
        dest.writeString(remark);
        dest.writeString(remarkName);
        dest.writeString(wechatId);
        dest.writeString(headUrl);
        dest.writeString(headDetailUrl);
        dest.writeString(snapshot);
        dest.writeString(registTime);
        dest.writeString(deptName);
        dest.writeInt(source);
        dest.writeString(saleStage);
        dest.writeString(staffId);
        dest.writeString(staffName);
        // writeTypedList writes each element through its own writeToParcel, so CustomerInfo and
        // TagBean must keep their formats matched as well.
        dest.writeTypedList(customData);
        dest.writeTypedList(tagList);
    }
}
