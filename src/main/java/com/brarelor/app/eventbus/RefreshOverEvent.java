package com.brarelor.app.eventbus;

/**
 *刷新结束隐藏标签列表
 */
public class RefreshOverEvent {
}
