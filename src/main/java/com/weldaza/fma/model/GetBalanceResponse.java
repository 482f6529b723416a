/*
 * Adds the member's PKVEntity and a list of link strings to the shared Perkville status and
 * errors.
 */
package com.weldaza.fma.model;

import java.util.List;

/**
 * Perkville's answer with the member's account and points balance.
 */
public class GetBalanceResponse extends PKVGenericResponse {

    /**
     * Neither field has a default, so both stay null until set.
     */
    private PKVEntity entity;
    private List<String> links;

    public PKVEntity getEntity() {
        return entity;
    }

    public void setEntity(PKVEntity entity) {
        this.entity = entity;
    }

    public List<String> getLinks() {
        return links;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }
}
