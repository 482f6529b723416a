package com.weldaza.fma.feature.book.classdetail

import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.feature.book.domain.interactor.params.ClassDetailsParams

/**
 * Loads a class again once it is booked, to show it as booked.
 */
internal class BookedClassLoader(
    private val viewModel: ClassDetailViewModel,
    private val data: ClassDetails
) : suspend () -> ClassDetails {
    /**
     * Reloads with the same class id and site as data, with the site converted to Long.
     */
    override suspend fun invoke(): ClassDetails =
        viewModel.getClassDetails(ClassDetailsParams(data.classId, data.location.siteId.toLong()))
}
