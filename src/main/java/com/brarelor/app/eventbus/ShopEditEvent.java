package com.brarelor.app.eventbus;

/**
 *门店编辑修改
 */
public class ShopEditEvent {
}
