/*
 * Builds the app's deep-link URIs: fixed home and category links, item links carrying an ID path
 * and siteId query, and an optional-ID profile schedule link.
 */
package com.weldaza.fma.deeplink.uri

import android.net.Uri
import com.weldaza.fma.core.feature.deeplink.repository.DeepLinkRepository

class DeepLinkUris : DeepLinkRepository {
    override fun getHomeUri(): Uri =
        Uri.parse("book://home")

    override fun getAppointmentUri(id: Long, siteId: String): Uri =
        Uri.parse("book://appointment/$id?siteId=$siteId")

    override fun getClassUri(id: Long, siteId: String): Uri =
        Uri.parse("book://class/$id?siteId=$siteId")

    override fun getCategoriesUri(): Uri =
        Uri.parse("buy://categories")

    override fun getProfileScheduleUri(id: Long?): Uri {
        val builder = Uri.parse("bma6044://studio.example/profile/schedule").buildUpon()
        // With id 42 the result ends in ?objectId=42; with null there is no query.
        if (id != null) {
            builder.appendQueryParameter("objectId", id.toString())
        }
        return builder.build()
    }

}
