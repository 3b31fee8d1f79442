package com.brarelor.app.module.tools.model;

import java.util.List;

/**
 * One page of visit-count send configurations with state and info.
 */
public class CountSendMsgData {
    private String state;
    private String info;
    private List<ConfigListEntity> configList;

    public List<ConfigListEntity> getConfigList() {
        return configList;
    }

    /**
     * One configuration row: id, title, the first shop's name with the shop count (a number in
     * text form) and the message.
     */
    public static class ConfigListEntity {
        private String configId;
        private String configTitle;
        private String shopName;
        private String shopCount;
        private String content;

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
    }
}
