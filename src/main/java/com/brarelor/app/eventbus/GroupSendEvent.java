package com.brarelor.app.eventbus;

/**
 *群发成功事件
 */
public class GroupSendEvent {
}
