/*
 * Carries the Location list of a GetLocations answer next to the shared MindBody response fields.
 */
package com.weldaza.fma.model;

import java.util.List;

/**
 * The result of GetLocations.
 */
public class GetLocationsResponse extends BaseMindBodyResponse {

    /**
     * No default, so getLocations returns null until setLocations is called.
     */
    private List<Location> locations;

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }
}
