/*
 * Bean for one Perkville voucher with its perk, location, codes, expiry and points fields.
 * isUnused is the only logic: a case-insensitive check of voucherStatus against one fixed value.
 */
package com.weldaza.fma.model;

import java.util.Date;

/**
 * A voucher the member got for redeeming points on a perk: its code (shown as a barcode), where and
 * until when it is valid, and whether it is still unused ({@code voucher_status} "unused").
 */
public class PKVVoucher {

    /**
     * One constant holds the status value that isUnused compares against.
     */
    private static final String STATUS_UNUSED = "unused";

    /**
     * perkID, locationID and pointsDeducted are primitives, so each reads 0 when not set.
     */
    private long perkID;
    private String voucherStatus;
    private String perkTitle;
    private String externalCouponCode;
    /**
     * Null until set, so a voucher may have no expiry date and callers must allow for that.
     */
    private Date expireDate;
    private String voucherCode;
    /**
     * A string kept apart from the numeric locationID. Neither is derived from the other, so both
     * must be set on their own.
     */
    private String externalLocationID;
    private String locationName;
    private String finePrint;
    private int pointsDeducted;
    private long locationID;

    public long getPerkID() {
        return perkID;
    }

    public void setPerkID(long perkID) {
        this.perkID = perkID;
    }

    public String getVoucherStatus() {
        return voucherStatus;
    }

    public void setVoucherStatus(String voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public String getPerkTitle() {
        return perkTitle;
    }

    public void setPerkTitle(String perkTitle) {
        this.perkTitle = perkTitle;
    }

    public String getExternalCouponCode() {
        return externalCouponCode;
    }

    public void setExternalCouponCode(String externalCouponCode) {
        this.externalCouponCode = externalCouponCode;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getExternalLocationID() {
        return externalLocationID;
    }

    public void setExternalLocationID(String externalLocationID) {
        this.externalLocationID = externalLocationID;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getFinePrint() {
        return finePrint;
    }

    public void setFinePrint(String finePrint) {
        this.finePrint = finePrint;
    }

    public int getPointsDeducted() {
        return pointsDeducted;
    }

    public void setPointsDeducted(int pointsDeducted) {
        this.pointsDeducted = pointsDeducted;
    }

    public long getLocationID() {
        return locationID;
    }

    public void setLocationID(long locationID) {
        this.locationID = locationID;
    }

    public boolean isUnused() {
        // Calling equalsIgnoreCase on the constant makes a null status give false, so a voucher
        // without a status counts as not unused. "UNUSED" and "Unused" still count as unused.
        return STATUS_UNUSED.equalsIgnoreCase(voucherStatus);
    }
}
