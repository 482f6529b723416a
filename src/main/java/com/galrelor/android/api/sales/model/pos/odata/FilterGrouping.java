/*
 * Combines child filter segments into one bracketed OData expression under a single lowercase
 * operator, in the order they were added; a child may itself be a grouping, so groups nest.
 */
package com.galrelor.android.api.sales.model.pos.odata;

import com.galrelor.android.api.sales.model.pos.ODataFilters;

import java.util.ArrayList;
import java.util.List;

/**
 * OData filter segments joined by one operator, in brackets.
 */
public class FilterGrouping implements ODataFilters.FilterSegment {

    private final ODataFilters.Operator operator;
    private final List<ODataFilters.FilterSegment> segments = new ArrayList<>();

    public FilterGrouping(ODataFilters.Operator operator) {
        this.operator = operator;
    }

    public void add(ODataFilters.FilterSegment segment) {
        segments.add(segment);
    }

    @Override
    public String toFilterString() {
        StringBuilder filter = new StringBuilder("(");
        for (ODataFilters.FilterSegment segment : segments) {
            // A length above 1 means a segment already follows the opening bracket, so the
            // operator goes only between segments: two segments give (a op b), and no segments
            // give ().
            if (filter.length() > 1) {
                filter.append(' ').append(operator.name().toLowerCase()).append(' ');
            }
            filter.append(segment.toFilterString());
        }
        return filter.append(')').toString();
    }
}
