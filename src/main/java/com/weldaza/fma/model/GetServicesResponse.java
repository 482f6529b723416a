package com.weldaza.fma.model;

import java.util.List;

/**
 * The result of GetServices (or of the client's services function): the pricing options for sale.
 */
public class GetServicesResponse extends BaseMindBodyResponse {

    /**
     * Has no empty-list default, unlike purchases or resources, so it is null until set.
     */
    private List<Service> services;

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }
}
