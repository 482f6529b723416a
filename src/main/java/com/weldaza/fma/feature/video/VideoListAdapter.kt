/*
 * Shows a paged list of videos in a RecyclerView. Each VideoEntity becomes a thumbnail
 * presentation whose difficulty, image, title, instructor and duration fill an inflated item view.
 * Clicks go to the settable onItemClick callback. List updates are diffed by id for identity and
 * by full equality for content.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.video.model.VideoEntity
import com.weldaza.fma.databinding.VideoListItemBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.video.presentation.VideoThumbnailImageLoader
import com.weldaza.fma.feature.video.presentation.f.toThumbnailPresentation

class VideoListAdapter : PagedListAdapter<VideoEntity, VideoListAdapter.VideoListViewHolder>(VideoListDiffCallback()) {

    /**
     * This is read at click time, not at bind time, so setting it after items are bound still
     * takes effect. While it is null, clicks do nothing.
     */
    var onItemClick: ((VideoEntity) -> Unit)? = null

    override fun onBindViewHolder(holder: VideoListViewHolder, position: Int) {
        val itemData = getItem(position)
        // getItem returns null for paged-list placeholders that are not loaded yet. Those rows are
        // not rebound, so a recycled holder keeps its old content.
        itemData?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListViewHolder {
        val binding =
            VideoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoListViewHolder(binding)
    }

    inner class VideoListViewHolder(private val binding: VideoListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: VideoEntity) {
            with(itemView.context) {
                val videoPresentation = data.toThumbnailPresentation(this)
                binding.apply {
                    difficulty.text = videoPresentation.difficulty.label
                    // Tints each relative compound drawable of the difficulty label with the
                    // difficulty's color, and skips empty slots, which are null.
                    difficulty.compoundDrawablesRelative.forEach { it?.setTint(videoPresentation.difficulty.color) }
                    VideoThumbnailImageLoader.load(videoPresentation, previewImage)
                    title.text = videoPresentation.title
                    instructor.text = videoPresentation.instructor
                    duration.text = videoPresentation.duration
                }
                // The handler is set again on each bind, so a recycled view reports the entity it
                // now shows.
                itemView.onDebounceClickDo {
                    onItemClick?.invoke(data)
                }
            }
        }
    }

    class VideoListDiffCallback : DiffUtil.ItemCallback<VideoEntity>() {
        override fun areItemsTheSame(oldItem: VideoEntity, newItem: VideoEntity): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: VideoEntity, newItem: VideoEntity): Boolean {
            return oldItem == newItem
        }

    }
}
