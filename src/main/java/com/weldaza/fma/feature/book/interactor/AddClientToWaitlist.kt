/*
 * Adds the client to a class's waitlist by passing its id to the class service; service errors
 * reach the caller.
 */
package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.feature.book.domain.interactor.params.AddClientToWaitlistParams
import com.weldaza.fma.visits.data.remote.ClassService

class AddClientToWaitlist(private val classService: ClassService) {

    suspend fun execute(params: AddClientToWaitlistParams) {
        classService.addClientToWaitlist(params.classId)
    }
}
