/*
 * Gson model of one user's profile. user_info holds the profile fields and the avatars of users
 * who beckoned, and albums holds the photos. Gson fills each field by its JSON key name, so the
 * snake_case names are part of the wire format and must not be renamed. Keys missing from the
 * answer leave strings and lists null and ints 0.
 */
package com.sw.findlove.model;

import java.util.List;

/**
 * A user's profile and album (see-user-info).
 */
public class UserBean {
    private UserInfoBean user_info;
    private List<AlbumsBean> albums;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    /**
     * mar_history, rz_header, sex, is_vip and beck_count are ints, while every other profile field
     * is a string, so comparisons on those five read numbers directly.
     */
    public static class UserInfoBean {
        private String uid;
        private String nickname;
        private String header_url;
        private String birthday;
        private String constell;
        private String height;
        private String city;
        private int mar_history;
        private String mar_time;
        private String annual_income;
        private String job;
        private String is_smoke;
        private String is_drink;
        private int rz_header;
        private String autograph;
        private String pers_label;
        private int sex;
        private int is_vip;
        /**
         * Spelled as the JSON key is, since Gson matches the field to the key by name.
         */
        private String vip_exprie;
        private int beck_count;
        /**
         * Only the avatar URL of each beckoning user is kept. beck_count is a separate field and
         * is not computed from this list.
         */
        private List<BecklistBean> becklist;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeader_url() {
            return header_url;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getConstell() {
            return constell;
        }

        public String getHeight() {
            return height;
        }

        public String getCity() {
            return city;
        }

        public int getMar_history() {
            return mar_history;
        }

        public String getMar_time() {
            return mar_time;
        }

        public String getAnnual_income() {
            return annual_income;
        }

        public String getJob() {
            return job;
        }

        public String getIs_smoke() {
            return is_smoke;
        }

        public String getIs_drink() {
            return is_drink;
        }

        public int getRz_header() {
            return rz_header;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getPers_label() {
            return pers_label;
        }

        public int getSex() {
            return sex;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public String getVip_exprie() {
            return vip_exprie;
        }

        public int getBeck_count() {
            return beck_count;
        }

        public List<BecklistBean> getBecklist() {
            return becklist;
        }
    }

    /**
     * Holds just the avatar URL of one user in becklist.
     */
    public static class BecklistBean {
        private String header_url;

        public String getHeader_url() {
            return header_url;
        }
    }

    /**
     * Unlike the other nested types, album entries have setters, so client code can build or
     * change them after parsing.
     */
    public static class AlbumsBean {
        private int id;
        private String img_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
