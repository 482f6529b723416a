package com.galrelor.android.api.sales.model.pos.packages;

import com.galrelor.android.api.sales.model.pos.catalog.ContractItemMetadataTemplate;

import java.math.BigDecimal;

/**
 * A package of a site's sales catalog: a bundle of pricing options, a contract when it carries a contract
 * template, with its pricing.
 */
public class CatalogPackage {

    private String name;
    /**
     * Null for a package that is not a contract, so check isContract() before reading the terms.
     */
    private ContractItemMetadataTemplate contractTemplate;
    /**
     * Unlike the prices inside it, pricing itself may be null.
     */
    private Pricing pricing;

    public String getName() {
        return name;
    }

    public boolean isContract() {
        return contractTemplate != null;
    }

    public ContractItemMetadataTemplate getContractTemplate() {
        return contractTemplate;
    }

    public Pricing getPricing() {
        return pricing;
    }

    /**
     * A package's prices: what is paid today (its discounted and retail price) and on each autopay.
     */
    public static class Pricing {
        private BigDecimal autopayPrice;
        private BigDecimal discountPrice;
        private BigDecimal retailPrice;

        public BigDecimal getAutopayPrice() {
            // A missing price reads as 0, so sums never meet null, but a price of zero then looks
            // the same as an absent one.
            return autopayPrice != null ? autopayPrice : BigDecimal.ZERO;
        }

        public BigDecimal getDiscountPrice() {
            return discountPrice != null ? discountPrice : BigDecimal.ZERO;
        }

        public BigDecimal getRetailPrice() {
            return retailPrice != null ? retailPrice : BigDecimal.ZERO;
        }
    }
}
