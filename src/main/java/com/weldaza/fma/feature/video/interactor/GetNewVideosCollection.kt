/*
 * Streams the new-videos state from the login status. Signed-out users get Empty, and signed-in
 * users start a remote fetch. flatMapLatest cancels a running fetch whenever the status emits
 * again. The fetch builds request params, observes videos remotely through FetchVideosFlow, maps
 * each list to a VideosState, and attaches error and completion handlers.
 */
package com.weldaza.fma.feature.video.interactor

import app.video.model.CacheMode
import app.video.model.VideoRepository
import app.cache.request.VideoRequestParams
import com.weldaza.fma.core.visit.FlowUseCase
import com.weldaza.fma.feature.profile.update.AuthenticationState
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.model.VideosState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion

class GetNewVideosCollection(
    private val getUserLoginStatus: UserLoginStatus,
    private val virtualWellnessRepository: VideoRepository
) : FlowUseCase<Unit, VideosState> {

    override fun invoke(param: Unit?): Flow<VideosState> {
        return getUserLoginStatus.statusFlow()
            .flatMapLatest {
                when (it) {
                    AuthenticationState.UNAUTHENTICATED -> {
                        flowOf(VideosState.Empty)
                    }
                    AuthenticationState.AUTHENTICATED -> {
                        fetchVideos()
                    }
                }
            }
    }

    private fun fetchVideos(): Flow<VideosState> {
        // The params are created inside flow{}, so the repository call runs each time the fetch is
        // collected, not when fetchVideos is called.
        val videosFlow = videoRequestParams()
            .flatMapLatest {
                FetchVideosFlow(
                    virtualWellnessRepository.observeVideos(
                        it, CacheMode.Remote()
                    )
                )
            }
        // catch only sees errors from upstream of it, meaning mapping and observing. onCompletion
        // runs after a normal end, an error or a cancellation.
        return VideosMapFlow(videosFlow)
            .catch(VideosFlowErrorHandler())
            .onCompletion(VideosFlowCompletionHandler())
    }


    private fun videoRequestParams(): Flow<VideoRequestParams> {
        return flow {
            emit(
                virtualWellnessRepository.createVideoRequestParams(
                    pageSize = VIDEOS_PAGE_SIZE
                )
            )
        }
    }

    companion object {
        private const val VIDEOS_PAGE_SIZE = 5
    }

}
