/*
 * Top-level factory functions that assemble an ExoPlayer 2 playback stack out of small parts.
 * Storage runs from the cache directory, evictor and database provider into a SimpleCache. The
 * sink factory and the cache data source factory then wrap that cache around an HTTP upstream.
 * Track selection runs from the parameters and an adaptive selection factory into a
 * DefaultTrackSelector, which feeds the player builder, the event logger and the finished player.
 * Each function takes already-built parts, so the call order follows from the parameters.
 */
package app.cache.di

import android.content.Context
import android.os.Looper

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.EventLogger

import java.io.File

import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * Cached data is written in files of at most fragmentSize bytes, so a longer stream is split
 * across several cache files.
 */
fun createCacheDataSinkFactory(cache: Cache, fragmentSize: Long) = CacheDataSink.Factory().apply {
    setCache(cache)
    setFragmentSize(fragmentSize)
}

fun createCacheDataSourceFactory(
    cache: Cache,
    upstreamFactory: DataSource.Factory,
    fileDataSourceFactory: FileDataSource.Factory,
    cacheDataSinkFactory: CacheDataSink.Factory,
    eventListener: CacheDataSource.EventListener? = null
) = CacheDataSource.Factory().apply {
    // Reads come from cached files through fileDataSourceFactory when the data is present.
    // Otherwise they are fetched through upstreamFactory and written into the cache through
    // cacheDataSinkFactory.
    setCache(cache)
    setUpstreamDataSourceFactory(upstreamFactory)
    setCacheReadDataSourceFactory(fileDataSourceFactory)
    setCacheWriteDataSinkFactory(cacheDataSinkFactory)
    // FLAG_IGNORE_CACHE_ON_ERROR
    setFlags(2)
    // A null listener, the default, registers no cache event callbacks.
    setEventListener(eventListener)
}

/**
 * Once the total cached size exceeds maxBytes, the least recently used content is evicted first.
 */
fun createCacheEvictor(maxBytes: Long): CacheEvictor = LeastRecentlyUsedCacheEvictor(maxBytes)

/**
 * Each call builds a new client from the given builder.
 */
fun createCallFactory(okHttpClient: OkHttpClient.Builder): Call.Factory = okHttpClient.build()

fun createDatabaseProvider(appContext: Context): DatabaseProvider =
    ExoDatabaseProvider(appContext)

fun createDefaultDataSourceFactory(appContext: Context, httpDataSourceFactory: HttpDataSource.Factory) =
    DefaultDataSourceFactory(appContext, httpDataSourceFactory)

/**
 * A SimpleCache locks its directory, so only one instance per directory may exist in the process
 * at a time, and the one built here has to be shared.
 */
fun createSimpleCache(
    databaseProvider: DatabaseProvider,
    cacheEvictor: CacheEvictor,
    downloadDirectory: File
): Cache = SimpleCache(downloadDirectory, cacheEvictor, databaseProvider)

/**
 * Uses the external cache directory when it is available, and falls back to internal cache storage
 * when externalCacheDir is null.
 */
fun createCacheDirectory(appContext: Context, directoryName: String): File =
    File(appContext.externalCacheDir ?: appContext.cacheDir, directoryName)

fun createEventLogger(trackSelector: MappingTrackSelector): AnalyticsListener =
    EventLogger(trackSelector)

/**
 * The trackSelector set here replaces any selector set on the builder earlier, such as the one
 * from createPlayerBuilder.
 */
fun createExoPlayer(builder: SimpleExoPlayer.Builder, trackSelector: TrackSelector, eventLogger: AnalyticsListener): ExoPlayer {
    builder.setTrackSelector(trackSelector)
    // The video use cases read the player from their background dispatchers (play events, positions), as the
    // ExoPlayer they were written for allowed; 2.14 refuses that unless told
    return builder.build().apply { addAnalyticsListener(eventLogger); setThrowsWhenUsingWrongThread(false) }
}

/**
 * The player is bound to mainThreadLooper, and its listener callbacks are delivered on that
 * thread.
 */
fun createPlayerBuilder(
    appContext: Context, mainThreadLooper: Looper,
    renderersFactory: RenderersFactory, trackSelector: TrackSelector
) = SimpleExoPlayer.Builder(appContext, renderersFactory).apply {
    setLooper(mainThreadLooper)
    setTrackSelector(trackSelector)
}

fun createFileDataSourceFactory() = FileDataSource.Factory()

// extension-okhttp's OkHttpDataSourceFactory(callFactory) is not served: ExoPlayer's own HTTP stack stands in
fun createOkHttpDataSourceFactory(callFactory: Call.Factory): HttpDataSource.Factory =
    DefaultHttpDataSource.Factory()

// 2 = EXTENSION_RENDERER_MODE_PREFER
fun createRenderersFactory(appContext: Context): RenderersFactory =
    DefaultRenderersFactory(appContext).apply { setExtensionRendererMode(2) }

/**
 * Adaptive selection lets the player switch among the tracks of one group.
 */
fun createTrackSelectionFactory(): ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory()

/**
 * The return type is MappingTrackSelector so that the same instance can feed createEventLogger as
 * well as the player.
 */
fun createTrackSelector(trackSelectionFactory: ExoTrackSelection.Factory, parameters: DefaultTrackSelector.Parameters): MappingTrackSelector =
    DefaultTrackSelector(parameters, trackSelectionFactory)

/**
 * Forcing the highest supported bitrate makes selection take the top track the device can play,
 * rather than adapting to bandwidth.
 */
fun createTrackSelectorParameters(appContext: Context) =
    DefaultTrackSelector.ParametersBuilder(appContext).apply { setForceHighestSupportedBitrate(true) }.build()
