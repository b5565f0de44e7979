/*
 * Holds two ints, con and user_count, which read 0 until their setters store a value.
 */
package com.sw.findlove.model;

public class PointCountBean {
    private int con;
    private int user_count;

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
}
