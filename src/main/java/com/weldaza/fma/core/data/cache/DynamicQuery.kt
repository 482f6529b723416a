package com.weldaza.fma.core.data.cache

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

/** A query built at run time, for the DAOs' raw queries. */
class DynamicQuery(query: String, args: Array<out Any?>) : SupportSQLiteQuery by SimpleSQLiteQuery(query, args)
