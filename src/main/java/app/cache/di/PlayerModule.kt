package app.cache.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The ExoPlayer instance the video screens share, with its track selection and renderers.
 */
object PlayerModule {

    // appNameRes: the app's name resource, as the app start passes it; no player definition reads it
    fun createPlayerModule(appNameRes: Int): Module = module {
        single { MainLooperDefinition(this, it) }
        single { TrackSelectorParametersDefinition(this, it) }
        single { TrackSelectionFactoryDefinition(this, it) }
        single { TrackSelectorDefinition(this, it) }
        single { MappingTrackSelectorProviderDefinition(this, it) }
        single { createRenderersFactory(androidContext()) }
        single { createEventLogger(get()) }
        // A factory, so each get() builds a new builder. The ExoPlayer is a single and is shared.
        factory { createPlayerBuilder(androidContext(), get(), get(), get()) }
        single { createExoPlayer(get(), get(), get()) }
        // The download definitions are factories too, so each lookup creates a new instance.
        factory { DownloadManagerDefinition(this, it) }
        factory { DownloadStoreDefinition(this, it) }
    }
}
