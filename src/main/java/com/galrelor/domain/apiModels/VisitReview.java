package com.galrelor.domain.apiModels;

/**
 * The body of a new review of a visit.
 */
public class VisitReview {

    /**
     * All fields are final and have no getters. Rating and text are passed through unchecked.
     */
    private final long visitId;
    private final int rating;
    private final String reviewText;

    public VisitReview(long visitId, int rating, String reviewText) {
        this.visitId = visitId;
        this.rating = rating;
        this.reviewText = reviewText;
    }
}
