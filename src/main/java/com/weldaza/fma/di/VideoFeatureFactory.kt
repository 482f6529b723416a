package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import com.weldaza.fma.feature.video.VideoCategoriesViewModel
import com.weldaza.fma.feature.video.interactor.NewVideosCollection
import com.weldaza.fma.feature.video.interactor.VideoCollectionPagedList
import com.weldaza.fma.feature.video.interactor.VideoCollectionReloader
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of VideoCategoriesViewModel.
 */
internal object VideoFeatureFactory : (c, a) -> VideoCategoriesViewModel {
    override fun invoke(scope: c, parameters: a): VideoCategoriesViewModel =
        VideoCategoriesViewModel(
            scope.i(VideoCollectionReloader::class, null, null),
            scope.i(NewVideosCollection::class, null, null),
            scope.i(VideoCollectionPagedList::class, null, null),
            scope.i(GetLocations::class, null, null),
            scope.i(GetLocationMode::class, null, null),
            scope.i(GetSelectedLocation::class, null, null)
        )
}
