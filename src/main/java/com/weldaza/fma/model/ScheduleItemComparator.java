/*
 * Singleton comparator for schedule items that sorts by date and then by staff name, using the
 * comparator that GetBookableItemsResponse supplies.
 */
package com.weldaza.fma.model;

import java.util.Comparator;

public final class ScheduleItemComparator implements Comparator<ScheduleItem> {

    /**
     * Shared instance of ScheduleItemComparator
     */
    public static final ScheduleItemComparator INSTANCE = new ScheduleItemComparator();

    private ScheduleItemComparator() {

    }

    @Override
    public int compare(final ScheduleItem lhs, final ScheduleItem rhs) {
        // A new comparator is obtained on each call, and its result for this pair is passed
        // straight back.
        return GetBookableItemsResponse.getItemComparatorByDateThenStaffName().compare(lhs, rhs);
    }
}
