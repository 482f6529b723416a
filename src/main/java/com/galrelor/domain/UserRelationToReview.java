package com.galrelor.domain;

/**
 * How the user voted on a review.
 */
public class UserRelationToReview {

    /**
     * Two independent flags, not one state; nothing here stops both being true.
     */
    private boolean markedHelpful;
    private boolean markedNotHelpful;

    public boolean isMarkedHelpful() {
        return markedHelpful;
    }

    public boolean isMarkedNotHelpful() {
        return markedNotHelpful;
    }
}
