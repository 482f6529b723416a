/*
 * Holds the SessionType list of the answer on top of the shared MindBody response fields.
 */
package com.weldaza.fma.model;

import java.util.List;

public class GetSessionTypesResponse extends BaseMindBodyResponse {

    /**
     * No default, so getSessionTypes returns null until setSessionTypes is called.
     */
    private List<SessionType> sessionTypes;

    public List<SessionType> getSessionTypes() {
        return sessionTypes;
    }

    public void setSessionTypes(final List<SessionType> sessionTypes) {
        this.sessionTypes = sessionTypes;
    }
}
