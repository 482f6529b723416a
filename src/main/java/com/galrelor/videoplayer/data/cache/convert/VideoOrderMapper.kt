/*
 * Maps a video sort field to an ordering expression with the ascending flag. The date columns are
 * wrapped in datetime() so that they compare as dates.
 */
package com.galrelor.videoplayer.data.cache.convert

import app.video.model.SortField

fun SortField.toOrderBy(
    ascending: Boolean,
): Pair<String, Boolean> {
    return when (this) {
        SortField.CREATED -> "datetime(created)" to ascending
        SortField.MODIFIED -> "datetime(last_modified)" to ascending
        SortField.POPULARITY -> "popularity" to ascending
    }
}
