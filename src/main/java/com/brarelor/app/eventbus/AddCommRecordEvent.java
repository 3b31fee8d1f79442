package com.brarelor.app.eventbus;

/**
 * 添加沟通记录刷新计划
 */
public class AddCommRecordEvent {
}
