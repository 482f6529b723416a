package com.weldaza.fma.di

import com.weldaza.fma.feature.video.VideoCategoryViewModel
import com.weldaza.fma.feature.video.VideoDetailViewModel
import com.weldaza.fma.feature.video.interactor.CurrentDateTimeProvider
import com.weldaza.fma.feature.video.interactor.VideoControls
import com.weldaza.fma.feature.video.interactor.GetCategoryInformationAndVideosPagedList
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Video tab: the catalog, a category's videos, a video's detail and player, the live-stream nonce and the
 * player's cache.
 */
object VideoModule {
    /**
     * Koin keeps one instance of each viewModel entry per ViewModelStore owner, but builds a new
     * object for each factory entry on every lookup.
     */
    fun create(): Module = module {
        // Catalog and category
        viewModel { VideoFeatureFactory(this, it) }
        // Each of these factories gets the scope and the lookup's parameters, so it can resolve
        // its own dependencies.
        factory { VideoProgressFactory(this, it) }
        factory { VideoAnalyticsFactory(this, it) }
        // The category id is given at lookup and may be null.
        viewModel { (categoryId: String?) -> VideoCategoryViewModel(categoryId, get(), get()) }
        factory { GetCategoryInformationAndVideosPagedList(get(), get()) }
        factory { VideoDownloadFactory(this, it) }

        // Nonce and player cache

        // Detail and player
        viewModel { VideoDetailViewModel(get()) }
        viewModel { VideoRouteFactory(this, it) }
        factory { VideoStateFactory(this, it) }
        factory { VideoPlaybackFactory(this, it) }
        factory { VideoControls() }
        factory { CurrentDateTimeProvider() }
    }
}
