package com.brarelor.app.module.member.model;

/**
 * One custom column the merchant defines for customers (/user/getCustomColumn).
 */
public class CustomColumn {
    private String columnNo;
    private String columnName;
    private Integer columnOrder;

    public String getColumnNo() {
        return columnNo;
    }

    public String getColumnName() {
        return columnName;
    }

    public Integer getColumnOrder() {
        return columnOrder;
    }
}
