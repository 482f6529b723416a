package com.weldaza.fma.feature.book.domain.interactor.params

/** Books the signed-in user's client into the class [classId] at the selected site. */
data class AddClientToClassParams(val classId: Long)
