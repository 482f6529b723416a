/*
 * Builds a Review from a Rating. Data the rating lacks is filled with empty strings, false or
 * null.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.Address2
import com.weldaza.fma.core.visit.ClassSession
import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.core.visit.ReviewResponseState
import com.weldaza.fma.core.visit.ReviewType
import com.weldaza.fma.core.visit.Staff2
import com.weldaza.fma.core.visit.User2
import com.galrelor.domain.Rating
import java.time.ZoneId

/**
 * Null review text, names and image URL become "". Only the site and location ids are real in the
 * class session.
 */
internal fun Rating.toReview(): Review {
    // A present reviewResponse gives Responded. The session zone is the device default, not the
    // class's. staffName fills firstName whole, leaving lastName empty.
    return Review(
        id = id,
        rating = rating,
        reviewType = ReviewType.fromId(reviewTypeId),
        reviewText = reviewText ?: "",
        responseState = reviewResponse?.toReviewResponse()?.let { ReviewResponseState.Responded(it) }
            ?: ReviewResponseState.NoResponse,
        createdDate = createdDate,
        upVotes = upVotes,
        downVotes = downVotes,
        classSession = ClassSession(
            siteId,
            locationId,
            masterLocationId,
            "",
            Address2("", "", "", "", ""),
            "",
            "",
            ZoneId.systemDefault()
        ),
        staff = Staff2(
            id = staffId,
            firstName = staffName ?: "",
            lastName = "",
            imageUrl = "",
            bio = "",
            isAssistant = false
        ),
        user = User2(
            userId,
            null,
            userFirstName ?: "",
            userLastName ?: "",
            "",
            "",
            "",
            "",
            "",
            "",
            false,
            "",
            userImageUrl ?: ""
        ),
        visitId = visitId,
        visitName = visitName ?: ""
    )
}
