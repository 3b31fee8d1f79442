package com.brarelor.app.module.tools.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag (a customer tag, a sales stage or a customer level). Parcelable because tag lists travel
 * between screens as the "tagList" extra.
 */
public class TagBean implements Parcelable {
    private String tagId;
    private String tagName;
    private String merchantTagId;

    public TagBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected TagBean(Parcel in) {
        tagId = in.readString();
        tagName = in.readString();
        merchantTagId = in.readString();
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getMerchantTagId() {
        return merchantTagId;
    }

    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel in) {
            return new TagBean(in);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(tagName);
        dest.writeString(merchantTagId);
    }
}
