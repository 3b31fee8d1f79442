package com.brarelor.app.module.market.model;

import java.util.List;

/**
 * One page of marketing tasks with state and info.
 */
public class MarketListData {
    private String state;
    private String info;
    private List<MarketListEntity> configList;

    public List<MarketListEntity> getConfigList() {
        return configList;
    }

    /**
     * One marketing task row. type "15", "16", "20" or "21" picks the editor; status "-1" to "5"
     * with statusInfo as its label. canDel and canDisable are "1" when allowed.
     */
    public static class MarketListEntity {
        private String configId;
        private String type;
        private String title;
        private String executeTime;
        private String status;
        private String statusInfo;
        private String canDel;
        private String canDisable;

        public String getConfigId() {
            return configId;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getExecuteTime() {
            return executeTime;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public String getCanDel() {
            return canDel;
        }

        public String getCanDisable() {
            return canDisable;
        }
    }
}
