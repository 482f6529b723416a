package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** A page of the visits API: the [items] and the count of all visits the query matches. */
data class VisitsDto(
    @SerializedName("totalCount") val code: Int,
    val items: List<VisitDto>
)
