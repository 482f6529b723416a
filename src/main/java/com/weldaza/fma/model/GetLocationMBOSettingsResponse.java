package com.weldaza.fma.model;

/**
 * The result of the location settings function: the studio's settings row.
 */
public class GetLocationMBOSettingsResponse extends BaseMindBodyResponse {

    /**
     * A single settings row rather than a list. It is null until set.
     */
    private LocationMBOSettings locationSettings;

    public LocationMBOSettings getLocationSettings() {
        return locationSettings;
    }

    public void setLocationSettings(LocationMBOSettings locationSettings) {
        this.locationSettings = locationSettings;
    }
}
