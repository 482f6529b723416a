package com.weldaza.fma.feature.home.domain.interactor.params

/** [liveOnly]: load the modules from the network rather than the cache. */
data class HomeModulesParams(val liveOnly: Boolean)
