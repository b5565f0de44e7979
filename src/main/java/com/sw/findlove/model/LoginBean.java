/*
 * Holds login result fields, strings such as uid, token and user_sig plus a few ints, each with a
 * plain getter and setter that store and return values unchanged.
 */
package com.sw.findlove.model;

public class LoginBean {
    private String openid;
    /**
     * isfrist, sex and rz_jf are ints that read 0 until set, so an unset value and a real 0 look
     * alike.
     */
    private int isfrist;
    private String uid;
    private int sex;
    private int rz_jf;
    private String nickname;
    private String header_url;
    /**
     * token and user_sig are stored as plain strings with no check and stay null until set.
     */
    private String token;
    private String login_phone;
    private String user_sig;

    /**
     * Each getter here returns its field as is, and each setter overwrites it with no validation
     * or side effects.
     */
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getIsfrist() {
        return isfrist;
    }

    public void setIsfrist(int isfrist) {
        this.isfrist = isfrist;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getRz_jf() {
        return rz_jf;
    }

    public void setRz_jf(int rz_jf) {
        this.rz_jf = rz_jf;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLogin_phone() {
        return login_phone;
    }

    public void setLogin_phone(String login_phone) {
        this.login_phone = login_phone;
    }

    public String getUser_sig() {
        return user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }
}
