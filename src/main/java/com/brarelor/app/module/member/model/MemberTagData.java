/*
 * Holds a state string, an info string and two lists of TagBean, each read and written through
 * plain getters and setters with no validation or copying, so callers share the very list
 * instances they pass in.
 */
package com.brarelor.app.module.member.model;

import com.brarelor.app.module.tools.model.TagBean;

import java.util.List;

public class MemberTagData {

    private String state;
    private String info;
    /**
     * Both lists stay null until their setters run, and the getters return them exactly as stored.
     */
    private List<TagBean> tagChooseList;
    private List<TagBean> tagList;

    public void setState(String state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTagChooseList(List<TagBean> tagChooseList) {
        this.tagChooseList = tagChooseList;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public List<TagBean> getTagChooseList() {
        return tagChooseList;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }
}
