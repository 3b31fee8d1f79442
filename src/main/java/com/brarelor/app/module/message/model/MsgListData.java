package com.brarelor.app.module.message.model;

import java.util.List;

/**
 * One page of SMS tasks with state and info.
 */
public class MsgListData {
    private String state;
    private String info;
    private List<SmsListEntity> activeList;

    public List<SmsListEntity> getActiveList() {
        return activeList;
    }

    /**
     * One SMS task row. type "4" birthday, "5" group, "6" visit-triggered. status "-1" to "5" with
     * statusInfo as its label. canDel and canDisable are "1" when allowed.
     */
    public static class SmsListEntity {
        private String activeId;
        private String type;
        private String name;
        private String content;
        private String time;
        private String status;
        private String statusInfo;
        private String canDel;
        private String canDisable;

        public String getActiveId() {
            return activeId;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public String getCanDel() {
            return canDel;
        }

        public String getCanDisable() {
            return canDisable;
        }
    }
}
