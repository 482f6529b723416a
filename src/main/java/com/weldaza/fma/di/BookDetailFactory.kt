/*
 * Builds the class detail view model for Koin, resolving all sixteen of its constructor
 * dependencies from the scope the factory is invoked with.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.book.classdetail.ClassDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The Function2 shape matches Koin's Scope.(DefinitionParameters) -> T definition type, so this
 * object can stand in wherever a definition lambda is expected.
 */
internal object BookDetailFactory: Function2<Scope, DefinitionParameters, ClassDetailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClassDetailViewModel {
        // Each scope.get() infers its type from the parameter it fills, so an unregistered type
        // fails only when this view model is requested, not at startup.
        return ClassDetailViewModel(
            getClassDetails = scope.get(),
            getClassDetailsState = scope.get(),
            getUserLoginStatus = scope.get(),
            clientId = scope.get(),
            subscriberInfoCheck = scope.get(),
            getLocationMode = scope.get(),
            getClassSettings = scope.get(),
            signInClient = scope.get(),
            getUserCalendars = scope.get(),
            addClassesToCalendar = scope.get(),
            addClientToClass = scope.get(),
            addClientToWaitlist = scope.get(),
            visitCancellationState = scope.get(),
            cancelClass = scope.get(),
            cancelWaitlist = scope.get(),
            buildUriWithNonce = scope.get()
        )
    }
}
