/*
 * Creates a Difficulty from a cached difficulty's id and name.
 */
package app.cache.mapper

import app.video.model.Difficulty
import com.galrelor.videoplayer.data.cache.entity.CachedDifficulty

internal fun CachedDifficulty.toDifficulty() =
    Difficulty.create(id, name)
