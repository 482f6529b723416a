/*
 * Assembles VideoCategoriesViewModel from six collaborators resolved out of the Koin scope. Three
 * are video interactors for reloading, new videos and paging, and three are location and
 * navigation lookups. They are passed by position, so their order must match the constructor.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import com.weldaza.fma.feature.video.VideoCategoriesViewModel
import com.weldaza.fma.feature.video.interactor.GetNewVideosCollection as NewVideosCollection
import com.weldaza.fma.feature.video.interactor.VideoCollectionPagedList
import com.weldaza.fma.feature.video.interactor.VideoCollectionReloader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates instances of VideoCategoriesViewModel.
 */
internal object VideoFeatureFactory : (Scope, DefinitionParameters) -> VideoCategoriesViewModel {
    /**
     * Each dependency needs its own Koin definition, and the factories in this package for
     * VideoCollectionReloader, GetNewVideosCollection and VideoCollectionPagedList can provide
     * three of them.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoCategoriesViewModel =
        VideoCategoriesViewModel(
            scope.get(VideoCollectionReloader::class, null, null),
            scope.get(NewVideosCollection::class, null, null),
            scope.get(VideoCollectionPagedList::class, null, null),
            scope.get(GetLocations::class, null, null),
            scope.get(GetLocationMode::class, null, null),
            scope.get(GetSelectedLocation::class, null, null)
        )
}
