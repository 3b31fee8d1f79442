package com.brarelor.app.eventbus;

/**
 * 添加微信类型客户
 */
public class AddWxCusEvent {
}
