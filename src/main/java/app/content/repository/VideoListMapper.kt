/*
 * Stateless Function object that converts a list of cached videos into video entities using the
 * toVideoItems mapping; it holds no configuration.
 */
package app.content.repository

import androidx.arch.core.util.Function
import app.cache.mapper.toVideoItems
import app.video.model.VideoEntity
import com.galrelor.videoplayer.data.cache.entity.CachedVideo

/**
 * Maps cached videos to [VideoEntity] list.
 */
internal object VideoListMapper : Function<List<CachedVideo>, List<VideoEntity>> {
    override fun apply(input: List<CachedVideo>): List<VideoEntity> = input.toVideoItems()
}
