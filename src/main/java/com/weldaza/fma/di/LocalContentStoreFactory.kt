/*
 * Creates a CalendarServiceImpl and exposes it as CalendarService; the implementation reads
 * through the ContentResolver of the Android context registered with Koin.
 */
package com.weldaza.fma.di

import com.weldaza.fma.shared.data.calendar.CalendarServiceImpl
import com.weldaza.fma.core.data.calendar.service.CalendarService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocalContentStoreFactory : (Scope, DefinitionParameters) -> CalendarService {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CalendarService {
        // Parameters are ignored, so only the Koin context decides which resolver is used.
        return CalendarServiceImpl(scope.androidContext().contentResolver)
    }
}
