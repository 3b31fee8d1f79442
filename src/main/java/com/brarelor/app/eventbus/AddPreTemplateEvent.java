package com.brarelor.app.eventbus;

/**
 * 添加预设模板
 */
public class AddPreTemplateEvent {
}
