/*
 * Maps a gift card onto the ORMLite table gift_cards. siteId and userId tie each row to one site
 * and one user, and the setters fill in a card before it is stored.
 */
package com.galrelor.domain.dataModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A gift card the user added at checkout, kept on disk per site and user.
 */
@DatabaseTable(tableName = "gift_cards")
public class GiftCard {

    /**
     * ORMLite assigns this key when the row is created, so a new card holds 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int siteId;
    @DatabaseField
    private int userId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String number;
    /**
     * amount and balance are set independently, and neither is derived from the other here.
     */
    @DatabaseField
    private double amount;
    @DatabaseField
    private double balance;
    @DatabaseField
    private String businessName;

    public int getSiteID() {
        return siteId;
    }

    public void setSiteID(int siteId) {
        this.siteId = siteId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
