package com.galrelor.videoplayer.data.cache.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A studio category with the cached videos of that category.
 */
data class CachedVideoCollection(
    @Embedded
    val category: CachedCategory,
    @Relation(parentColumn = "category_id", entityColumn = "category_id")
    val videos: List<CachedVideo>
)
