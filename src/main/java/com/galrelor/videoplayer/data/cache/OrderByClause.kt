package com.galrelor.videoplayer.data.cache

/**
 * Builds an ORDER BY clause from (column expression, ascending) pairs; empty when there is nothing to sort by.
 */
internal fun orderByClause(orderBy: List<Pair<String, Boolean>>): String =
    if (orderBy.isEmpty()) {
        ""
    } else {
        // The leading space joins the clause onto the query. For example, [("title", true), ("id",
        // false)] gives " ORDER BY title ASC, id DESC".
        orderBy.joinToString(prefix = " ORDER BY ", separator = ", ") { (column, ascending) ->
            if (ascending) "$column ASC" else "$column DESC"
        }
    }
