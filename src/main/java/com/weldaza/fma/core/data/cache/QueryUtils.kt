package com.weldaza.fma.core.data.cache

/** Builds parts of the DAOs' raw queries. */
object QueryUtils {
    /** `ORDER BY` clause for (column, ascending) pairs; empty when there are none. */
    fun orderByClause(orderBy: List<Pair<String, Boolean>>): String =
        if (orderBy.isEmpty()) {
            ""
        } else {
            // For example, ("name", true) and ("id", false) give "ORDER BY name ASC, id DESC".
            // Column names go in as given.
            orderBy.joinToString(prefix = "ORDER BY ", separator = ", ") { (column, ascending) ->
                "$column ${if (ascending) "ASC" else "DESC"}"
            }
        }
}
