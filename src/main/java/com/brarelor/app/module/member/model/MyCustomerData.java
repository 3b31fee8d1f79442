/*
 * Holds a page of customers: a state and a list of entries, each with ids, a name, an avatar URL
 * and tag names. Entries and their tags are Serializable, so one entry can be put whole into an
 * Intent or Bundle; the outer reply class is not.
 */
package com.brarelor.app.module.member.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /customer/getMyCustomerList: a page of the user's own customers.
 */
public class MyCustomerData {
    private String state;
    private List<MyCustomerListEntity> list;

    public String getState() {
        return state;
    }

    public List<MyCustomerListEntity> getList() {
        return list;
    }

    public static class MyCustomerListEntity implements Serializable {
        private String clientId;
        private String identity;
        private String name;
        private String headUrl;
        private List<TagListEntity> tagList;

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

        public List<TagListEntity> getTagList() {
            return tagList;
        }

        /**
         * Holds only the tag name, unlike the TagBean that ShopMembersData's entries use.
         */
        public static class TagListEntity implements Serializable {
            private String tagName;

            public String getTagName() {
                return tagName;
            }
        }
    }
}
