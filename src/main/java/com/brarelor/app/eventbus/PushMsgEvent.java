package com.brarelor.app.eventbus;

/**
 *推送消息通知红点事件
 */
public class PushMsgEvent {
}
