package app.cache.di

import android.content.Context
import android.os.Looper

import com.google.android.exoplayer2.l0
import com.google.android.exoplayer2.n0
import com.google.android.exoplayer2.p1
import com.google.android.exoplayer2.r1
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.g_2
import com.google.android.exoplayer2.trackselection.l
import com.google.android.exoplayer2.upstream.b0
import com.google.android.exoplayer2.upstream.m0.c
import com.google.android.exoplayer2.upstream.m0.d
import com.google.android.exoplayer2.upstream.m0.e_2
import com.google.android.exoplayer2.upstream.m0.f_2
import com.google.android.exoplayer2.upstream.m0.r
import com.google.android.exoplayer2.upstream.m0.s
import com.google.android.exoplayer2.upstream.o
import com.google.android.exoplayer2.upstream.v
import com.google.android.exoplayer2.upstream.z
import com.google.android.exoplayer2.v1.d1

import java.io.File

import okhttp3.Call
import okhttp3.OkHttpClient

fun createCacheDataSinkFactory(cache: c, fragmentSize: Long) = d.b().apply {
    b(cache)
    c(fragmentSize)
}

fun createCacheDataSourceFactory(
    cache: c,
    upstreamFactory: o.a,
    fileDataSourceFactory: z.a,
    cacheDataSinkFactory: d.b,
    eventListener: e_2.b? = null
) = e_2.c().apply {
    d(cache)
    i(upstreamFactory)
    e(fileDataSourceFactory)
    f(cacheDataSinkFactory)
    // FLAG_IGNORE_CACHE_ON_ERROR
    h(2)
    g(eventListener)
}

fun createCacheEvictor(maxBytes: Long): f_2 = r(maxBytes)

fun createCallFactory(okHttpClient: OkHttpClient.Builder): Call.Factory = okHttpClient.build()

fun createDatabaseProvider(appContext: Context): com.google.android.exoplayer2.x1.b =
    com.google.android.exoplayer2.x1.c(appContext)

fun createDefaultDataSourceFactory(appContext: Context, httpDataSourceFactory: b0.b) =
    v(appContext, httpDataSourceFactory)

fun createSimpleCache(
    databaseProvider: com.google.android.exoplayer2.x1.b,
    cacheEvictor: f_2,
    downloadDirectory: File
): c = s(downloadDirectory, cacheEvictor, databaseProvider)

fun createCacheDirectory(appContext: Context, directoryName: String): File =
    File(appContext.externalCacheDir ?: appContext.cacheDir, directoryName)

fun createEventLogger(trackSelector: MappingTrackSelector): d1 =
    com.google.android.exoplayer2.util.o(trackSelector)

fun createExoPlayer(builder: r1.b, trackSelector: l, eventLogger: d1): n0 {
    builder.y(trackSelector)
    return builder.w().apply { C0(eventLogger) }
}

fun createPlayerBuilder(
    appContext: Context, mainThreadLooper: Looper,
    renderersFactory: p1, trackSelector: l
) = r1.b(appContext, renderersFactory).apply {
    x(mainThreadLooper)
    y(trackSelector)
}

fun createFileDataSourceFactory() = z.a()

fun createOkHttpDataSourceFactory(callFactory: Call.Factory): b0.b =
    com.google.android.exoplayer2.b2.a.a.b(callFactory)

// 2 = EXTENSION_RENDERER_MODE_PREFER
fun createRenderersFactory(appContext: Context): p1 =
    l0(appContext).apply { i(2) }

fun createTrackSelectionFactory(): g_2.b = com.google.android.exoplayer2.trackselection.d.b()

fun createTrackSelector(trackSelectionFactory: g_2.b, parameters: DefaultTrackSelector.d): MappingTrackSelector =
    DefaultTrackSelector(parameters, trackSelectionFactory)

fun createTrackSelectorParameters(appContext: Context) =
    DefaultTrackSelector.e_2(appContext).apply { k(true) }.a()
