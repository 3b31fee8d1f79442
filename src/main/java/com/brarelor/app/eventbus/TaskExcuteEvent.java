package com.brarelor.app.eventbus;

/**
 *任务执行
 */
public class TaskExcuteEvent {
}
