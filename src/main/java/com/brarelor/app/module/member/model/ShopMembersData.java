/*
 * Holds a page of a shop's customers: a state, the total and today counts, and the list of
 * entries. Its nested MyCustomerListEntity has the same name and fields as the one in
 * MyCustomerData but is a separate type, is not Serializable and uses TagBean for tags, so the two
 * cannot stand in for each other.
 */
package com.brarelor.app.module.member.model;

import com.brarelor.app.module.tools.model.TagBean;

import java.util.List;

/**
 * Reply of /customer/getCustomerList: a page of a shop's customers with the totals.
 */
public class ShopMembersData {
    private String state;
    /**
     * Both counts are ints and read as 0 when the reply leaves them out.
     */
    private int total;
    private int today;
    private List<MyCustomerListEntity> list;

    public String getState() {
        return state;
    }

    public int getTotal() {
        return total;
    }

    public int getToday() {
        return today;
    }

    public List<MyCustomerListEntity> getList() {
        return list;
    }

    public static class MyCustomerListEntity {
        private String clientId;
        private String identity;
        private String name;
        private String headUrl;
        private List<TagBean> tagList;

        public String getClientId() {
            return clientId;
        }

        public String getIdentity() {
            return identity;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public List<TagBean> getTagList() {
            return tagList;
        }
    }
}
