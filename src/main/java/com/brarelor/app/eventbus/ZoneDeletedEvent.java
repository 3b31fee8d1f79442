package com.brarelor.app.eventbus;

/**
 *删除圈子
 */
public class ZoneDeletedEvent {
}
