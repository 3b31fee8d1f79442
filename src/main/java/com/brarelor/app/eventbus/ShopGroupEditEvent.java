package com.brarelor.app.eventbus;

/**
 *门店分组编辑修改
 */
public class ShopGroupEditEvent {
}
