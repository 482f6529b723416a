/*
 * Builds a domain Difficulty from a remote difficulty's key and display name.
 */
package app.video.remote.mapper

import app.video.remote.model.VideoDifficulty
import app.video.model.Difficulty

fun VideoDifficulty.toDomain(): Difficulty = Difficulty.create(
    key = key,
    name = displayName
)
