package com.galrelor.android.api.sales.model.pos;

import com.galrelor.android.api.sales.model.pos.catalog.ItemMetadataTemplate;

/**
 * A Sales catalog item that carries metadata templates (such as "Pricing").
 */
public interface ITemplatedItem {
    /**
     * Lets code read templates such as "Pricing" from any kind of catalog item.
     */
    ItemMetadataTemplate[] getTemplates();
}
