package com.weldaza.fma.model.enums;

import com.weldaza.fma.model.PKVVoucher;

import java.util.Comparator;
import java.util.Date;

/**
 * The orders in which vouchers are listed: by their expiry date, the soonest first (those without one last).
 */
public enum PKVVoucherSortOrder {
    EXP_DATE_ASC;

    public Comparator<PKVVoucher> getComparator() {
        return (a, b) -> {
            Date first = a.getExpireDate();
            Date second = b.getExpireDate();
            // A null expiry sorts after any date and two nulls are equal, keeping the comparator
            // symmetric.
            if (first == null || second == null) {
                return first == null ? (second == null ? 0 : 1) : -1;
            }
            return first.compareTo(second);
        };
    }
}
