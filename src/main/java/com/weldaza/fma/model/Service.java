package com.weldaza.fma.model;

/**
 * A pricing option for sale at the studio (SOAP GetServices): its name, group, online price and tax rate, and the
 * price after a promotion where one applies.
 */
public class Service {

    private String name;
    private String typeGroup;
    /**
     * Boxed so that a price the response leaves out stays null and is never read as 0.
     */
    private Double onlinePrice;
    private Double taxRate;
    private String appliedPromo;
    /**
     * Kept beside onlinePrice rather than replacing it, so the price before the promotion stays
     * available.
     */
    private Double priceWithPromo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeGroup() {
        return typeGroup;
    }

    public void setTypeGroup(String typeGroup) {
        this.typeGroup = typeGroup;
    }

    public Double getOnlinePrice() {
        return onlinePrice;
    }

    public void setOnlinePrice(Double onlinePrice) {
        this.onlinePrice = onlinePrice;
    }

    public Double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(Double taxRate) {
        this.taxRate = taxRate;
    }

    /** The promotion applied to the price, or null. */
    public String getAppliedPromo() {
        return appliedPromo;
    }

    public void setAppliedPromo(String appliedPromo) {
        this.appliedPromo = appliedPromo;
    }

    public Double getPriceWithPromo() {
        return priceWithPromo;
    }

    public void setPriceWithPromo(Double priceWithPromo) {
        this.priceWithPromo = priceWithPromo;
    }
}
