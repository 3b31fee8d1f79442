package com.brarelor.app.eventbus;

/**
 * 电话充值成功报备刷新
 */
public class RechargeCallEvent {
}
