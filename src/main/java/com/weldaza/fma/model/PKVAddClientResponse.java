package com.weldaza.fma.model;

import java.util.List;

/**
 * Perkville's answer to subscribing the member to the gym's program (add client).
 */
public class PKVAddClientResponse extends PKVGenericResponse {

    /**
     * Adds only links to the base status and errors. It is null until set.
     */
    private List<String> links;

    public List<String> getLinks() {
        return links;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }
}
