package com.galrelor.domain;

/**
 * The studio's response to a review, as the reviews service sends it.
 */
public class ReviewResponse {

    private long id;
    private long reviewId;
    private String responseText;
    /**
     * Raw date text; nothing here parses or checks it.
     */
    private String dateRespondedDate;
    /**
     * A deleted response can still be present, so check isDeleted() before showing it.
     */
    private boolean isDeleted;

    public long getId() {
        return id;
    }

    public long getReviewId() {
        return reviewId;
    }

    public String getResponseText() {
        return responseText;
    }

    public String getDateRespondedDate() {
        return dateRespondedDate;
    }

    public boolean isDeleted() {
        return isDeleted;
    }
}
