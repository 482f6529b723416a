/*
 * Builds the networking and storage pieces the video features use: a token parameter that
 * refreshes through a TokenRefreshService, a Retrofit builder with Gson conversion, an OkHttp
 * client that attaches and renews tokens, and a Room database. The result of createTokenParam is
 * meant to feed createOkHttpClient.
 */
package app.cache.di

import android.content.Context
import androidx.room.Room
import app.auth.interceptor.TokenAuthenticator
import app.auth.interceptor.TokenInterceptor
import app.http.requestqueue.RequestQueue2
import app.http.requestqueue.withRequestQueue
import f.c.d.a.c.network.DelegatedTokenRefresher
import f.c.d.a.c.network.TokenRefreshService
import auth.token.manager.TokenManager
import auth.token.param.OAuthTokenParam
import auth.token.param.TokenStorage
import com.google.gson.Gson
import com.galrelor.videoplayer.data.cache.VirtualWellnessDatabase
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

internal fun createTokenParam(
    videoTokenRefreshService: TokenRefreshService,
    tokenStorage: TokenStorage
): OAuthTokenParam {
    val tokenRefresher = DelegatedTokenRefresher(videoTokenRefreshService)
    return OAuthTokenParam(tokenStorage, tokenRefresher, {}, 1, TimeUnit.MINUTES)
}

fun createRetrofitBuilder(gson: Gson): Retrofit.Builder = Retrofit.Builder().apply {
    // Makes Retrofit check every method of a service interface when create() is called, so a
    // malformed annotation fails at creation rather than on first call.
    validateEagerly(true)
    addConverterFactory(GsonConverterFactory.create(gson))
}

internal fun createOkHttpClient(baseOkHttpClient: OkHttpClient.Builder, tokenParam: OAuthTokenParam): OkHttpClient {
    // Each call makes a new queue, and the same instance goes to both the TokenManager and the
    // client builder.
    val queue = RequestQueue2()
    val tokenManager = TokenManager(tokenParam, queue)
    // The authenticator is invoked by OkHttp on 401 responses. The passed builder itself is
    // changed by these calls.
    return baseOkHttpClient
        .withRequestQueue(requestQueue = queue)
        .addInterceptor(TokenInterceptor(tokenManager))
        .authenticator(TokenAuthenticator(tokenManager))
        .build()
}

fun createVirtualWellnessDatabase(context: Context): VirtualWellnessDatabase {
    // If no migration path exists, upgrading or downgrading, Room drops and recreates the tables,
    // losing cached data.
    return Room.databaseBuilder(context, VirtualWellnessDatabase::class.java, "videodatabase.db")
        .fallbackToDestructiveMigrationOnDowngrade()
        .fallbackToDestructiveMigration()
        .build()
}
