/*
 * Gson model for lists of users. data holds one DataBean per listed user, with the profile fields
 * kept as strings exactly as the server sends them.
 */
package com.sw.findlove.model;

import java.util.List;

/**
 * User rows of the block list and the like lists.
 */
public class BlackListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Field names match the JSON keys, so they must keep their snake_case spelling for Gson to
     * fill them. Fields missing from the answer stay null.
     */
    public static class DataBean {
        private String uid;
        private String nickname;
        private String header_url;
        private String create_time;
        private String birthday;
        private String annual_income;
        private String height;
        private String city;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeader_url() {
            return header_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAnnual_income() {
            return annual_income;
        }

        public String getHeight() {
            return height;
        }

        public String getCity() {
            return city;
        }
    }
}
