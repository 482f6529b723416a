/*
 * Adds the gym's perk list and link strings to the shared Perkville status and errors.
 */
package com.weldaza.fma.model;

import java.util.List;

/**
 * Perkville's answer with the gym's perks.
 */
public class PKVGetPerksResponse extends PKVGenericResponse {

    /**
     * Neither list has a default, so both stay null until set.
     */
    private List<Perk> perks;
    private List<String> links;

    public List<Perk> getPerks() {
        return perks;
    }

    public void setPerks(List<Perk> perks) {
        this.perks = perks;
    }

    public List<String> getLinks() {
        return links;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }
}
