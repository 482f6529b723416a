/*
 * Carries the Staff list of a GetStaff answer next to the shared MindBody response fields.
 */
package com.weldaza.fma.model;

import java.util.List;

/**
 * The result of GetStaff.
 */
public class GetStaffResponse extends BaseMindBodyResponse {

    /**
     * No default, so getStaffMembers returns null until setStaffMembers is called.
     */
    private List<Staff> staffMembers;

    public List<Staff> getStaffMembers() {
        return staffMembers;
    }

    public void setStaffMembers(List<Staff> staffMembers) {
        this.staffMembers = staffMembers;
    }
}
