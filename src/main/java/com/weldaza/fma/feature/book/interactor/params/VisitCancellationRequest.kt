package com.weldaza.fma.feature.book.interactor.params

/** The cancellation state of the signed-in user's visit [visitId] at the selected site. */
data class VisitCancellationRequest(val visitId: Long)
