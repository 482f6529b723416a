package com.galrelor.android.api.sales.model.deserializer;

import com.galrelor.android.api.sales.model.enums.CServiceCategoryType;

/**
 * Reads a {@link CServiceCategoryType} by name or ordinal.
 */
public class ServiceCategoryTypeDeserializer extends EnumNameDeserializer<CServiceCategoryType> {
    /**
     * Reads 0 as Class and 1 as Enrollment, or either one by name.
     */
    public ServiceCategoryTypeDeserializer() {
        super(CServiceCategoryType.class);
    }
}
