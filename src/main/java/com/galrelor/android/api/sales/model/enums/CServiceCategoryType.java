package com.galrelor.android.api.sales.model.enums;

/**
 * The kind of schedule item a catalog item pays for.
 */
public enum CServiceCategoryType {
    /**
     * Order matters: the numbers 0 and 1 sent for this type map to these constants.
     */
    Class,
    Enrollment
}
