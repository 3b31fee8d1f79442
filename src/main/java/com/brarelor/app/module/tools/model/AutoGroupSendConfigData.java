package com.brarelor.app.module.tools.model;

import java.util.List;

/**
 * One page of automatic group-send configurations with state and info.
 */
public class AutoGroupSendConfigData {
    private String state;
    private String info;
    private List<ConfigListEntity> configList;

    public List<ConfigListEntity> getConfigList() {
        return configList;
    }

    /**
     * One configuration row: id, title, the first shop's name with the shop count, the message
     * and the target group's name. shopCount is a number in text form.
     */
    public static class ConfigListEntity {
        private String configId;
        private String configTitle;
        private String shopName;
        private String shopCount;
        private String content;
        private String groupName;

        public String getConfigId() {
            return configId;
        }

        public String getConfigTitle() {
            return configTitle;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopCount() {
            return shopCount;
        }

        public String getContent() {
            return content;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
