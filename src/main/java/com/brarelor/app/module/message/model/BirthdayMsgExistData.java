package com.brarelor.app.module.message.model;

/**
 * Whether the merchant already has a birthday greeting task: isExit "1" means it exists (the key
 * keeps the backend's spelling).
 */
public class BirthdayMsgExistData {
    private String state;
    private String info;
    private String isExit;

    public String getState() {
        return state;
    }

    public String getIsExit() {
        return isExit;
    }
}
