/*
 * Wraps a single review id as this interactor's only parameter.
 */
package com.weldaza.fma.feature.reviews.domain.interactor.params

data class GetUserRelationParams(val reviewId: Long)
