package com.weldaza.fma.feature.buy.domain.interactor.model

/**
 * Asks for the Buy tab's categories, fresh from the network when [liveSource].
 */
data class CategoriesRequest(val liveSource: Boolean = false)
