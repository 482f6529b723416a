package com.weldaza.fma.feature.home.presentation.viewmodel

/**
 * Where a home card sends the member: the details of a class at a site.
 */
sealed class NavigationEvent {
    data class ClassDetails(val classId: Long, val siteId: Long) : NavigationEvent()
}
