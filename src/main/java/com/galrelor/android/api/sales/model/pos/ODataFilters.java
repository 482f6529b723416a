package com.galrelor.android.api.sales.model.pos;

/**
 * OData filters of the sales catalog queries.
 */
public class ODataFilters {

    /** How the segments of a grouping are joined. */
    public enum Operator {
        AND, OR
    }

    /** The comparison of a field with a value. */
    public enum FilterType {
        EQ
    }

    /**
     * Insertion order is kept, so the text lists segments in the order they were first added.
     */
    private final java.util.Map<String, FilterSegment> segments = new java.util.LinkedHashMap<>();

    /** Adds {@code segment}, or replaces the segment on the same field. */
    public void addOrSet(FilterSegment segment) {
        // A FilterPair is keyed on its field, so a new value for a field replaces the old one and
        // keeps its place. Other segments are keyed on their text, so an identical segment is kept
        // only once.
        segments.put(segment instanceof com.galrelor.android.api.sales.model.pos.odata.FilterPair
                ? ((com.galrelor.android.api.sales.model.pos.odata.FilterPair) segment).getField()
                : segment.toFilterString(), segment);
    }

    /** The filters as OData filter text, joined by {@code and}. */
    public String toFilterString() {
        StringBuilder filter = new StringBuilder();
        for (FilterSegment segment : segments.values()) {
            // Two segments give "a and b". No segments give an empty string.
            if (filter.length() > 0) {
                filter.append(" and ");
            }
            filter.append(segment.toFilterString());
        }
        return filter.toString();
    }

    /**
     * One part of a filter expression.
     */
    public interface FilterSegment {
        /**
         * @return the segment as OData filter text
         */
        String toFilterString();
    }
}
