package com.brarelor.app.eventbus;

/**
 * 刷新报备
 */
public class SubmitAnnounceEvevt {
}
