package com.brarelor.app.eventbus;

/**
 *主页刷新事件
 */
public class RefeshEvent {
}
