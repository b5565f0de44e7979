package com.sw.findlove.model;

/**
 * Answer of check_permis (is_send) and beckoning (is_mutual).
 */
public class IsHeartBean {
    private int is_send;
    private int is_mutual;

    public int getIs_send() {
        return is_send;
    }

    public int getIs_mutual() {
        return is_mutual;
    }
}
