/*
 * Declares Retrofit calls on the virtual wellness base URL, each scoped by a studio id in the
 * path. They fetch faceted collections, categories, paged video lists and single videos, and
 * record play events. Paths are relative and resolve against that base URL. Suspend calls that
 * return a body throw HttpException on a non-2xx status.
 */
package f.c.d.a.c.network

import app.video.remote.model.CategoryListResponse
import app.video.remote.model.VideoCollectionResponse
import app.video.remote.model.VideoListResponse
import app.video.remote.model.VideoPlayEventRemote
import app.video.remote.model.VideoResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VideoCatalogApi {

    /**
     * Each element of categoryIds becomes its own parameter, so ["a","b"] sends
     * categoryIds=a&categoryIds=b. The filter defaults to "ready" and is always sent.
     */
    @GET("network/{studioId}/videos/faceted")
    suspend fun getVideoCollections(
        @Path("studioId") studioId: Long,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 0,
        @Query("categoryIds") categoryIds: List<String>,
        @Query("filter") filter: String = "ready"
    ): VideoCollectionResponse

    @GET("network/{studioId}/videos/categories")
    suspend fun getCategories(
        @Path("studioId") studioId: Long,
        @Query("filter") filter: String = "ready"
    ): CategoryListResponse

    /**
     * Retrofit omits null categoryId or difficultyId from the query string.
     */
    @GET("network/{studioId}/videos")
    suspend fun getVideos(
        @Path("studioId") studioId: Long,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 0,
        @Query("categoryId") categoryId: String? = null,
        @Query("difficultyId") difficultyId: String? = null,
        @Query("filter") filter: String = "ready"
    ): VideoListResponse

    @GET("network/{studioId}/videos/{videoId}")
    suspend fun getVideo(
        @Path("studioId") studioId: Long,
        @Path("videoId") videoId: String
    ): VideoResponse

    /**
     * Returning Response<Unit> lets callers read the status code. A non-2xx status does not throw
     * here.
     */
    @POST("network/{studioId}/playevent")
    suspend fun recordPlayEvent(
        @Path("studioId") studioId: Long,
        @Body event: VideoPlayEventRemote
    ): Response<Unit>
}
