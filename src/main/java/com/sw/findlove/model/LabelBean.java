package com.sw.findlove.model;

import java.util.List;

/**
 * Labels offered and how many may be chosen.
 */
public class LabelBean {
    private List<String> label;
    private int max_label;

    public List<String> getLabel() {
        return label;
    }

    public int getMax_label() {
        return max_label;
    }
}
