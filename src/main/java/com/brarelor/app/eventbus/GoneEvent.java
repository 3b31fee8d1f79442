package com.brarelor.app.eventbus;

/**
 *客户指定生日不生日
 */
public class GoneEvent {
}
