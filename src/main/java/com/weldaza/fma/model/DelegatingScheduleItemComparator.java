/*
 * Wraps a caller-supplied schedule item comparator and hands each comparison to the date
 * comparator that GetBookableItemsResponse builds around it.
 */
package com.weldaza.fma.model;

import java.util.Comparator;

public final class DelegatingScheduleItemComparator implements Comparator<ScheduleItem> {

    public final Comparator<ScheduleItem> delegate;

    public DelegatingScheduleItemComparator(final Comparator<ScheduleItem> delegate) {
        this.delegate = delegate;
    }

    @Override
    public int compare(final ScheduleItem lhs, final ScheduleItem rhs) {
        // A fresh comparator is requested on every call, and its result for this pair is returned
        // as is.
        return GetBookableItemsResponse.getItemComparatorByDate(delegate).compare(lhs, rhs);
    }
}
