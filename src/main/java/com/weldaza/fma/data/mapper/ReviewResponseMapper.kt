/*
 * Maps a review response, turning a null responseText into "" and carrying dateRespondedDate as
 * dateResponded.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.ReviewResponse2
import com.galrelor.domain.ReviewResponse

internal fun ReviewResponse.toReviewResponse() : ReviewResponse2 {
    return ReviewResponse2(
        id = id,
        reviewId = reviewId,
        responseText = responseText ?: "",
        dateResponded = dateRespondedDate,
        isDeleted = isDeleted
    )
}
