/*
 * Holds the Resource list of the answer on top of the shared MindBody response fields.
 */
package com.weldaza.fma.model;

import java.util.ArrayList;
import java.util.List;

public class GetResourcesResponse extends BaseMindBodyResponse {

    /**
     * Starts empty rather than null, so callers can iterate before any setResources call.
     */
    private List<Resource> resources = new ArrayList<>();

    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(final List<Resource> resources) {
        this.resources = resources;
    }
}
