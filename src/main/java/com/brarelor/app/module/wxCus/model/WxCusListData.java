/*
 * Maps a page of WeChat customers from the list replies. Each entry carries its own tag list of
 * TagBean, so a list row can show tags without another request.
 */
package com.brarelor.app.module.wxCus.model;

import com.brarelor.app.module.tools.model.TagBean;

import java.util.List;

/**
 * Reply of /wxcustomer/getFriendList and /wxcustomer/getShopCustomerList: a page of WeChat
 * customers.
 */
public class WxCusListData {
    private String state;
    private List<WxCusListEntity> list;

    public String getState() {
        return state;
    }

    public List<WxCusListEntity> getList() {
        return list;
    }

    /**
     * One customer row: id, remark name, phone, avatar URL and tags; any field the reply leaves
     * out stays null.
     */
    public static class WxCusListEntity {
        private String customerId;
        private String remarkName;
        private String phone;
        private String headUrl;
        private List<TagBean> tagList;

        public String getCustomerId() {
            return customerId;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public List<TagBean> getTagList() {
            return tagList;
        }
    }
}
