/*
 * Gson model of the VIP plans. Each VipListBean holds a plan's id, title, tag and price as
 * strings.
 */
package com.sw.findlove.model;

import java.util.List;

/**
 * VIP plans; isSelect is kept on the client only.
 */
public class VipBean {
    private List<VipListBean> vip_list;

    public List<VipListBean> getVip_list() {
        return vip_list;
    }

    public static class VipListBean {
        private String id;
        private String title;
        private String tag;
        private String price;
        /**
         * Stays 0 after parsing unless the JSON has an isSelect key. setIsSelect is the only way
         * to change it, and keeping a single plan marked is up to the caller.
         */
        private int isSelect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public String getPrice() {
            return price;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
