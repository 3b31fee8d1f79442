package com.brarelor.app.eventbus;

/**
 *动态没有更多的提示
 */
public class NewsTipEvent {
}
