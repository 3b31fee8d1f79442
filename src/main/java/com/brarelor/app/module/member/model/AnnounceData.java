/*
 * Holds the announcement reply: a state string, the server's updateTime and the list of
 * announcements, with getters only.
 */
package com.brarelor.app.module.member.model;

import java.util.List;

/**
 * Reply of /msg/getAnnounce: the new announcements since updateTime.
 */
public class AnnounceData {
    private String state;
    private String updateTime;
    private List<AnnounceBean> msgs;

    public String getState() {
        return state;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<AnnounceBean> getMsgs() {
        return msgs;
    }
}
