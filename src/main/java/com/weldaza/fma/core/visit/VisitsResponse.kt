package com.weldaza.fma.core.visit

/** A page of the user's [visits], of the [totalCount] visits the query matches. */
data class VisitsResponse<T>(val totalCount: Int, val visits: List<T>)
