/*
 * Wraps the response of creating or updating a client. The client's messages drive both the
 * humanized resource and the merged error text, and the response's own message serves as the
 * fallback for the text.
 */
package com.weldaza.fma.model;

import com.weldaza.fma.support.StringUtils;
import com.weldaza.yogaroom.R;

import java.util.regex.Pattern;

public class AddOrUpdateClientResponse extends BaseMindBodyResponse {

    private Client client;

    public Client getClient() {
        return client;
    }

    @Override
    public int getHumanizedMessageResource() {
        if (client == null || client.getMessages() == null || client.getMessages().size() == 0) {
            return super.getHumanizedMessageResource();
        }
        String error = getClient().getMessages().get(0);
        // Only a first message of the form "<field> is required." maps to the update-info error;
        // any other first message falls back to the base resource.
        if (Pattern.matches("(.*) is required.", error)) {
            return R.string.profile_updatemyinfo_error_humanized_error;
        } else {
            return super.getHumanizedMessageResource();
        }
    }

    /**
     * Appends each client message followed by a newline. With no client messages it uses the
     * response message if not blank; otherwise it returns an empty string.
     */
    public String getMergedErrors() {
        StringBuilder builder = new StringBuilder();
        if (client != null && client.getMessages() != null && client.getMessages().size() > 0) {
            for (String msg : client.getMessages()) {
                builder.append(msg);
                builder.append("\n");
            }
        } else if (!StringUtils.isBlank(getMessage())) {
            builder.append(getMessage());
        }

        return builder.toString();
    }

    public void setClient(Client client) {
        this.client = client;
    }

    @Override
    public String toString() {
        return "AddOrUpdateClientResponse [client=" + client
                + ", getStatus()=" + getStatus() + ", getMessage()=" + getMessage()
                + ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()="
                + getResultCount() + ", getCurrentPageIndex()=" + getCurrentPageIndex()
                + ", getTotalPageCount()=" + getTotalPageCount() + "]";
    }

}
