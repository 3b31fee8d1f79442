package com.brarelor.app.eventbus;

/**
 * 添加提醒成功,刷新列表
 */
public class AddMemberTaskEvent {
}
