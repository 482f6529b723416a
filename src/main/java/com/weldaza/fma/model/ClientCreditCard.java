/*
 * Holds a client's stored card details as plain strings that other code fills through setters.
 * hasValidFields is the only logic: it checks that the last four digits and both expiry parts are
 * filled.
 */
package com.weldaza.fma.model;

import com.weldaza.fma.support.StringUtils;

import java.io.Serializable;

/**
 * The credit card a client keeps on file.
 */
public class ClientCreditCard implements Serializable {

    /**
     * Fixed serialization version, so stored copies stay readable only while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String lastFour;
    private String cardHolder;
    private String address;
    private String city;
    private String state;
    private String postalCode;
    /**
     * Expiry month and year are strings, so hasValidFields only checks that they are present, not
     * that they form a real or future date.
     */
    private String expMonth;
    private String expYear;
    private String cardType;

    public String getLastFour() {
        return lastFour;
    }

    public void setLastFour(String lastFour) {
        this.lastFour = lastFour;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /** Whether the card says which card it is and when it expires. */
    public boolean hasValidFields() {
        // None of the three may be blank by StringUtils.isBlank. Holder, address, city, state,
        // postal code and card type are not checked, so a card with only these three set still
        // passes.
        return !StringUtils.isBlank(lastFour) && !StringUtils.isBlank(expMonth) && !StringUtils.isBlank(expYear);
    }
}
