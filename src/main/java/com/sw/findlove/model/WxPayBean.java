/*
 * Gson model of the WeChat payment order. wx_order carries, as strings, the seven values that
 * BaseFragment.payWechat takes.
 */
package com.sw.findlove.model;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat payment order.
 */
public class WxPayBean {
    private WxOrderBean wx_order;

    public WxOrderBean getWx_order() {
        return wx_order;
    }

    public static class WxOrderBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword, so the field is named packageX and SerializedName maps it to
         * the JSON key "package".
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        /**
         * Kept as a string because payWechat takes it in that form.
         */
        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
