package com.brarelor.app.eventbus;

/**
 * 百度经营分析日期完成事件
 */
public class BaiduReportEvent {
}
