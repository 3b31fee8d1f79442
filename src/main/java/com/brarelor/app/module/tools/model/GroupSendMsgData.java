/*
 * Models a status pair plus a list of group-send configurations, nested three levels deep.
 * GroupSendMsgData holds GroupConfigListEntity items, and each of those holds GroupListEntity
 * items that carry only a group name. Every level is plain fields with setters and getters and no
 * validation.
 */
package com.brarelor.app.module.tools.model;

import java.util.List;

public class GroupSendMsgData {
    private String state;
    private String info;
    private List<GroupConfigListEntity> configList;

    public void setState(String state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setConfigList(List<GroupConfigListEntity> configList) {
        this.configList = configList;
    }

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public List<GroupConfigListEntity> getConfigList() {
        return configList;
    }

    /**
     * One configuration: its id and title, a shop name, the message content and the list of groups
     * it targets. The class is static, so it can be built without an enclosing GroupSendMsgData
     * instance.
     */
    public static class GroupConfigListEntity {
        private String configId;
        private String configTitle;
        private String shopName;
        private String content;
        private List<GroupListEntity> groupList;

        public void setConfigId(String configId) {
            this.configId = configId;
        }

        public void setConfigTitle(String configTitle) {
            this.configTitle = configTitle;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGroupList(List<GroupListEntity> groupList) {
            this.groupList = groupList;
        }

        public String getConfigId() {
            return configId;
        }

        public String getConfigTitle() {
            return configTitle;
        }

        public String getShopName() {
            return shopName;
        }

        public String getContent() {
            return content;
        }

        public List<GroupListEntity> getGroupList() {
            return groupList;
        }

        /**
         * Innermost element, holding only a group name. It is also static, so it needs no
         * enclosing configuration object.
         */
        public static class GroupListEntity {
            private String groupName;

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getGroupName() {
                return groupName;
            }
        }
    }
}
