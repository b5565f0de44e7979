package com.sw.findlove.base;

/**
 * Envelope of every API answer; data holds the DES-encrypted payload.
 */
public class BaseBean {
    private int error;
    private String desc;
    private String data;

    public int getError() {
        return error;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getData() {
        return data;
    }
}
