/*
 * Returns a Koin module for the video library cache. The VirtualWellnessDatabase single is built
 * once from the application context, and each DAO single calls into that same instance.
 * ContentManagementRepositoryImpl is exposed as CategoryDao and VirtualWellnessRepositoryImpl as
 * VideoRepository, so consumers must request those types.
 */
package com.weldaza.fma.di

import app.cache.di.createVirtualWellnessDatabase
import app.content.repository.ContentManagementRepositoryImpl
import app.content.repository.VirtualWellnessRepositoryImpl
import app.video.model.CategoryDao
import app.video.model.VideoRepository
import com.galrelor.videoplayer.data.cache.VirtualWellnessDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The video library: its cache database and DAOs, and the repositories over the video APIs and that cache.
 */
fun createCacheModule(): Module = module {
    single { createVirtualWellnessDatabase(androidContext()) }
    single { get<VirtualWellnessDatabase>().cacheVideoDao() }
    single { get<VirtualWellnessDatabase>().cacheVideoStateDao() }
    single { get<VirtualWellnessDatabase>().cacheStudioCategoryDao() }
    single { get<VirtualWellnessDatabase>().cacheCategoryDao() }
    single { get<VirtualWellnessDatabase>().cacheDifficultyDao() }
    single<CategoryDao> { ContentManagementRepositoryImpl(get(), get(), get()) }
    // Its six arguments are resolved by type, so each needed type must have an unqualified
    // definition in the graph.
    single<VideoRepository> { VirtualWellnessRepositoryImpl(get(), get(), get(), get(), get(), get()) }
}
