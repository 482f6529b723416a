/*
 * Serializable holder of the liability text and an enable flag. The flag alone is not enough to
 * report the liability as enabled: the text must also not be blank according to
 * StringUtils.isBlank.
 */
package com.weldaza.fma.model;

import com.weldaza.fma.support.StringUtils;

import java.io.Serializable;

public class LiabilityInfo implements Serializable {

    /**
     * A fixed serial version keeps streams written by this class readable as long as its fields
     * stay compatible.
     */
    private static final long serialVersionUID = -6652307600380583522L;
    private String liabilityCopy;
    private boolean enabled;

    /**
     * @return the liabilityCopy
     */
    public String getLiabilityCopy() {
        return liabilityCopy;
    }

    /**
     * @return the enabled
     */
    public boolean isEnabled() {
        // A set flag with blank copy still reports false, so callers never get an enabled
        // liability with nothing to show.
        return enabled && !StringUtils.isBlank(liabilityCopy);
    }

    /**
     * @param enabled
     *            the enabled to set
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param liabilityCopy
     *            the liabilityCopy to set
     */
    public void setLiabilityCopy(String liabilityCopy) {
        this.liabilityCopy = liabilityCopy;
    }

    @Override
    public String toString() {
        return "LiabilityInfo[enabled=" + String.valueOf(enabled) + ", liabilityCopy=" + liabilityCopy + "]";
    }

}
