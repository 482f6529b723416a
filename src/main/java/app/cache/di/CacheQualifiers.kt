/*
 * Koin qualifiers for the video player's cache settings and HTTP client. A definition and any
 * lookup of it must use the same qualifier value to match.
 */
package app.cache.di

import org.koin.core.qualifier.named

// Qualifiers of the video player's download cache definitions
val cacheDirNameKey = named("com.galrelor.videoplayer.cache.directoryName")
val downloadDirFileKey = named("com.galrelor.videoplayer.cache.directory")
val cacheMaxBytesKey = named("com.galrelor.videoplayer.cache.maxBytes")
val cacheFragmentSizeKey = named("com.galrelor.videoplayer.cache.fragmentSize")
val okHttpClientKey = named("com.galrelor.videoplayer.okhttpclient.player")
