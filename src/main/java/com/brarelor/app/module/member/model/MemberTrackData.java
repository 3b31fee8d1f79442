/*
 * Holds a customer's activity log reply: the visit count and a list of TrackDetailRecord rows,
 * each with time, title, content, the operator's name and an int type.
 */
package com.brarelor.app.module.member.model;

import java.util.List;

/**
 * Reply of /customer/getDynamicLog: a customer's activity log and visit count.
 */
public class MemberTrackData {
    /**
     * Reads as 0 when the reply gives no count.
     */
    private int visitNum;
    private List<TrackDetailRecord> details;

    public int getVisitNum() {
        return visitNum;
    }

    public List<TrackDetailRecord> getDetails() {
        return details;
    }

    public static class TrackDetailRecord {
        private String time;
        private String title;
        private String content;
        private String operatorName;
        private int type;

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public int getType() {
            return type;
        }
    }
}
