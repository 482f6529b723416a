package com.weldaza.fma.feature.video.presentation

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.weldaza.yogaroom.R

/**
 * Loads a video's thumbnail image into its view, the placeholder while it loads or when the video has none.
 */
object VideoThumbnailImageLoader {
    fun load(presentation: VideoThumbnailPresentation, view: ImageView) {
        // A blank URL becomes a null model, so Glide shows the placeholder, as no error or
        // fallback drawable is set.
        Glide.with(view)
            .load(presentation.thumbnailUrl.ifBlank { null })
            .placeholder(R.drawable.video_thumbnail_placeholder)
            .into(view)
    }
}

/**
 * Shows the player's poster: the video's thumbnail in [view], its title as the view's description.
 */
fun VideoPlayerView.populateThumbnailAndTitle(view: ImageView) {
    // Same loading rule as VideoThumbnailImageLoader.load.
    Glide.with(view)
        .load(thumbnailUrl.ifBlank { null })
        .placeholder(R.drawable.video_thumbnail_placeholder)
        .into(view)
    view.contentDescription = videoTitle
}
