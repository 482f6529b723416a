package com.weldaza.fma.model;

import java.io.Serializable;

/**
 * A promotion of the gym's "What's hot" pages: its caption, image address, the link it opens and its analytics key.
 */
public class Promo implements Serializable {

    /**
     * Changing this number breaks deserializing promos saved under the old value.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    /**
     * url is the image address and link is where the promo leads. Swapping them would show the
     * link as the image.
     */
    private String url;
    private String link;
    private String flurryIdentifier;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getFlurryIdentifier() {
        return flurryIdentifier;
    }

    public void setFlurryIdentifier(String flurryIdentifier) {
        this.flurryIdentifier = flurryIdentifier;
    }
}
