package com.weldaza.fma.core.visit

/**
 * A module of the home page, in the order the home-module API sends them. The home view model
 * turns each into the view model of its card.
 */
sealed class HomeModule {

    /** The studio's own message: a title and its text. */
    data class CustomMessage(val title: String, val message: String) : HomeModule()

    /** No visit booked: a prompt that opens the schedule. */
    object DeepLink : HomeModule()

    /** The classes ahead at the selected location. */
    data class UpcomingClasses(val classes: List<ClassDetails>) : HomeModule()

    /** The studio's newest on-demand videos. */
    data class NewVideos(val videos: List<VideoModuleEntity>) : HomeModule()
}
