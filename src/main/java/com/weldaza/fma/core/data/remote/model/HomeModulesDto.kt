package com.weldaza.fma.core.data.remote.model

import com.galrelor.domain.FavoriteClass
import com.galrelor.domain.Rating

/** The home-module API's answer: the modules of a gym's home page for a user, in the order to show them. */
data class HomeModulesDto(val modules: List<HomeModuleItemDto>?)

/** One module of the home page. */
data class HomeModuleItemDto(val module: HomeModuleDto?)

/**
 * A home module by its [type]: `CustomMessage` ([title], [message]), `DeepLink`, `UpcomingClasses` ([classes]),
 * `NewVideos` ([videos]); `NextVisit` and `Upcoming`, `LastVisit` and `PastVisit`: the member's visit [visitId] of the
 * [scheduleInstance], a `Class` or an `Appointment` ([visitType]), with its [cancellationPolicy] and the
 * [waitlistEntryId] when she is on its waitlist, or her [review] of it.
 */
data class HomeModuleDto(
    val type: String?,
    val title: String?,
    val message: String?,
    val visitId: Long?,
    val visitType: String?,
    val scheduleInstance: FavoriteClass?,
    val cancellationPolicy: String?,
    val waitlistEntryId: Long?,
    val review: Rating?,
    val classes: List<FavoriteClass>?,
    val videos: List<VideoModuleDto>?
)
