package com.brarelor.app.eventbus;

/**
 *群发设置,刷新列表数量
 */
public class CountMsgRefreshEvent {
}
