package com.weldaza.fma.model;

/**
 * A resource (room, equipment) of GetResources that an appointment can take.
 */
public class Resource {

    /**
     * Boxed, so a resource without an id keeps null rather than 0.
     */
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
