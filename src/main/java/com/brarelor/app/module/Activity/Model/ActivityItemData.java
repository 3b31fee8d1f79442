/*
 * Read-only holder for one marketing activity: ids, texts, cover image URLs, the validity period
 * and share and view links, all as strings. There are no setters, so the values come only from
 * outside this class. A getter returns null for any field the reply left out. Because it is
 * Serializable, it can travel between screens as an Intent extra.
 */
package com.brarelor.app.module.Activity.Model;

import java.io.Serializable;

/**
 * One marketing activity. Serializable because it is handed on as the "activityData" extra.
 */
public class ActivityItemData implements Serializable {
    private String activityId;
    private String title;
    private String summary;
    private String coverImgUrl;
    /**
     * The list row loads this thumbnail, not coverImgUrl.
     */
    private String coverImgThumbnail;
    /**
     * A single display text for the period, kept apart from the begin and end values below. It is
     * the one the list row shows.
     */
    private String validTime;
    private String validBeginTime;
    private String validEndTime;
    private String shareCount;
    private String shareUrl;
    private String viewUrl;

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getCoverImgThumbnail() {
        return coverImgThumbnail;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getValidBeginTime() {
        return validBeginTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }
}
