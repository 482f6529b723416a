package com.galrelor.android.api.sales.model.payments;

import java.math.BigDecimal;

import app.api.util.CardUtils;

/**
 * A payment method of the payments API configuration of a site: a credit card ({@link #getCardLastFour()}),
 * or a method with a {@link #getBalance() balance} such as the account credit.
 */
public class PaymentMethod {

    /**
     * isCreditCard compares this ignoring case, so "creditcard" counts as well.
     */
    public static final String TYPE_CREDIT_CARD = "CreditCard";
    public static final String TYPE_ACCOUNT_CREDIT = "AccountCredit";

    private String id;
    private String type;
    private String cardLastFour;
    private BigDecimal balance;
    private boolean exchangeCard;
    private String cardType;
    private String expirationMonth;
    private String expirationYear;

    public String getId() {
        return id;
    }

    /**
     * assignBillingInfoItemIds sets this after loading, to the id of the matching billing entry.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getCardLastFour() {
        return cardLastFour;
    }

    /** The card's brand, such as "Visa". */
    public String getCardType() {
        return cardType;
    }

    /** The card's expiration month (1-12) and year. */
    public String getExpirationMonth() {
        return expirationMonth;
    }

    public String getExpirationYear() {
        return expirationYear;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    /** A card of a payment exchange (a credit card the studio can't take the overflow of the total on). */
    public boolean isExchangeCard() {
        return exchangeCard;
    }

    /** The id the member's last used payment method is remembered by. */
    public String getUniqueIdentifier() {
        // Same value as getId, so it changes when a billing id is assigned.
        return id;
    }

    public boolean isCreditCard() {
        // A null type counts as not a credit card.
        return TYPE_CREDIT_CARD.equalsIgnoreCase(type);
    }

    /** Whether the card's expiration month has passed. */
    public boolean isExpired() {
        // A missing month or year counts as not expired.
        return expirationMonth != null && expirationYear != null && CardUtils.isExpired(expirationMonth, expirationYear);
    }
}
