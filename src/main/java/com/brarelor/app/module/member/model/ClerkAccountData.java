/*
 * Holds the accounts reply: a state and a list of accounts, each with a user id, a name and a
 * selected flag.
 */
package com.brarelor.app.module.member.model;

import java.util.List;

/**
 * Reply of /user/getUserListForAssign: the accounts a customer can be assigned to.
 */
public class ClerkAccountData {
    private String state;
    private List<AccoutListEntity> list;

    public String getState() {
        return state;
    }

    public List<AccoutListEntity> getList() {
        return list;
    }

    public static class AccoutListEntity {
        private String userId;
        private String name;
        /**
         * The only field with a setter; it starts false, so a picker can mark and read its choices
         * on the parsed entries themselves.
         */
        private boolean selected;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
