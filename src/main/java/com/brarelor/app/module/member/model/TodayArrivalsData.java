package com.brarelor.app.module.member.model;

import com.brarelor.app.module.tools.model.TagBean;

import java.util.List;

/**
 * Reply of /customer/getTodayArrivals: today's visitors of the user's shops.
 */
public class TodayArrivalsData {
    private String state;
    private String updateTime;
    private List<ArrivalListEntity> arrivalList;

    public String getState() {
        return state;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<ArrivalListEntity> getArrivalList() {
        return arrivalList;
    }

    public static class ArrivalListEntity {
        private String recordId;
        private String clientId;
        private String identity;
        private String name;
        private String headUrl;
        private String time;
        private String state;
        private String isNew;
        private String isUpdate;
        private String updateTime;
        private List<TagBean> tagList;

        public void setState(String state) {
            this.state = state;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getClientId() {
            return clientId;
        }

        public String getIdentity() {
            return identity;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getTime() {
            return time;
        }

        public String getState() {
            return state;
        }

        public String getIsNew() {
            return isNew;
        }

        public String getIsUpdate() {
            return isUpdate;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public List<TagBean> getTagList() {
            return tagList;
        }
    }
}
