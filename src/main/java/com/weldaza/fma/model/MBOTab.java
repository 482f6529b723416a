package com.weldaza.fma.model;

import java.io.Serializable;

/**
 * A schedule tab and the programs it lists.
 */
public class MBOTab implements Serializable {

    /**
     * All program ids are held in one string, not as a list.
     */
    private String programIDs;

    public String getProgramIDs() {
        return programIDs;
    }

    public void setProgramIDs(String programIDs) {
        this.programIDs = programIDs;
    }
}
