/*
 * Serializable shop record holding a department id, a name, a node type and a parent id, with
 * plain accessors except for the id getter.
 */
package com.brarelor.app.module.shop.model;

import java.io.Serializable;

public class ShopBean implements Serializable {

    private String deptId;
    private String name;
    private int nodesType;
    private int parentId;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDeptId() {
        // Strips every ".0" from the stored value, so "12.0" is returned as "12".
        return deptId.replace(".0", "");
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public int getNodesType() {
        return nodesType;
    }

    public void setNodesType(int nodesType) {
        this.nodesType = nodesType;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
