/*
 * Carries one column's number, name and value for a customer, and is Parcelable so
 * MemberDetailData can write a list of them into a Parcel. The Parcel constructor must read the
 * three strings in the order writeToParcel writes them. CREATOR is what createTypedArrayList uses
 * to rebuild each item.
 */
package com.brarelor.app.module.member.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer's value for one custom column.
 */
public class CustomerInfo implements Parcelable {
    private String columnNo;
    private String columnName;
    private String columnVal;

    public CustomerInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CustomerInfo(Parcel in) {
        // Adding or reordering a field here without the same change in writeToParcel makes the
        // values land in the wrong fields, e.g. name read into columnNo.
        columnNo = in.readString();
        columnName = in.readString();
        columnVal = in.readString();
    }

    public void setColumnNo(String columnNo) {
        this.columnNo = columnNo;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnVal(String columnVal) {
        this.columnVal = columnVal;
    }

    public String getColumnNo() {
        return columnNo;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnVal() {
        return columnVal;
    }

    /**
     * The platform looks this field up by the name CREATOR, so it must stay public, static and
     * named this way.
     */
    public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
        @Override
        public CustomerInfo createFromParcel(Parcel in) {
            return new CustomerInfo(in);
        }

        @Override
        public CustomerInfo[] newArray(int size) {
            return new CustomerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(columnNo);
        dest.writeString(columnName);
        dest.writeString(columnVal);
    }
}
