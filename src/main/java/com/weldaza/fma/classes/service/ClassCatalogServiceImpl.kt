/*
 * Turns two callback-based Volley requests, the catalog feed and the service category list, into
 * suspend functions. Each method suspends in suspendCancellableCoroutine, starts the request and
 * passes the continuation to a success listener and an error listener. Whichever listener fires
 * resumes the caller. Successes return the response, and Volley failures are converted with
 * toServerError and thrown from the suspending call. Each listener holds only the continuation it
 * was built with.
 */
package com.weldaza.fma.classes.service

import app.core.api.sales.catalog.CatalogApi
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.visits.data.remote.ClassCatalogService
import com.weldaza.fma.network.errors.volley.toServerError
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.core.data.remote.service.params.CatalogParams
import com.weldaza.fma.core.data.remote.service.params.CatalogQueryMapper
import com.weldaza.fma.core.data.remote.service.params.CategoriesParams
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.galrelor.data.services.network.ClassEnrollmentRequests
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class ClassCatalogServiceImpl(
    private val classService: ClassEnrollmentRequests
) : ClassCatalogService {

    /**
     * Filters and ordering both come from the same params through CatalogQueryMapper.Converter,
     * and siteId is converted with toInt() for the site argument of fetchCatalog.
     */
    override suspend fun getCatalogFeed(params: CatalogParams): CatalogFeedResponse =
        suspendCancellableCoroutine { cont ->
            CatalogApi.fetchCatalog(
                params.siteId.toInt(),
                params.locationId,
                params.categoryId,
                CatalogQueryMapper.Converter.toFilters(params),
                CatalogQueryMapper.Converter.toOrderBy(params),
                CatalogSuccessListener(cont),
                CatalogErrorListener(cont)
            )
        }

    internal class CatalogSuccessListener(
        private val continuation: CancellableContinuation<CatalogFeedResponse>
    ) : Response.Listener<CatalogFeedResponse> {
        override fun onResponse(response: CatalogFeedResponse) {
            continuation.resume(response)
        }
    }

    /**
     * Converts the VolleyError with toServerError, so callers of getCatalogFeed catch that error
     * type instead of Volley's.
     */
    internal class CatalogErrorListener(
        private val continuation: CancellableContinuation<CatalogFeedResponse>
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error.toServerError())
        }
    }

    /**
     * The site id is sent as a string here, while the catalog feed takes it through toInt().
     */
    override suspend fun getServiceCategories(params: CategoriesParams): List<ServiceCategory> =
        suspendCancellableCoroutine { cont ->
            classService.loadServiceCategories(
                params.siteId.toString(),
                CategoriesSuccessListener(cont),
                CategoriesErrorListener(cont)
            )
        }

    internal class CategoriesSuccessListener(
        private val continuation: CancellableContinuation<List<ServiceCategory>>
    ) : Response.Listener<Array<ServiceCategory>> {
        /**
         * The request yields an array, which toList() turns into the List the interface returns;
         * an empty array resumes with an empty list.
         */
        override fun onResponse(response: Array<ServiceCategory>) {
            continuation.resume(response.toList())
        }
    }

    internal class CategoriesErrorListener(
        private val continuation: CancellableContinuation<List<ServiceCategory>>
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error.toServerError())
        }
    }
}
