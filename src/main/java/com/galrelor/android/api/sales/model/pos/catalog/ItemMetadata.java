package com.galrelor.android.api.sales.model.pos.catalog;

/**
 * One key and value of an {@link ItemMetadataTemplate}.
 */
public class ItemMetadata {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only the value can change; the key stays as read from the server.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
