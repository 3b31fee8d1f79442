package com.brarelor.app.eventbus;

/**
 *参与卡转发
 */
public class ShareSuccessEvent {
}
