package com.weldaza.fma.model.views;

/**
 * A row of a reservation's details: a title, its text and whether it leads on.
 */
public class ReservationCellInfo {

    private String title;
    private String text;
    /**
     * Primitive, so a row never set shows no arrow.
     */
    private boolean showArrow;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }
}
