package com.weldaza.fma.model;

import java.util.List;

/**
 * Perkville's answer to redeeming points for a perk: the voucher it created ({@code expanded}) and the
 * balance left.
 */
public class PKVRedeemPointsResponse extends PKVGenericResponse {

    private List<PKVVoucher> expanded;
    private List<String> links;
    private int balance;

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

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
