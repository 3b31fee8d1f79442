package com.brarelor.app.eventbus;

/**
 *添加信息
 */
public class AddAnnounceEvent {
}
