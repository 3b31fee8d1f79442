package com.brarelor.app.eventbus;

/**
 *客户列表经销商,标签刷新
 */
public class MemberTagChangeEvent {
}
