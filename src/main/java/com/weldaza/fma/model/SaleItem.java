package com.weldaza.fma.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A purchase of GetClientPurchases: what was sold ({@code Description}), when ({@code SaleDateTime}) and the amount
 * paid.
 */
public class SaleItem {

    private String description;
    /**
     * The getter and setter share this Date instance without copying it.
     */
    private Date saleDate;
    /**
     * BigDecimal keeps the paid amount exact. It is null until set, so a missing amount is not
     * zero.
     */
    private BigDecimal amountPaid;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(Date saleDate) {
        this.saleDate = saleDate;
    }

    public BigDecimal getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(BigDecimal amountPaid) {
        this.amountPaid = amountPaid;
    }
}
