/*
 * Builds a user's passes request, turning paging, filters and sorting into an options map.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.client.params.PassesRequest
import com.weldaza.fma.model.request.FindPassesParam

/** Maps a passes query to the Connect v3 request's parameters. */
object PassesRequestMapper {
    fun map(param: FindPassesParam): PassesRequest {
        // Page 0 gives offset 0; page 2 with limit 20 gives offset 40, skipping the first 40
        // passes.
        val options = mutableMapOf<String, Any>(
            "siteIds" to param.siteIds,
            "active" to param.activeOnly,
            "limit" to param.limit,
            "offset" to param.page * param.limit
        )
        // modifiedSince and sortBy are sent only when set.
        if (param.modifiedSince > 0) {
            options["modifiedSince"] = param.modifiedSince
        }
        if (param.sortBy.isNotEmpty()) {
            // Each field becomes apiName:asc or apiName:desc, joined by commas.
            options["sortBy"] = param.sortBy.joinToString(",") { (field, ascending) ->
                field.apiName + if (ascending) ":asc" else ":desc"
            }
        }
        return PassesRequest(param.userId, options)
    }
}
