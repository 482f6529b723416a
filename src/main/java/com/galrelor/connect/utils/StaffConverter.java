package com.galrelor.connect.utils;

import com.galrelor.domain.Staff;

/**
 * Converts the SOAP API's staff members to the domain's.
 */
public final class StaffConverter {

    private StaffConverter() {
    }

    public static Staff convert(com.weldaza.fma.model.Staff staff) {
        return new Staff(staff.getId() != null ? staff.getId() : 0L, staff.getName());
    }
}
