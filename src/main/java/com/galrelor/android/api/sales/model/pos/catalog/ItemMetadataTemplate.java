package com.galrelor.android.api.sales.model.pos.catalog;

/**
 * A named group of metadata entries of a catalog item, such as its "Pricing" ("Online", "Discount").
 */
public class ItemMetadataTemplate {

    private String name;
    /**
     * Null, not empty, when the JSON has no metadata array.
     */
    private ItemMetadata[] metadata;

    public String getName() {
        return name;
    }

    public ItemMetadata[] getMetadata() {
        return metadata;
    }
}
