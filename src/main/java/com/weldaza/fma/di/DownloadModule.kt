/*
 * Returns a Koin module that wires the video player's media cache from ExoPlayer parts. The
 * directory name, directory, maximum size and fragment size are singles under their own qualifier
 * keys, so a consumer must name the key to get them. Two data source factories are told apart by
 * TypeQualifier keys built from the DefaultDataSourceFactory and FileDataSource.Factory classes.
 * Every entry is a single, so the cache and its database provider are created once per Koin
 * application, on first use.
 */
package com.weldaza.fma.di

import app.cache.di.CacheDataSourceFactoryDefinition
import app.cache.di.CacheDefinition
import app.cache.di.CacheEvictorDefinition
import app.cache.di.CallFactoryDefinition
import app.cache.di.DataSourceFactoryDefinition
import app.cache.di.DatabaseProviderDefinition
import app.cache.di.DownloadCacheDataSourceDefinition
import app.cache.di.DownloadDirectoryDefinition
import app.cache.di.DownloadDirectoryNameDefinition
import app.cache.di.HttpDataSourceFactoryDefinition
import app.cache.di.MaxCacheSizeDefinition
import app.cache.di.MaxFileSizeDefinition
import app.cache.di.baseClientQualifier
import app.cache.di.cacheDirNameKey
import app.cache.di.cacheFragmentSizeKey
import app.cache.di.cacheMaxBytesKey
import app.cache.di.createCallFactory
import app.cache.di.downloadDirFileKey
import app.cache.di.okHttpClientKey
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

/**
 * The video player's media cache: the cache directory and database, and the data sources that read through it.
 */
object DownloadModule {

    fun create(): Module = module {
        single(cacheDirNameKey) { DownloadDirectoryNameDefinition(this, it) }
        single(downloadDirFileKey) { DownloadDirectoryDefinition(this, it) }
        single(cacheMaxBytesKey) { MaxCacheSizeDefinition(this, it) }
        single(cacheFragmentSizeKey) { MaxFileSizeDefinition(this, it) }
        single { DatabaseProviderDefinition(this, it) }
        single { CacheEvictorDefinition(this, it) }
        single { CacheDefinition(this, it) }
        single { CacheDataSourceFactoryDefinition(this, it) }
        // In FeatureModule, baseClientQualifier is a factory, so this call factory starts from a
        // fresh OkHttpClient.Builder that no other client shares.
        single(okHttpClientKey) { createCallFactory(get(baseClientQualifier)) }
        single { CallFactoryDefinition(this, it) }
        // The qualifier is a class key; a consumer must pass the same TypeQualifier to receive
        // this entry.
        single(TypeQualifier(DefaultDataSourceFactory::class)) { HttpDataSourceFactoryDefinition(this, it) }
        single(TypeQualifier(FileDataSource.Factory::class)) { DataSourceFactoryDefinition(this, it) }
        single { DownloadCacheDataSourceDefinition(this, it) }
    }
}
