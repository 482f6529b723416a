package com.weldaza.fma.model;

/**
 * The result of GetClients: the signed-in user's client record at the studio.
 */
public class GetClientsResponse extends BaseMindBodyResponse {

    /**
     * A single client, null until set.
     */
    private Client client;

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }
}
