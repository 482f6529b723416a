/*
 * Wraps bookable schedule items and supplies comparators for sorting them. getItemComparatorByDate
 * orders by local start date-time and hands ties to an optional second comparator.
 * getItemComparatorByDateThenStaffName chains it with the staff-name comparator, so items are
 * ordered by time and then by staff.
 */
package com.weldaza.fma.model;

import java.util.Comparator;
import java.util.List;

public class GetBookableItemsResponse extends BaseMindBodyResponse {

    List<ScheduleItem> scheduleItems;

    /**
     * Orders by start date, items without a date last; ties go to the given comparator.
     */
    public static Comparator<ScheduleItem> getItemComparatorByDate(Comparator<ScheduleItem> delegatingScheduleItemComparator) {
        return (item, other) -> {
            if (item.getLocalStartDateTime() == null && other.getLocalStartDateTime() == null) {
                // Two undated items are also passed to the delegate, or compare as equal when no
                // delegate was given.
                return delegatingScheduleItemComparator != null ? delegatingScheduleItemComparator.compare(item, other) : 0;
            }
            if (item.getLocalStartDateTime() == null) {
                return 1;
            }
            if (other.getLocalStartDateTime() == null) {
                return -1;
            }
            int compareTo = item.getLocalStartDateTime().compareTo(other.getLocalStartDateTime());
            // Example: with getItemComparatorByDateThenStaffName, two items both starting at 9:00
            // are ordered by their staff's names.
            if (compareTo == 0 && delegatingScheduleItemComparator != null) {
                return delegatingScheduleItemComparator.compare(item, other);
            }
            return compareTo;
        };
    }

    public static Comparator<ScheduleItem> getItemComparatorByDateThenStaffName() {
        return getItemComparatorByDate(getItemComparatorByStaffName());
    }

    public static Comparator<ScheduleItem> getItemComparatorByStaffName() {
        // Null items sort after non-null ones and two nulls are equal; the order of the staff
        // themselves comes from Staff.getComparatorByName.
        return (item, other) -> {
            if (item == null && other == null) {
                return 0;
            }
            if (item == null) {
                return 1;
            }
            if (other == null) {
                return -1;
            }
            return Staff.getComparatorByName().compare(item.getStaff(), other.getStaff());
        };
    }

    public List<ScheduleItem> getScheduleItems() {
        return scheduleItems;
    }

    public void setScheduleItems(List<ScheduleItem> scheduleItems) {
        this.scheduleItems = scheduleItems;
    }

    @Override
    public String toString() {
        return "GetPurchasesResponse [ScheduleItems=" + scheduleItems
                + ", getStatus()=" + getStatus() + ", getMessage()=" + getMessage()
                + ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()="
                + getResultCount() + ", getCurrentPageIndex()=" + getCurrentPageIndex()
                + ", getTotalPageCount()=" + getTotalPageCount() + "]";
    }
}
