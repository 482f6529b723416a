/*
 * Both methods write into the caller's Uri.Builder and return nothing. A null argument leaves the
 * builder unchanged.
 */
package app.api.query.odata;

import android.net.Uri;

import com.galrelor.android.api.sales.model.pos.ODataFilters;
import com.galrelor.android.api.sales.model.pos.ODataOrderBy;

/**
 * Adds a sales catalog query's OData parameters ({@code $filter}, {@code $orderby}) to its address.
 */
public final class ODataUriHelper {

    private ODataUriHelper() {
    }

    public static void appendFilters(Uri.Builder builder, ODataFilters filters) {
        // Filters with no segments give an empty string, so no $filter parameter is added at all,
        // rather than an empty one.
        if (filters != null && !filters.toFilterString().isEmpty()) {
            builder.appendQueryParameter("$filter", filters.toFilterString());
        }
    }

    public static void appendOrderBy(Uri.Builder builder, ODataOrderBy orderBy) {
        if (orderBy != null) {
            builder.appendQueryParameter("$orderby", orderBy.toOrderByString());
        }
    }
}
