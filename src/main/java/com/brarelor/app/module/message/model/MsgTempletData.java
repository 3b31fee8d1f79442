/*
 * Holds a parsed reply made of a state string, an info string and a list of template entries, each
 * entry carrying one template string; it has only getters and setters and no logic.
 */
package com.brarelor.app.module.message.model;

import java.util.List;

public class MsgTempletData {
    private String state;
    private String info;
    private List<MsgTempletBean> msgTempletList;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<MsgTempletBean> getMsgTempletList() {
        return msgTempletList;
    }

    public void setMsgTempletList(List<MsgTempletBean> msgTempletList) {
        this.msgTempletList = msgTempletList;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * A non-static inner class, so each entry instance belongs to an enclosing MsgTempletData
     * instance.
     */
    public class MsgTempletBean {
        private String templetStr;

        public String getTempletStr() {
            return templetStr;
        }

        public void setTempletStr(String templetStr) {
            this.templetStr = templetStr;
        }
    }
}
