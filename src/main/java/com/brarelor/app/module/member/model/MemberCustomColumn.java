/*
 * Wraps the list of CustomColumn definitions, which the getter returns as held.
 */
package com.brarelor.app.module.member.model;

import java.util.List;

/**
 * Reply of /user/getCustomColumn.
 */
public class MemberCustomColumn {
    private List<CustomColumn> columnList;

    public List<CustomColumn> getColumnList() {
        return columnList;
    }
}
