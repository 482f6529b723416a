package com.weldaza.fma.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of GetClientPurchases: the signed-in user's purchases at the site.
 */
public class GetPurchasesResponse extends BaseMindBodyResponse {

    /**
     * Defaults to an empty list, so a result with no purchases iterates as empty.
     */
    private List<SaleItem> purchases = new ArrayList<>();

    public List<SaleItem> getPurchases() {
        return purchases;
    }

    public void setPurchases(List<SaleItem> purchases) {
        this.purchases = purchases;
    }
}
