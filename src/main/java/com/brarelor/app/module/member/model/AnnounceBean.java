/*
 * Holds one announcement as plain fields with getters and setters. It is Serializable so
 * MsgListAdapter can pass a whole bean to the detail screen as the "announceBean" extra.
 */
package com.brarelor.app.module.member.model;

import java.io.Serializable;

/**
 * One announcement. Read from /msg/getAnnounce and also stored in announce_table (see
 * AnnounceDBHelper). level 2 marks an announcement whose reading is reported back; isReaded is "1"
 * once read.
 */
public class AnnounceBean implements Serializable {
    private long id;
    private String caller;
    private String title;
    private String content;
    private String url;
    /**
     * An int that reads as 0 until set, so a bean that was never given a level is not level 2.
     */
    private int level;
    private String time;
    private String endTime;
    /**
     * Kept as a String, so a read check compares text, e.g. "1".equals(getIsReaded()), which also
     * returns false when the field is null.
     */
    private String isReaded;
    private String author;
    /**
     * An int number separate from the long id; the two are set and read independently.
     */
    private int noticeId;

    public void setId(long id) {
        this.id = id;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public long getId() {
        return id;
    }

    public String getCaller() {
        return caller;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getLevel() {
        return level;
    }

    public String getTime() {
        return time;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsReaded() {
        return isReaded;
    }

    public String getAuthor() {
        return author;
    }

    public int getNoticeId() {
        return noticeId;
    }
}
