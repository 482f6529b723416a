/*
 * Maps a sort key to a column name paired with the ascending flag: NAME sorts by category_id and
 * COUNT by count.
 */
package com.galrelor.videoplayer.data.cache.convert

import app.video.model.SortKey

fun SortKey.toOrderBy(ascending: Boolean): Pair<String, Boolean> {
    return when (this) {
        SortKey.NAME -> "category_id" to ascending
        SortKey.COUNT -> "count" to ascending
    }
}
