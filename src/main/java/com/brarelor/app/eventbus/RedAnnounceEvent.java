package com.brarelor.app.eventbus;

/**
 *报备红点
 */
public class RedAnnounceEvent {
}
