/*
 * Converts local request params to remote ones; the sort order is dropped, and the Any category or
 * Unknown difficulty becomes null.
 */
package app.cache.request

import app.video.model.CategoryEntity
import app.video.model.Difficulty

internal fun VideoRequestParams.toRemote() = RemoteVideoRequestParams(
    studioId = studioId,
    pageSize = pageSize,
    offset = offset,
    categoryId = category.id.takeUnless { it == CategoryEntity.Any.id },
    difficultyId = difficulty.key.takeUnless { it == Difficulty.Unknown.key }
)
