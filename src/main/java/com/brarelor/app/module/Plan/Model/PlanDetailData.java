/*
 * Read-only holder for one plan's full detail. It has the list-row fields plus a validity window,
 * four optional content blocks and the target clients. A reader picks the block that fits type;
 * the other blocks may be null. Every nested type is also Serializable, because serializing the
 * whole object as an extra throws NotSerializableException if any member is not.
 */
package com.brarelor.app.module.Plan.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /market/getPlanDetail: one plan's detail. type is an int here (1 activity, 2 text, 3
 * picture, 4 link, 5 SMS, 6 call, 7 report only) while the list rows carry it as a String.
 * Serializable because it is handed on as the "planModel" extra.
 */
public class PlanDetailData implements Serializable {
    private String taskId;
    private String title;
    private int type;
    private String flag;
    private String executeTime;
    private int executeCount;
    private String validBeginTime;
    private String validEndTime;
    private int targetClientNum;
    private int actualClientNum;
    /**
     * Each block wraps one kind of content: text, a shared activity, a picture or a web link.
     */
    private ContentDateEntity contentDate;
    private ActivityDateEntity activityDate;
    private ImgDateEntity imgDate;
    private WebDateEntity webDate;
    /**
     * Clients targeted by the plan, each carrying its own executed marker.
     */
    private List<TaskTag> tagList;

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getFlag() {
        return flag;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public int getExecuteCount() {
        return executeCount;
    }

    public String getValidBeginTime() {
        return validBeginTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public int getTargetClientNum() {
        return targetClientNum;
    }

    public int getActualClientNum() {
        return actualClientNum;
    }

    public ContentDateEntity getContentDate() {
        return contentDate;
    }

    public ActivityDateEntity getActivityDate() {
        return activityDate;
    }

    public ImgDateEntity getImgDate() {
        return imgDate;
    }

    public WebDateEntity getWebDate() {
        return webDate;
    }

    public List<TaskTag> getTagList() {
        return tagList;
    }

    /**
     * One target client of the plan. isExecute is the only field with a setter, so a held detail
     * object can mark a client as executed in place.
     */
    public static class TaskTag implements Serializable {
        private String clientId;
        private String identity;
        private String tagName;
        private String phone;
        private String isExecute;

        public void setIsExecute(String isExecute) {
            this.isExecute = isExecute;
        }

        public String getClientId() {
            return clientId;
        }

        public String getIdentity() {
            return identity;
        }

        public String getTagName() {
            return tagName;
        }

        public String getPhone() {
            return phone;
        }

        public String getIsExecute() {
            return isExecute;
        }
    }

    /**
     * Wrapper for plain text content. Serializable so the whole detail can be put into an extra.
     */
    public static class ContentDateEntity implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * Activity block with a title, summary, cover, share URL and view URL. These are a subset of
     * ActivityItemData's fields, under a different title name.
     */
    public static class ActivityDateEntity implements Serializable {
        private String activityTitle;
        private String summary;
        private String coverImgUrl;
        private String shareUrl;
        private String viewUrl;

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getSummary() {
            return summary;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getViewUrl() {
            return viewUrl;
        }
    }

    /**
     * Wrapper for a single image URL.
     */
    public static class ImgDateEntity implements Serializable {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /**
     * Wrapper for a single web page URL.
     */
    public static class WebDateEntity implements Serializable {
        private String webUrl;

        public String getWebUrl() {
            return webUrl;
        }
    }
}
