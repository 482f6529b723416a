/*
 * Books the client into a class by passing its id to the class service; service errors reach the
 * caller.
 */
package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.feature.book.domain.interactor.params.AddClientToClassParams
import com.weldaza.fma.visits.data.remote.ClassService

class AddClientToClass(private val classService: ClassService) {

    suspend fun execute(params: AddClientToClassParams) {
        classService.addClientToClass(params.classId)
    }
}
