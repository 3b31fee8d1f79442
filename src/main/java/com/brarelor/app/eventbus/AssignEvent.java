package com.brarelor.app.eventbus;

/**
 *客户分配
 */
public class AssignEvent {
}
