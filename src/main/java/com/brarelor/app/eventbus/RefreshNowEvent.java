package com.brarelor.app.eventbus;

/**
 *一对一立即刷新
 */
public class RefreshNowEvent {
}
