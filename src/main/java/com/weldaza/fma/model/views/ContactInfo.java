/*
 * Describes one row of a contact screen. Its ContactInfoType picks the kind of row, title and info
 * hold the row's text, and an optional listener receives the tapped view together with this row
 * when the row's action is used.
 */
package com.weldaza.fma.model.views;

import android.view.View;

/**
 * A row of the studio's contact screen: its kind, a title, its text and what tapping it does.
 */
public class ContactInfo {

    public enum ContactInfoType {
        ContactLogo,
        ContactHours,
        ContactNormal,
        ContactPhone,
        ContactEmail,
        ContactButton
    }

    /**
     * Because the row itself is passed in, one listener can serve several rows and tell them apart
     * by their type or info.
     */
    public interface ContactItemActionClickListener {
        void onContactItemActionClick(View view, ContactInfo info);
    }

    private ContactInfoType type;
    private String title;
    private String info;
    private ContactItemActionClickListener actionListener;

    public ContactInfoType getType() {
        return type;
    }

    public void setType(ContactInfoType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ContactItemActionClickListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(ContactItemActionClickListener actionListener) {
        this.actionListener = actionListener;
    }
}
