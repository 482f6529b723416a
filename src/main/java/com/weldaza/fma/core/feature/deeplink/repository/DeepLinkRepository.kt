/*
 * Declares one builder per destination that returns that destination's deep-link Uri; appointment
 * and class links take both the item id and its site id.
 */
package com.weldaza.fma.core.feature.deeplink.repository

import android.net.Uri

/**
 * Builds the app's deep links.
 */
interface DeepLinkRepository {
    fun getHomeUri(): Uri

    fun getAppointmentUri(id: Long, siteId: String): Uri

    fun getClassUri(id: Long, siteId: String): Uri

    fun getCategoriesUri(): Uri

    fun getProfileScheduleUri(id: Long?): Uri
}
