package com.brarelor.app.eventbus;

/**
 *自动群发刷新列表
 */
public class AutoGroupMsgRefreshEvent {

}
