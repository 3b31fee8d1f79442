/*
 * Event carrying either an AnnounceBean or an int jump type, each with its own getter and setter.
 */
package com.brarelor.app.eventbus;

import com.brarelor.app.module.member.model.AnnounceBean;

/**
 *发送图文消息
 */


public class MsgContentEvent {
    private AnnounceBean announceBean;

    private int jumpType;

    /**
     * Assigning 0 matches the int default, so the bean constructor also leaves jumpType at 0, and
     * the jump-type constructor leaves the bean null.
     */
    public MsgContentEvent() {
        jumpType =0;
    }

    public MsgContentEvent(int jumpType) {
        this.jumpType=jumpType;
    }

    public MsgContentEvent(AnnounceBean announceBean) {
        this.announceBean = announceBean;
    }

    public AnnounceBean getAnnounceBean() {
        return announceBean;
    }

    public void setAnnounceBean(AnnounceBean announceBean) {
        this.announceBean = announceBean;
    }

    public int getjumpType() {
        return jumpType;
    }

    public void setjumpType(int jumpType) {
        this.jumpType = jumpType;
    }

}
