package com.brarelor.app.module.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One staff account as the account detail request returns it. It is Parcelable because the detail
 * screen hands it to the account editor as an Intent extra.
 */
public class AccountDetailData implements Parcelable {
    private String state;
    private String info;
    private int accountId;
    private String name;
    private String loginName;
    /**
     * 1 head office, 2 area manager, 3 store manager, 5 clerk.
     */
    private int role;
    private int deptId;
    /**
     * 0 disabled, 1 enabled.
     */
    private int enabled;

    public AccountDetailData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AccountDetailData(Parcel in) {
        state = in.readString();
        info = in.readString();
        accountId = in.readInt();
        name = in.readString();
        loginName = in.readString();
        role = in.readInt();
        deptId = in.readInt();
        enabled = in.readInt();
    }

    public String getState() {
        return state;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public String getLoginName() {
        return loginName;
    }

    public int getRole() {
        return role;
    }

    public int getDeptId() {
        return deptId;
    }

    public int getEnabled() {
        return enabled;
    }

    public static final Creator<AccountDetailData> CREATOR = new Creator<AccountDetailData>() {
        @Override
        public AccountDetailData createFromParcel(Parcel in) {
            return new AccountDetailData(in);
        }

        @Override
        public AccountDetailData[] newArray(int size) {
            return new AccountDetailData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeString(state);
        dest.writeString(info);
        dest.writeInt(accountId);
        dest.writeString(name);
        dest.writeString(loginName);
        dest.writeInt(role);
        dest.writeInt(deptId);
        dest.writeInt(enabled);
    }
}
