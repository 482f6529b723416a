package com.weldaza.fma.model;

import java.util.List;

/**
 * The result of GetRequiredClientFields: the names of the client fields the studio requires.
 */
public class GetRequiredClientFieldsResponse extends BaseMindBodyResponse {

    /**
     * Null until set, so check before looking up a field name.
     */
    private List<String> requiredClientFields;

    public List<String> getRequiredClientFields() {
        return requiredClientFields;
    }

    public void setRequiredClientFields(List<String> requiredClientFields) {
        this.requiredClientFields = requiredClientFields;
    }
}
