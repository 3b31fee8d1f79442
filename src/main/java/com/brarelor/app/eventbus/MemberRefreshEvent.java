package com.brarelor.app.eventbus;

/**
 * 客户数量改变刷新数量
 */
public class MemberRefreshEvent {
}
