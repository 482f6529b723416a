package com.weldaza.fma.feature.book.domain.interactor.model

import com.weldaza.fma.core.visit.ClassDetails

/** A class as its details screen shows it. */
data class ClassDetailsState(val classDetails: ClassDetails)
