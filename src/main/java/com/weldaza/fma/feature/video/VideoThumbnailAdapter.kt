package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.video.model.VideoEntity
import com.weldaza.fma.databinding.VideoThumbnailBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.video.presentation.VideoThumbnailImageLoader
import com.weldaza.fma.feature.video.presentation.f.toThumbnailPresentation
import com.weldaza.yogaroom.R

/**
 * The click callback is fixed at construction. Passing null leaves every row without a click
 * action.
 */
class VideoThumbnailAdapter(val onItemClick: ((VideoEntity) -> Unit)?) :
    ListAdapter<VideoEntity, VideoThumbnailAdapter.VideoThumbnailViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: VideoThumbnailViewHolder, position: Int) {
        val item = getItem(position)
        // A null entry is cleared rather than skipped, so a recycled holder never keeps showing
        // the previous item's data.
        if (item != null) {
            holder.bind(item)
        } else {
            holder.clear()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): VideoThumbnailViewHolder {
        val binding =
            VideoThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoThumbnailViewHolder(binding)
    }

    inner class VideoThumbnailViewHolder(private val binding: VideoThumbnailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: VideoEntity) {
            with(itemView.context) {
                // The presentation is rebuilt from the current context on every bind. Labels,
                // colours and the duration text come from it, not from raw entity fields.
                val videoPresentation = data.toThumbnailPresentation(this)
                binding.apply {
                    videoDifficultyText.text = videoPresentation.difficulty.label
                    videoDifficultyText.compoundDrawablesRelative.forEach {
                        it?.setTint(
                            videoPresentation.difficulty.color
                        )
                    }
                    VideoThumbnailImageLoader.load(videoPresentation, thumbnail)
                    videoTitle.text = videoPresentation.title
                    videoInstructorAndCategory.text = videoPresentation.instructor
                    videoDuration.text = videoPresentation.duration
                }
                // The listener is set on every bind so a recycled holder reports the item it shows
                // now.
                itemView.onDebounceClickDo {
                    onItemClick?.invoke(data)
                }
            }
        }

        /**
         * This resets every field that bind writes, so a reused holder starts from the placeholder
         * state.
         */
        fun clear() {
            binding.apply {
                // Tinting transparent hides the drawables but keeps them in place, so the text
                // layout stays the same as in a bound row.
                videoDifficultyText.compoundDrawablesRelative.forEach { it?.setTint(ContextCompat.getColor(itemView.context, R.color.transparent)) }
                thumbnail.setImageResource(R.drawable.video_thumbnail_placeholder)
                videoDifficultyText.text = ""
                videoTitle.text = ""
                videoInstructorAndCategory.text = ""
                videoDuration.text = ""
            }
            // The click action does nothing here, so a cleared row reports no item when tapped.
            itemView.onDebounceClickDo {
                return@onDebounceClickDo Unit
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VideoEntity>() {

            /**
             * Called to check whether two objects represent the same item.
             *
             *
             * For example, if your items have unique ids, this method should check their id equality.
             *
             * Note: `null` items in the list are assumed to be the same as another `null`
             * item and are assumed to not be the same as a non-`null` item. This callback will
             * not be invoked for either of those cases.
             *
             * @param oldItem The item in the old list.
             * @param newItem The item in the new list.
             * @return True if the two items represent the same object or false if they are different.
             *
             * @see .areContentsTheSame
             */
            override fun areItemsTheSame(oldItem: VideoEntity, newItem: VideoEntity): Boolean {
                // Only ids decide identity. A changed title or duration with the same id animates
                // as a change, not a move.
                return oldItem.id == newItem.id
            }

            /**
             * Called to check whether two items have the same data.
             *
             *
             * This information is used to detect if the contents of an item have changed.
             *
             * This method to check equality instead of [Object.equals][Object.equals] so
             * that you can change its behavior depending on your UI.
             *
             * For example, if you are using DiffUtil with a
             * [RecyclerView.Adapter][androidx.recyclerview.widget.RecyclerView.Adapter], you should
             * return whether the items' visual representations are the same.
             *
             * This method is called only if [.areItemsTheSame] returns `true` for
             * these items.
             *
             * Note: `null` items in the list are assumed to be the same as another `null`
             * item and are assumed to not be the same as a non-`null` item. This callback will
             * not be invoked for either of those cases.
             *
             * @param oldItem The item in the old list.
             * @param newItem The item in the new list.
             * @return True if the contents of the items are the same or false if they are different.
             *
             * @see .areItemsTheSame
             */
            override fun areContentsTheSame(oldItem: VideoEntity, newItem: VideoEntity): Boolean {
                // This falls back to VideoEntity's equals. Every difference it reports rebinds the
                // thumbnail row.
                return oldItem == newItem
            }
        }
    }
}
