/*
 * Builds a Koin module for the HTTP stack: an OkHttp builder, clients registered under qualifier
 * keys, and Retrofit services. Each service is created against one base URL and one client, both
 * looked up by qualifier. The private Scope.retrofit helper joins a fresh Retrofit builder to that
 * pair, so each service line names its host and its client. Nothing is built until Koin is first
 * asked for it. The HttpUrl base URLs are looked up here but not registered here, so they must
 * come from another module.
 */
package shared.platform.core.di

import com.weldaza.fma.classes.service.AccountModel
import com.weldaza.fma.classes.service.ApiErrorModel
import com.weldaza.fma.classes.service.AuthApi
import com.weldaza.fma.classes.service.LoginRequest
import com.weldaza.fma.classes.service.ProfileModel
import com.weldaza.fma.classes.service.RemoteHomeModuleService
import com.weldaza.fma.classes.service.RemoteWapService
import com.weldaza.fma.classes.service.RemoteWorldRegionsService
import com.weldaza.fma.classes.service.SettingsModel
import com.weldaza.fma.di.AltOkHttpClientDefinition
import com.weldaza.fma.di.AuthorizedUrlServiceDefinition
import com.weldaza.fma.di.CachedOkHttpClientDefinition
import com.weldaza.fma.di.LoginServiceDefinition
import com.weldaza.fma.di.getAnonTokenParamKey
import com.weldaza.fma.di.getAnonymousHttpClientKey
import com.weldaza.fma.di.getAuthenticatedHttpClientKey
import com.weldaza.fma.di.getAuthenticatedTokenParamKey
import com.weldaza.fma.di.getBaseHttpClientKey
import com.weldaza.fma.di.getConnectApiKey
import com.weldaza.fma.di.getGatewayKey
import com.weldaza.fma.di.getNoTokenHttpClientKey
import com.weldaza.fma.di.getUserGatewayKey
import com.weldaza.fma.di.getWapApiKey
import com.weldaza.fma.di.provideGsonConverterFactory
import com.weldaza.fma.di.provideOkHttpClientBuilder
import com.weldaza.fma.di.provideRetrofitBuilder
import com.weldaza.fma.visits.data.remote.ClassModel
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/** The HTTP stack: OkHttp clients with the anonymous or the user's token, and the Retrofit services over them. */
object SharedLibraryModule {
    fun createModule(): Module = module {
        // A factory, not a single: each lookup of this key returns a new builder, so settings one
        // user adds to it are not seen by another.
        factory(getBaseHttpClientKey()) { provideOkHttpClientBuilder() }
        // These definition objects receive the Koin scope and the parameters passed to get. As
        // singles, each is created once, on first lookup.
        single(getAnonTokenParamKey()) { AuthorizedUrlServiceDefinition(this, it) }
        single(getAuthenticatedTokenParamKey()) { LoginServiceDefinition(this, it) }
        single(getAnonymousHttpClientKey()) { CachedOkHttpClientDefinition(this, it) }
        single(getAuthenticatedHttpClientKey()) { AltOkHttpClientDefinition(this, it) }
        // A client built straight from a fresh base builder, with nothing added here. It is built
        // once.
        single(getNoTokenHttpClientKey()) { get<OkHttpClient.Builder>(getBaseHttpClientKey()).build() }
        // A factory, so each retrofit() call configures its own builder rather than changing a
        // shared one. The converter factory is built from a dependency resolved by get().
        factory { provideRetrofitBuilder(listOf(provideGsonConverterFactory(get()))) }
        // Each single builds its own Retrofit instance, even where services share a host and a
        // client.
        single { retrofit(getWapApiKey(), getAnonymousHttpClientKey()).create(RemoteWapService::class.java) }
        single { retrofit(getGatewayKey(), getAnonymousHttpClientKey()).create(ApiErrorModel::class.java) }
        single { retrofit(getGatewayKey(), getAnonymousHttpClientKey()).create(ClassModel::class.java) }
        // ProfileModel is the only user-gateway service here on the authenticated client. AuthApi,
        // AccountModel and RemoteWorldRegionsService use the anonymous client on the same host.
        single { retrofit(getUserGatewayKey(), getAuthenticatedHttpClientKey()).create(ProfileModel::class.java) }
        single { retrofit(getUserGatewayKey(), getAnonymousHttpClientKey()).create(AuthApi::class.java) }
        single { retrofit(getGatewayKey(), getAnonymousHttpClientKey()).create(LoginRequest::class.java) }
        single { retrofit(getUserGatewayKey(), getAnonymousHttpClientKey()).create(AccountModel::class.java) }
        single { retrofit(getUserGatewayKey(), getAnonymousHttpClientKey()).create(RemoteWorldRegionsService::class.java) }
        // Both Connect API services use the authenticated client.
        single { retrofit(getConnectApiKey(), getAuthenticatedHttpClientKey()).create(RemoteHomeModuleService::class.java) }
        single { retrofit(getConnectApiKey(), getAuthenticatedHttpClientKey()).create(SettingsModel::class.java) }
    }

    /**
     * Resolves a new builder, the HttpUrl registered under baseUrl and the OkHttpClient registered
     * under client. A qualifier with no definition makes Koin throw at the first lookup of that
     * service.
     */
    private fun Scope.retrofit(baseUrl: Qualifier, client: Qualifier): Retrofit =
        get<Retrofit.Builder>()
            .baseUrl(get<HttpUrl>(baseUrl))
            .client(get<OkHttpClient>(client))
            .build()
}
