/*
 * Maps the video sort order to the category_id column with the caller's ascending flag.
 */
package com.galrelor.videoplayer.data.cache.convert

import app.video.model.VideoSortOrder

fun VideoSortOrder.toOrderBy(
    ascending: Boolean,
): Pair<String, Boolean> {
    return when (this) {
        is VideoSortOrder.Title -> "category_id" to ascending
    }
}
