/*
 * Holds a member's communication records reply as a list of CommRecord rows, each with time,
 * title, content and an int type.
 */
package com.brarelor.app.module.member.model;

import java.util.List;

/**
 * Reply of /mem/getMemberLink: a member's communication records.
 */
public class MemberCommData {
    private List<CommRecord> details;

    public List<CommRecord> getDetails() {
        return details;
    }

    public static class CommRecord {
        private String time;
        private String title;
        private String content;
        /**
         * Reads as 0 when the reply gives no type.
         */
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

        public int getType() {
            return type;
        }
    }
}
