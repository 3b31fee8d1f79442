package com.brarelor.app.module.message.model;

/**
 * The birthday greeting SMS task: name, send time, message, and whether it may be edited
 * (editable "1") with the text shown when it may not.
 */
public class BirthdayMsgData {
    private String state;
    private String info;
    private String name;
    private String time;
    private String content;
    private String editable;
    private String editeInfo;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getEditable() {
        return editable;
    }

    public String getEditeInfo() {
        return editeInfo;
    }
}
