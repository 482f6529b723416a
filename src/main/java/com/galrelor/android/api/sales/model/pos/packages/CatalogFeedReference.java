package com.galrelor.android.api.sales.model.pos.packages;

/**
 * The Sales API's reference to a catalog feed it builds for a class or appointment: the feed's id and how many
 * seconds it stays valid.
 */
public class CatalogFeedReference {

    private String catalogFeedId;
    /**
     * Seconds, and 0 when the JSON omits it. CatalogFeedResponse.setExpirationTime takes its
     * margin off this count.
     */
    private int expiresIn;

    public String getCatalogFeedId() {
        return catalogFeedId;
    }

    public int getExpiresIn() {
        return expiresIn;
    }
}
