/*
 * Holds one review of a visit: its star value, text and vote counts, the studio's optional reply,
 * and the ids and names of the reviewer, staff member, site and location. Every field is private
 * and exposed only through a getter, so nothing here changes a review once it is filled.
 */
package com.galrelor.domain;

/**
 * A review the user wrote about a visit.
 */
public class Rating {

    /**
     * Nothing here assigns the fields, so each stays 0, false or null unless it is set
     * reflectively when the review is read.
     */
    private long id;
    private long visitId;
    /**
     * Kept as given, with no range check here.
     */
    private int rating;
    private int reviewTypeId;
    private String reviewText;
    private ReviewResponse reviewResponse;
    /**
     * Kept as text and never parsed here, so any comparing or sorting by date happens outside this
     * class.
     */
    private String createdDate;
    private int upVotes;
    private int downVotes;
    private int siteId;
    private int locationId;
    private long masterLocationId;
    private long staffId;
    private String staffName;
    private long userId;
    private String userFirstName;
    private String userLastName;
    private String userImageUrl;
    private String visitName;

    public long getId() {
        return id;
    }

    public long getVisitId() {
        return visitId;
    }

    public int getRating() {
        return rating;
    }

    public int getReviewTypeId() {
        return reviewTypeId;
    }

    public String getReviewText() {
        return reviewText;
    }

    public ReviewResponse getReviewResponse() {
        return reviewResponse;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getUpVotes() {
        return upVotes;
    }

    public int getDownVotes() {
        return downVotes;
    }

    public int getSiteId() {
        return siteId;
    }

    public int getLocationId() {
        return locationId;
    }

    public long getMasterLocationId() {
        return masterLocationId;
    }

    public long getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getVisitName() {
        return visitName;
    }
}
