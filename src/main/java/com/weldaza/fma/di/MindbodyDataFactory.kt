/*
 * Binds the ClassCatalogService type to ClassCatalogServiceImpl, which wraps a classService
 * resolved from the same Koin scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.ClassCatalogService
import com.weldaza.fma.classes.service.ClassCatalogServiceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MindbodyDataFactory: Function2<Scope, DefinitionParameters, ClassCatalogService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClassCatalogService {
        // Returning the implementation through the interface type keeps injection sites dependent
        // only on ClassCatalogService.
        return ClassCatalogServiceImpl(
            classService = scope.get()
        )
    }
}
