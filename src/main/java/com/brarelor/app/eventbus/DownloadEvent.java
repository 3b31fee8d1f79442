/*
 * Immutable command string and long value, both fixed at construction, used to report download
 * state.
 */
package com.brarelor.app.eventbus;

/**
 * 下载进度事件：cmd "update"时size为下载百分比
 */
public class DownloadEvent {
    private String cmd;
    private long size;

    public DownloadEvent(String cmd, long size) {
        this.cmd = cmd;
        this.size = size;
    }

    public String getCmd() {
        return cmd;
    }

    public long getSize() {
        return size;
    }
}
