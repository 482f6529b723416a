package com.weldaza.fma.model;

import java.util.List;

/**
 * The result of GetClientReferralTypes: the answers a client can give to "referred by".
 */
public class GetClientReferralTypesResponse extends BaseMindBodyResponse {

    /**
     * Has no empty-list default, so it is null until set.
     */
    private List<String> referralTypes;

    public List<String> getReferralTypes() {
        return referralTypes;
    }

    public void setReferralTypes(List<String> referralTypes) {
        this.referralTypes = referralTypes;
    }
}
