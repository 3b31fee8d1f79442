/*
 * Event wrapping one TimeSelectBean, set at construction and read back through getBean.
 */
package com.brarelor.app.eventbus;

import com.brarelor.app.module.data.model.TimeSelectBean;

/**
 * 时间选择完成事件
 */
public class TimeSelectedEvent {
    private TimeSelectBean bean;

    public TimeSelectedEvent(TimeSelectBean bean) {
        this.bean = bean;
    }

    public TimeSelectBean getBean() {
        return bean;
    }
}
