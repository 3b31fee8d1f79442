package com.brarelor.app.eventbus;

/**
 * 账号编辑
 */
public class AccountEditEvent {
}
