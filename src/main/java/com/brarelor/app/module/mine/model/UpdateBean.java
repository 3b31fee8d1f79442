/*
 * Describes an available app update: version, download url, update text, a required flag and a
 * required version, all as public Strings. The fields are public as well as having accessors, so
 * they can be read or written directly. isRequiredUpdate is a String rather than a boolean, so its
 * text has to be compared.
 */
package com.brarelor.app.module.mine.model;

public class UpdateBean {

    /**
     * Direct writes to these public fields bypass the setters, which do no checks anyway, so both
     * paths give the same result.
     */
    public String state;
    public String info;
    public String version;
    public String url;
    public String updateContent;
    public String isRequiredUpdate;
    public String reqUpdateVersion;// 更新版本

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * Returns the raw text; no conversion to a boolean happens here.
     */
    public String getIsRequiredUpdate() {
        return isRequiredUpdate;
    }

    public void setIsRequiredUpdate(String isRequiredUpdate) {
        this.isRequiredUpdate = isRequiredUpdate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public String getReqUpdateVersion() {
        return reqUpdateVersion;
    }

    public void setReqUpdateVersion(String reqUpdateVersion) {
        this.reqUpdateVersion = reqUpdateVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
