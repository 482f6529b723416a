/*
 * Shows groups of videos as rows, each rendering its list through its own nested thumbnail
 * adapter. DiffUtil decides which rows to rebind, and each holder keeps its thumbnail adapter and
 * only submits new lists to it. All nested lists draw views from one pool owned by this adapter,
 * and every thumbnail tap goes to the onItemClick given at construction.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.databinding.VideoCategoryItemBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.yogaroom.R
import app.video.model.VideoEntity

/**
 * Adapter class to display a list of video categories
 * with the thumbnails of the videos of each category.
 */
class VideoCategoryAdapter(
    val onItemClick: (video: VideoEntity) -> Unit
) : ListAdapter<List<VideoEntity>, VideoCategoryAdapter.VideoCategoryViewHolder>(DIFF_CALLBACK) {

    /**
     * Handed to each row's nested list in the holder's init, so thumbnail views scrolled out of
     * one row can be reused by another row instead of being inflated again.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<List<VideoEntity>> =
            object : DiffUtil.ItemCallback<List<VideoEntity>>() {
                override fun areContentsTheSame(
                    oldItem: List<VideoEntity>,
                    newItem: List<VideoEntity>
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areItemsTheSame(
                    oldItem: List<VideoEntity>,
                    newItem: List<VideoEntity>
                ): Boolean {
                    // Rows count as the same item whenever their lists have equal length, e.g. an
                    // old list of 3 videos and a new list of 3 other videos; DiffUtil then asks
                    // areContentsTheSame, which uses list equality, and rebinds the row when that
                    // is false.
                    return oldItem.size == newItem.size
                }
            }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): VideoCategoryViewHolder {
        val itemView = VideoCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return VideoCategoryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: VideoCategoryViewHolder, position: Int) {
        val category = getItem(position)

        category?.let(holder::bind) ?: holder.bindEmpty()
    }

    inner class VideoCategoryViewHolder(
        private val binding: VideoCategoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val videoListAdapter: VideoThumbnailAdapter

        init {
            binding.videoList.setRecycledViewPool(recycledViewPool)
            // Built once per holder, so rebinding a recycled row only swaps the submitted list.
            videoListAdapter = VideoThumbnailAdapter(onItemClick).also(binding.videoList::setAdapter)
        }

        fun bind(videoList: List<VideoEntity>) {
            videoListAdapter.submitList(videoList)

            binding.viewAll.visibility = View.GONE
            // Every bound row gets this same title resource, whatever videos its list holds.
            binding.name.text = itemView.context.getString(R.string.new_videos)
        }

        /**
         * Puts the row in a blank state: no thumbnails, an empty title and an empty action given
         * to the view-all button.
         */
        fun bindEmpty() {
            videoListAdapter.submitList(emptyList())

            binding.viewAll.onDebounceClickDo { }
            binding.name.text = ""
        }
    }
}
