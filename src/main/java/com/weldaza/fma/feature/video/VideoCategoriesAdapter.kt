/*
 * Shows a paged list of video categories in which each row holds its own horizontal list of
 * thumbnails. getItemViewType sends categories with no videos to a bare placeholder view and all
 * other positions to a full category row. onCreateViewHolder builds the matching holder, and
 * onBindViewHolder either fills a loaded row or clears a row whose item has not loaded yet. Every
 * category row shares one RecycledViewPool for its inner list. Click callbacks are passed in and
 * may be null, in which case clicks do nothing.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.video.model.CategoryEntity
import app.video.model.VideoCollectionEntity
import app.video.model.VideoEntity
import com.weldaza.fma.databinding.VideoCategoryItemBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo

class VideoCategoriesAdapter(
    val onCategoryClick: ((CategoryEntity) -> Unit)?,
    val onItemClick: ((VideoEntity) -> Unit)?
) :
    PagedListAdapter<VideoCollectionEntity, VideoCategoriesAdapter.BaseViewHolder>(DIFF_CALLBACK) {

    /**
     * Attached to each CategoryViewHolder's inner list in its init block, so thumbnail holders
     * released by one row can be reused by another.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Empty holders have nothing to bind. A null item is a paging placeholder, so bindEmpty
        // clears the reused row and it does not keep showing the previous category.
        if (holder !is EmptyViewHolder) {
            getItem(position)?.let {
                holder.bind(it)
            } ?: run {
                holder.bindEmpty()
            }
        }
    }

    // Placeholders (not loaded yet) get the default view type and are bound empty by a category holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            VIEW_TYPE_EMPTY_ITEM -> {
                EmptyViewHolder(View(parent.context))
            }

            else -> {
                CategoryViewHolder(VideoCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }

    /**
     * A loaded collection with an empty videos list gives 1 and gets an EmptyViewHolder. A
     * placeholder falls back to the default type 0, which onCreateViewHolder's else branch turns
     * into a category row.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.let { item ->
        if (item.videos.isEmpty()) {
            VIEW_TYPE_EMPTY_ITEM
        } else {
            VIEW_TYPE_CATEGORY_ITEM
        }
    } ?: super.getItemViewType(position)

    /**
     * The shared base lets onBindViewHolder call bind or bindEmpty on any holder. Both do nothing
     * unless a subclass overrides them.
     */
    abstract inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        open fun bind(data: VideoCollectionEntity) {}
        open fun bindEmpty() {}
    }

    inner class CategoryViewHolder(private val binding: VideoCategoryItemBinding) :
        BaseViewHolder(binding.root) {

        /**
         * One inner adapter per holder, kept across rebinds. Each bind replaces its contents
         * through submitList.
         */
        private val videoListAdapter = VideoThumbnailAdapter(onItemClick)

        init {
            binding.videoList.setRecycledViewPool(recycledViewPool)
            binding.videoList.adapter = videoListAdapter
        }

        override fun bind(data: VideoCollectionEntity) {
            videoListAdapter.submitList(data.videos)
            binding.name.text = data.category.categoryEntity.name
            // The listener is set again on every bind, so a click reports the category bound now,
            // not one from an earlier bind.
            binding.viewAll.onDebounceClickDo {
                onCategoryClick?.invoke(data.category.categoryEntity)
            }
        }

        override fun bindEmpty() {
            videoListAdapter.submitList(listOf())
            binding.name.text = ""
            // Replaces the previous listener with a no-op so a cleared row cannot open the
            // category it showed before.
            binding.viewAll.onDebounceClickDo {}
        }
    }

    inner class EmptyViewHolder(view: View) : BaseViewHolder(view)

    companion object {
        /**
         * Both values differ from the default type 0 that placeholders receive.
         */
        private const val VIEW_TYPE_CATEGORY_ITEM = 2
        private const val VIEW_TYPE_EMPTY_ITEM = 1

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VideoCollectionEntity>() {

            // Rows with the same category id count as the same item even if their videos changed.
            // areContentsTheSame then uses equals to decide whether the row is rebound.
            override fun areItemsTheSame(
                oldItem: VideoCollectionEntity,
                newItem: VideoCollectionEntity
            ): Boolean = oldItem.category.categoryEntity.id == newItem.category.categoryEntity.id

            override fun areContentsTheSame(
                oldItem: VideoCollectionEntity,
                newItem: VideoCollectionEntity
            ): Boolean = oldItem == newItem
        }
    }
}
