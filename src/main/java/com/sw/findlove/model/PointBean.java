/*
 * Holds counters and a message string (d_time, d_count, d_msg, con, user_count) together with a
 * list of UserListBean entries, each giving a uid, a header_url and six int fields. Every member
 * is a plain field with a getter and setter and no logic.
 */
package com.sw.findlove.model;

import java.util.List;

public class PointBean {
    private int d_time;
    private int d_count;
    private String d_msg;
    /**
     * con and user_count are separate fields; nothing ties user_count to the size of user_list, so
     * the two may differ.
     */
    private int con;
    private int user_count;
    /**
     * Null until setUser_list runs; the getter hands back the stored list itself.
     */
    private List<UserListBean> user_list;

    public int getD_time() {
        return d_time;
    }

    public void setD_time(int d_time) {
        this.d_time = d_time;
    }

    public int getD_count() {
        return d_count;
    }

    public void setD_count(int d_count) {
        this.d_count = d_count;
    }

    public String getD_msg() {
        return d_msg;
    }

    public void setD_msg(String d_msg) {
        this.d_msg = d_msg;
    }

    public int getCon() {
        return con;
    }

    public void setCon(int con) {
        this.con = con;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<UserListBean> user_list) {
        this.user_list = user_list;
    }

    /**
     * Has the same eight fields as PointPersonBean.UserinfoBean but is a distinct type, so values
     * cannot be assigned across without copying each field.
     */
    public static class UserListBean {
        private String uid;
        private String header_url;
        /**
         * The int fields read 0 until set, and no range check is applied.
         */
        private int b_city;
        private int c_city;
        private int b_tj;
        private int b_beck_count;
        private int b_active_time;
        private int b_vip_exprie;

        /**
         * uid and header_url stay null until set.
         */
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getHeader_url() {
            return header_url;
        }

        public void setHeader_url(String header_url) {
            this.header_url = header_url;
        }

        public int getB_city() {
            return b_city;
        }

        public void setB_city(int b_city) {
            this.b_city = b_city;
        }

        public int getC_city() {
            return c_city;
        }

        public void setC_city(int c_city) {
            this.c_city = c_city;
        }

        public int getB_tj() {
            return b_tj;
        }

        public void setB_tj(int b_tj) {
            this.b_tj = b_tj;
        }

        public int getB_beck_count() {
            return b_beck_count;
        }

        public void setB_beck_count(int b_beck_count) {
            this.b_beck_count = b_beck_count;
        }

        public int getB_active_time() {
            return b_active_time;
        }

        public void setB_active_time(int b_active_time) {
            this.b_active_time = b_active_time;
        }

        public int getB_vip_exprie() {
            return b_vip_exprie;
        }

        public void setB_vip_exprie(int b_vip_exprie) {
            this.b_vip_exprie = b_vip_exprie;
        }
    }
}
