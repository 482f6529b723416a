/*
 * Renders one field, one comparison type and one value as a single OData term.
 */
package com.galrelor.android.api.sales.model.pos.odata;

import com.galrelor.android.api.sales.model.pos.ODataFilters;

/**
 * One OData comparison of a catalog field with a value, such as {@code ServiceCategoryId eq 3}.
 */
public class FilterPair implements ODataFilters.FilterSegment {

    private final String field;
    private final ODataFilters.FilterType type;
    private final Object value;

    public FilterPair(String field, ODataFilters.FilterType type, Object value) {
        this.field = field;
        this.type = type;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    @Override
    public String toFilterString() {
        // Only String values get single quotes; anything else goes through String.valueOf, so 3
        // renders bare, "Yoga" renders as 'Yoga', and a null value renders as null.
        String text = value instanceof String ? "'" + value + "'" : String.valueOf(value);
        return field + " " + type.name().toLowerCase() + " " + text;
    }
}
