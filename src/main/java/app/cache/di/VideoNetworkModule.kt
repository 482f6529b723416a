/*
 * Registers Koin singletons that assemble the two Retrofit APIs. One Retrofit builder and one
 * token-aware OkHttp client are each defined once and resolved by both API definitions, which
 * differ only in their base URL qualifier. The caller passes the qualifier under which the
 * TokenStorage is bound. The base client builder, the base URL strings, Gson and the
 * TokenRefreshService are resolved with get() and must be bound by other modules.
 */
package app.cache.di

import f.c.d.a.c.network.VideoApi
import f.c.d.a.c.network.VideoCatalogApi
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Both clients share the OkHttpClient type, so qualifiers keep the plain base builder apart from
 * the authenticated client.
 */
val baseClientQualifier = named("com.galrelor.videoplayer.okhttpclient.base")
val apiClientQualifier = named("com.galrelor.videoplayer.okhttpclient.api")

val virtualWellnessBaseUrlQualifier = named("com.galrelor.videoplayer.virtualWellness.baseUrl")
val contentManagementBaseUrlQualifier = named("com.galrelor.videoplayer.contentmanagementapi.baseUrl")
val tokenParamQualifier = named("com.galrelor.videoplayer.tokenParam")
val retrofitQualifier = named("com.galrelor.videoplayer.retrofit")

fun networkModule(tokenStorageQualifier: Qualifier) = module {

    single(retrofitQualifier) {
        createRetrofitBuilder(gson = get())
    }

    // token param
    single(tokenParamQualifier) {
        createTokenParam(
            videoTokenRefreshService = get(),
            tokenStorage = get(tokenStorageQualifier)
        )
    }

    // Wraps the base builder with a request queue, the token interceptor and the authenticator.
    single(apiClientQualifier) {
        createOkHttpClient(
            baseOkHttpClient = get(baseClientQualifier),
            tokenParam = get(tokenParamQualifier)
        )
    }

    single<VideoApi> {
        get<Retrofit.Builder>(retrofitQualifier)
            .baseUrl(get<String>(contentManagementBaseUrlQualifier).toHttpUrl())
            .client(get<OkHttpClient>(apiClientQualifier))
            .build()
            .create(VideoApi::class.java)
    }

    // Uses the same authenticated client as VideoApi, so both APIs share one token manager.
    single<VideoCatalogApi> {
        get<Retrofit.Builder>(retrofitQualifier)
            .baseUrl(get<String>(virtualWellnessBaseUrlQualifier).toHttpUrl())
            .client(get<OkHttpClient>(apiClientQualifier))
            .build()
            .create(VideoCatalogApi::class.java)
    }


}
