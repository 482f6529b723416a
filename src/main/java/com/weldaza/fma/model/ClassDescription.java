package com.weldaza.fma.model;

import java.io.Serializable;

/**
 * The description of a class schedule of the SOAP API.
 */
public class ClassDescription implements Serializable {

    /**
     * Fixed because ClassData parcels this class in its Java serialized form.
     */
    private static final long serialVersionUID = 1L;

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
