package com.weldaza.fma.model.enums;

import com.weldaza.fma.model.Perk;

import java.util.Comparator;

/**
 * The orders in which perks are listed: by their points, lowest or highest first.
 */
public enum PerkSortOrder {
    POINT_ASC,
    POINT_DESC;

    public Comparator<Perk> getComparator() {
        switch (this) {
            case POINT_DESC:
                // b before a reverses the order; Integer.compare cannot overflow as subtraction
                // could.
                return (a, b) -> Integer.compare(b.getPoints(), a.getPoints());
            case POINT_ASC:
            default:
                // Any constant without its own case gets ascending order.
                return (a, b) -> Integer.compare(a.getPoints(), b.getPoints());
        }
    }
}
