/*
 * Holds one member's details, with custom column values and tags, and is Parcelable so a whole
 * instance can go into an Intent. writeToParcel writes the fields in a fixed order, with the two
 * typed lists last, and the Parcel constructor reads them back in exactly that order, so the two
 * must always change together. Only name, phone, birthday, gender, addr and remark have setters;
 * every other field is set only when the reply is read or the Parcel is unpacked.
 */
package com.brarelor.app.module.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarelor.app.module.tools.model.TagBean;

import java.util.List;

/**
 * Reply of /mem/getMemberDetail: one member's details. Also handed to the edit screen as the
 * "memberData" extra.
 */
public class MemberDetailData implements Parcelable {
    private String state;
    private String memberId;
    private String name;
    private String phone;
    private String birthday;
    /**
     * gender is a String and sex an int; they are separate fields and both go through the parcel
     * in their own slots.
     */
    private String gender;
    private int sex;
    private String addr;
    private String remark;
    private String headUrl;
    private String headDetailUrl;
    private String registTime;
    private String registShopName;
    private int source;
    private String saleStage;
    private String accountId;
    private String accountName;
    private String isClaim;
    /**
     * Both lists are written with writeTypedList, so their items must be Parcelable and are
     * rebuilt through CustomerInfo.CREATOR and TagBean.CREATOR.
     */
    private List<CustomerInfo> customData;
    private List<TagBean> tagList;

    public MemberDetailData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected MemberDetailData(Parcel in) {
        state = in.readString();
        memberId = in.readString();
        name = in.readString();
        phone = in.readString();
        birthday = in.readString();
        gender = in.readString();
        // readInt here pairs with writeInt(sex) in the same slot; reading a string instead would
        // shift every later field.
        sex = in.readInt();
        addr = in.readString();
        remark = in.readString();
        headUrl = in.readString();
        headDetailUrl = in.readString();
        registTime = in.readString();
        registShopName = in.readString();
        source = in.readInt();
        saleStage = in.readString();
        accountId = in.readString();
        accountName = in.readString();
        isClaim = in.readString();
        // A list written as null comes back as null rather than empty, since writeTypedList marks
        // a null list and createTypedArrayList returns null for it.
        customData = in.createTypedArrayList(CustomerInfo.CREATOR);
        tagList = in.createTypedArrayList(TagBean.CREATOR);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getState() {
        return state;
    }

    public String getMemberId() {
        return memberId;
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

    public String getGender() {
        return gender;
    }

    public int getSex() {
        return sex;
    }

    public String getAddr() {
        return addr;
    }

    public String getRemark() {
        return remark;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHeadDetailUrl() {
        return headDetailUrl;
    }

    public String getRegistTime() {
        return registTime;
    }

    public String getRegistShopName() {
        return registShopName;
    }

    public int getSource() {
        return source;
    }

    public String getSaleStage() {
        return saleStage;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getIsClaim() {
        return isClaim;
    }

    public List<CustomerInfo> getCustomData() {
        return customData;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    /**
     * Looked up by name when an Intent extra is unpacked; it calls the Parcel constructor above.
     */
    public static final Creator<MemberDetailData> CREATOR = new Creator<MemberDetailData>() {
        @Override
        public MemberDetailData createFromParcel(Parcel in) {
            return new MemberDetailData(in);
        }

        @Override
        public MemberDetailData[] newArray(int size) {
            return new MemberDetailData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the contract with the Parcel constructor: 18 scalar fields, then
        // customData, then tagList.
        dest.writeString(state);
        dest.writeString(memberId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(birthday);
        dest.writeString(gender);
        dest.writeInt(sex);
        dest.writeString(addr);
        dest.writeString(remark);
        dest.writeString(headUrl);
        dest.writeString(headDetailUrl);
        dest.writeString(registTime);
        dest.writeString(registShopName);
        dest.writeInt(source);
        dest.writeString(saleStage);
        dest.writeString(accountId);
        dest.writeString(accountName);
        dest.writeString(isClaim);
        // The lists go last so a change in their item layout cannot shift the scalar fields before
        // them.
        dest.writeTypedList(customData);
        dest.writeTypedList(tagList);
    }
}
