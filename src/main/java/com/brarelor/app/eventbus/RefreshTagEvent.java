package com.brarelor.app.eventbus;

/**
 * 首页标签刷新
 */
public class RefreshTagEvent {
}
