/*
 * Static holder of comparators for class instances; it cannot be instantiated.
 */
package com.galrelor.domain.comparator;

import com.galrelor.domain.ClassTypeObject;

import java.util.Comparator;

/**
 * Orders of class instances.
 */
public final class ClassObjectOrderHelper {

    private ClassObjectOrderHelper() {
    }

    /**
     * Sorts ascending by start date-time, using that value's compareTo.
     */
    public static Comparator<ClassTypeObject> getClassDateTimeComparator() {
        return (a, b) -> a.getStartDateTime().compareTo(b.getStartDateTime());
    }
}
