/*
 * Builds the address of a site's catalog feed query from a required location and optional
 * category, filter and sort. It then queues a GET whose parsed CatalogFeedResponse or error goes
 * to the listeners.
 */
package app.core.api.sales.catalog

import android.net.Uri
import app.api.core.SalesApi
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.galrelor.android.util.network.request.GsonRequest
import com.galrelor.data.services.network.TokenRequestManager

/**
 * The Sales catalog feed of a site (`Sales/{siteId}/CatalogFeed/OData`).
 */
object CatalogApi {

    @JvmStatic
    fun fetchCatalog(
        siteId: Int,
        locationId: Int,
        categoryId: Int?,
        filter: String?,
        orderBy: String?,
        listener: Response.Listener<CatalogFeedResponse>,
        errorListener: Response.ErrorListener
    ) {
        // connectUrl is joined with no separator, so the path comes out right only if connectUrl
        // ends in "/". Null categoryId, filter or orderBy are left out, while locationId is always
        // sent. Uri.Builder percent-encodes what it appends.
        val url = Uri.parse("${SalesApi.getEnvironment().connectUrl}Sales/$siteId/CatalogFeed/OData").buildUpon().apply {
            appendQueryParameter("locationId", locationId.toString())
            categoryId?.let { appendQueryParameter("categoryId", it.toString()) }
            filter?.let { appendQueryParameter("\$filter", it) }
            orderBy?.let { appendQueryParameter("\$orderby", it) }
        }.build().toString()
        // The request goes straight onto the token manager's queue with an empty header map. The
        // method returns nothing, so the caller gets no handle to the request.
        TokenRequestManager.getInstance().requestQueue.add(
            GsonRequest(Request.Method.GET, url, CatalogFeedResponse::class.java, emptyMap(), listener, errorListener)
        )
    }
}
