package com.galrelor.android.api.sales.model.pos.catalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A page of a catalog feed: its entries from {@code skip} on, the feed's id and until when it is valid;
 * {@code requestPending} while the server is still building it.
 */
public class CatalogFeedResponse {

    private String catalogFeedId;
    private int skip;
    private boolean requestPending;
    private CatalogItemOrPackageContainer[] items;
    /**
     * Gson neither reads nor writes transient fields, so this is null until setExpirationTime
     * runs.
     */
    private transient Calendar expirationDate;

    public String getCatalogFeedId() {
        return catalogFeedId;
    }

    public void setCatalogFeedId(String catalogFeedId) {
        this.catalogFeedId = catalogFeedId;
    }

    public Calendar getExpirationDate() {
        return expirationDate;
    }

    /** Valid for {@code expiresInSeconds} less a margin of {@code marginSeconds}, from now. */
    public void setExpirationTime(int expiresInSeconds, int marginSeconds) {
        expirationDate = Calendar.getInstance();
        // With expiresIn 300 and margin 30, the page is valid for 270 seconds from now. A margin
        // above expiresIn gives a time already past.
        expirationDate.add(Calendar.SECOND, expiresInSeconds - marginSeconds);
    }

    public int getSkip() {
        return skip;
    }

    public boolean requestPending() {
        return requestPending;
    }

    public CatalogItemOrPackageContainer[] getItems() {
        return items;
    }

    /**
     * Returns a new, modifiable list that is empty when items is null, so callers may add to it.
     */
    public List<CatalogItemOrPackageContainer> toList() {
        return items != null ? new ArrayList<>(Arrays.asList(items)) : new ArrayList<>();
    }
}
