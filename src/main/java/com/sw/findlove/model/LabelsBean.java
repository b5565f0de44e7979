package com.sw.findlove.model;

/**
 * One label on the label screen; select is 1 when chosen.
 */
public class LabelsBean {
    private String label;
    private int select;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
