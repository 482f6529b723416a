/*
 * Provides an MBAuthWrapper, implemented by MBAuthWrapperImpl, built from the Android context and
 * the storage bound under getUserStorageKey(). LoginInteractorFactory uses that same qualifier for
 * its token storage.
 */
package com.weldaza.fma.di

import com.galrelor.data.services.MBAuthWrapper
import com.galrelor.data.services.MBAuthWrapperImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MBAuthWrapperFactory : Function2<Scope, DefinitionParameters, MBAuthWrapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MBAuthWrapper {
        // androidContext() only works if a context was registered when Koin started, and it throws
        // otherwise.
        return MBAuthWrapperImpl(
            scope.androidContext(),
            scope.get(getUserStorageKey())
        )
    }
}
