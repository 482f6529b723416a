package com.galrelor.android.api.sales.model.pos;

/**
 * The sort order of a sales catalog OData query ({@code $orderby}): a property and its direction.
 */
public class ODataOrderBy {

    private String property;
    private boolean descending;

    public String toOrderByString() {
        // Ascending gives the bare property. Descending appends " desc", as in "name desc".
        return descending ? property + " desc" : property;
    }
}
