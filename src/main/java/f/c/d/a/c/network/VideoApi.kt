/*
 * Declares Retrofit calls on the content management base URL: posting a NonceRequest for a
 * VideoPage and fetching video reference data.
 */
package f.c.d.a.c.network

import app.video.remote.model.NonceRequest
import app.video.remote.model.VideoPage
import app.video.remote.model.VideoReferenceDataResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface VideoApi {

    @POST("auth/nonce")
    suspend fun requestNonce(@Body param: NonceRequest): VideoPage

    @GET("reference_data/video")
    suspend fun fetchReferenceData(): VideoReferenceDataResponse
}
