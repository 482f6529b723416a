/*
 * Adds the member's vouchers and link strings to the shared Perkville status and errors.
 * PKVRedeemPointsResponse extends this class to reuse the same voucher list.
 */
package com.weldaza.fma.model;

import java.util.List;

/**
 * Perkville's answer with the member's vouchers ({@code expanded}).
 */
public class PKVGetVouchersResponse extends PKVGenericResponse {

    /**
     * Neither list has a default, so both stay null until set.
     */
    private List<PKVVoucher> expanded;
    private List<String> links;

    public List<PKVVoucher> getExpanded() {
        return expanded;
    }

    public void setExpanded(List<PKVVoucher> expanded) {
        this.expanded = expanded;
    }

    public List<String> getLinks() {
        return links;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }
}
