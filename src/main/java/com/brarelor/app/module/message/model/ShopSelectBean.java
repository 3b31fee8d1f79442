/*
 * Carries a shop's name, id and selection flag, and writes and reads them through an Android
 * Parcel so the entry can be passed wherever a Parcelable is accepted.
 */
package com.brarelor.app.module.message.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopSelectBean implements Parcelable {
    private String name;
    private String shopId;
    private boolean isSelected = false;

    /**
     * Reads the fields in the same order writeToParcel writes them (name, id, flag); changing one
     * order without the other mixes up the values.
     */
    protected ShopSelectBean(Parcel in) {
        name = in.readString();
        shopId = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isSelected = in.readByte() != 0;
    }

    public ShopSelectBean(String shopName,String shopId, boolean isSelected) {
        this.name = shopName;
        this.shopId = shopId;
        this.isSelected = isSelected;
    }

    public String getShopName() {
        return name;
    }

    public void setShopName(String shopName) {
        this.name = shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Android rebuilds instances through this static field; newArray only allocates, so every slot
     * starts as null.
     */
    public static final Creator<ShopSelectBean> CREATOR = new Creator<ShopSelectBean>() {
        @Override
        public ShopSelectBean createFromParcel(Parcel in) {
            return new ShopSelectBean(in);
        }

        @Override
        public ShopSelectBean[] newArray(int size) {
            return new ShopSelectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(shopId);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
