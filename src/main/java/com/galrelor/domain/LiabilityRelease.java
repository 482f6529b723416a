package com.galrelor.domain;

/**
 * The liability waiver text of a site.
 */
public class LiabilityRelease {

    /**
     * There are no setters or value constructor; fields start at 0 and null.
     */
    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
