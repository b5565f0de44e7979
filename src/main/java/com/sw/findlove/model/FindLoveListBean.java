/*
 * Carries one page of user list data: the page and refresh numbers plus a list of UserinfoBean
 * entries, each a flat set of profile fields held as strings and ints. Both types are plain
 * mutable holders with one getter and one setter per field and no checks, so each value reads back
 * exactly as last set.
 */
package com.sw.findlove.model;

import java.util.List;

public class FindLoveListBean {
    /**
     * Both int fields read 0 until set, so a stored 0 and a field never set look the same.
     */
    private int page;
    private int refresh;
    /**
     * Null until setUserinfo is called, so callers iterating it must handle null.
     */
    private List<UserinfoBean> userinfo;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean.
     */
    public List<UserinfoBean> getUserinfo() {
        return userinfo;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen here.
     */
    public void setUserinfo(List<UserinfoBean> userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Static nested, so entries can be created without an outer FindLoveListBean and hold no
     * reference to one.
     */
    public static class UserinfoBean {
        /**
         * String fields start as null and int fields as 0 until their setters run.
         */
        private String uid;
        private String nickname;
        /**
         * Height and the other int fields are stored as given; no range is enforced, so negative
         * values pass through.
         */
        private int height;
        private String city;
        private String autograph;
        private int sex;
        /**
         * header_url is kept as a plain string with no format check.
         */
        private String header_url;
        private String birthday;
        private int beck_count;
        private int vip_exprie;
        private int rz_sf;
        private int rz_xl;
        private String constell;
        private String mar_time;
        private int b_city;
        /**
         * The six fields from b_city through b_vip_exprie match, name for name, fields of
         * PointBean.UserListBean and PointPersonBean.UserinfoBean, yet the three are separate
         * types with no conversion between them, so moving data across means copying each field.
         */
        private int c_city;
        private int b_tj;
        private int b_beck_count;
        private int b_active_time;
        private int b_vip_exprie;
        /**
         * No mapping from these ints to flags is done here; callers compare the raw numbers.
         */
        private int is_vip;
        private int is_beck;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAutograph() {
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getHeader_url() {
            return header_url;
        }

        public void setHeader_url(String header_url) {
            this.header_url = header_url;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getBeck_count() {
            return beck_count;
        }

        public void setBeck_count(int beck_count) {
            this.beck_count = beck_count;
        }

        public int getVip_exprie() {
            return vip_exprie;
        }

        public void setVip_exprie(int vip_exprie) {
            this.vip_exprie = vip_exprie;
        }

        public int getRz_sf() {
            return rz_sf;
        }

        public void setRz_sf(int rz_sf) {
            this.rz_sf = rz_sf;
        }

        public int getRz_xl() {
            return rz_xl;
        }

        public void setRz_xl(int rz_xl) {
            this.rz_xl = rz_xl;
        }

        public String getConstell() {
            return constell;
        }

        public void setConstell(String constell) {
            this.constell = constell;
        }

        public String getMar_time() {
            return mar_time;
        }

        public void setMar_time(String mar_time) {
            this.mar_time = mar_time;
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

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public int getIs_beck() {
            return is_beck;
        }

        public void setIs_beck(int is_beck) {
            this.is_beck = is_beck;
        }
    }
}
