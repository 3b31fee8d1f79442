/*
 * Carries the permission entries, which are read through getters only; AuthItem is a static nested
 * class, so its instances exist without an outer AuthData.
 */
package com.brarelor.app.module.main.model;

import java.util.List;

/**
 * 权限字典：每项为权限词、值(0为无权限)和无权限时的提示
 */
public class AuthData {
    private List<AuthItem> list;

    public List<AuthItem> getList() {
        return list;
    }

    public static class AuthItem {
        private String word;
        private int value;
        private String denyInfo;

        public String getWord() {
            return word;
        }

        public int getValue() {
            return value;
        }

        public String getDenyInfo() {
            return denyInfo;
        }
    }
}
