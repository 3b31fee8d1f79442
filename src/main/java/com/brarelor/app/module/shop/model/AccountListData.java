package com.brarelor.app.module.shop.model;

import java.util.List;

/**
 * One page of staff accounts with state and info. The list keeps the backend's key "accoutList".
 */
public class AccountListData {
    private String state;
    private String info;
    private List<AccoutListEntity> accoutList;

    public String getState() {
        return state;
    }

    public List<AccoutListEntity> getAccoutList() {
        return accoutList;
    }

    /**
     * One row of the account list: the id that opens the detail screen and what a row shows.
     */
    public static class AccoutListEntity {
        private int accountId;
        private String name;
        private String loginName;
        private int role;
        private int deptId;
        private int enabled;

        public int getAccountId() {
            return accountId;
        }

        public String getName() {
            return name;
        }

        public String getLoginName() {
            return loginName;
        }

        public int getRole() {
            return role;
        }

        public int getDeptId() {
            return deptId;
        }

        public int getEnabled() {
            return enabled;
        }
    }
}
