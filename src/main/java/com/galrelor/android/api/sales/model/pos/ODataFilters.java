package com.galrelor.android.api.sales.model.pos;

/**
 * OData filters of the sales catalog queries.
 */
public class ODataFilters {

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
