package com.weldaza.fma.feature.book.domain.interactor.params

/** Puts the signed-in user's client on the waitlist of the class [classId] at the selected site. */
data class AddClientToWaitlistParams(val classId: Long)
