package com.brarelor.app.module.member.model;

/**
 * Reply of /msg/countIsReaderNum: how many accounts have read an announcement.
 */
public class MsgReadNumData {
    private int num;

    public int getNum() {
        return num;
    }
}
