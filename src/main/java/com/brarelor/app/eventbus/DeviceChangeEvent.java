package com.brarelor.app.eventbus;

/**
 *新增或删除设备
 */
public class DeviceChangeEvent {
}
