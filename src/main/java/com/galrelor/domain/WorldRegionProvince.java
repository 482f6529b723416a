package com.galrelor.domain;

/**
 * A province (state) of a country of the world-regions API.
 */
public class WorldRegionProvince {

    /**
     * It carries no ORMLite annotations, so unlike WorldRegionCountry it is not stored as a table.
     */
    private int id;
    private String code;
    private String name;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
