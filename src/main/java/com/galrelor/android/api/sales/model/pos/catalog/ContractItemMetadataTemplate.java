package com.galrelor.android.api.sales.model.pos.catalog;

import java.util.Date;

/**
 * The terms of a contract package: when it starts, how often it bills and for how many cycles, and whether and
 * after how many days it renews.
 */
public class ContractItemMetadataTemplate {

    private Date startDate;
    /**
     * Every field is boxed and is null when the JSON omits it, so unboxing one without a check
     * throws.
     */
    private Integer totalNumberOfBillingCycles;
    private Integer billingFrequency;
    private String billingFrequencyType;
    private Integer durationDays;
    private Boolean autoRenewing;
    private String startType;
    /**
     * Only meant for startType "SpecificDate"; otherwise it may be null.
     */
    private Date fixedStartDate;

    public Date getStartDate() {
        return startDate;
    }

    public Integer getTotalNumberOfBillingCycles() {
        return totalNumberOfBillingCycles;
    }

    public Integer getBillingFrequency() {
        return billingFrequency;
    }

    public String getBillingFrequencyType() {
        return billingFrequencyType;
    }

    public Integer getDurationDays() {
        return durationDays;
    }

    /**
     * Returns the Boolean itself, so using it directly as a condition throws when it is null.
     */
    public Boolean isAutoRenewing() {
        return autoRenewing;
    }

    /** When the contract starts: "PurchaseDate", "FirstOfTheMonth", ..., or "SpecificDate" ({@link #getFixedStartDate()}). */
    public String getStartType() {
        return startType;
    }

    public Date getFixedStartDate() {
        return fixedStartDate;
    }
}
