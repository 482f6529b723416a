/*
 * Maps a review transfer object to the domain model. A null id throws, the rating defaults to 0
 * and the text defaults to empty.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.ReviewDto
import com.weldaza.fma.domain.model.Review

fun ReviewDto.toDomain(): Review {
    return Review(
        id = id ?: error("reviewId required"),
        rating = rating ?: 0,
        text = text.orEmpty()
    )
}
