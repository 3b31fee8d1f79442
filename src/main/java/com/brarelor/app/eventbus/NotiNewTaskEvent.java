package com.brarelor.app.eventbus;

/**
 * 提醒数量改变后通知重新计算每日任务数量
 */
public class NotiNewTaskEvent {
}
