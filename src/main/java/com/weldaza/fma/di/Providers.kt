/*
 * Builds the objects a dependency-injection setup hands out: a Base64 decoding function, a logger,
 * the AppAuth connection builder, storages backed by the app's default SharedPreferences, a partly
 * configured OkHttp builder, and parser and validator instances. Each function is a standalone
 * factory that keeps no state of its own. Callers pass in the context, keys, Gson and other
 * collaborators. Several providers open the same default preferences file, so everything they
 * store shares that one file.
 */
package com.weldaza.fma.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.util.PatternsCompat
import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import auth.token.manager.TokenManager
import auth.token.param.OAuthTokenParam
import app.auth.interceptor.TokenAuthenticator
import app.auth.interceptor.TokenInterceptor
import app.video.model.VideoDurationSource
import f.c.d.a.c.network.TokenRefreshService
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonAdapter
import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonBodyParser
import com.weldaza.fma.core.data.remote.model.parser.response.DataParser
import com.weldaza.fma.data.repository.NetworkMonitor
import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.visits.data.remote.AnonymousTokenStrategy
import com.weldaza.fma.visits.data.remote.AuthenticatedTokenStrategy
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.core.network.client.interceptor.CommonInterceptor
import com.weldaza.fma.network.interceptors.NetworkConnectivityInterceptor as NetworkMonitorInterceptor
import com.weldaza.fma.core.network.client.interceptor.RequestHeaders
import com.weldaza.fma.core.network.client.interceptor.RequestHeadersInterceptor
import com.weldaza.fma.auth.token.cache.SharedPreferencesTokenStorage as TokenPreferenceStorage
import com.weldaza.fma.auth.token.json.JsonTokenConverter as OAuthTokenConverter
import com.weldaza.fma.owner.storage.SharedPreferencesOwnerIdStorage as AlternateStorage
import com.weldaza.fma.owner.storage.SharedPreferencesLongStorage as KeyValueStorage
import com.weldaza.fma.feature.authentication.domain.interactor.AuthSession
import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.login.domain.interactor.LoginConfig
import com.weldaza.fma.feature.profile.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.interactor.LogoutUser
import com.weldaza.fma.feature.profile.presentation.CountryValidator
import com.weldaza.fma.feature.profile.presentation.DateValidator
import com.weldaza.fma.feature.profile.presentation.GenderValidator
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverValidator
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProvinceValidator
import com.weldaza.fma.feature.profile.presentation.ReferralTypeValidator
import com.weldaza.fma.feature.profile.presentation.RegexValidator
import com.weldaza.fma.n.b.a.g.passes.UserPassService
import com.weldaza.fma.n.b.a.g.passes.headers.ApiKeyHeaderRequest
import com.weldaza.fma.soap.parsers.BaseResponseParser
import com.weldaza.fma.legacy.api.soap.parsers.Logger
import com.weldaza.fma.model.BaseMindBodyResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galrelor.android.util.api.service.oauth.OAuthDataService
import com.galrelor.data.services.network.TokenRequestManager
import java.time.Instant
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import net.openid.appauth.connectivity.ConnectionBuilder
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.java.KoinJavaComponent
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Returns a function instead of decoding at once, so callers can apply it to each string later.
 * Base64.decode with DEFAULT uses the standard alphabet and throws IllegalArgumentException on
 * malformed input; "AAEC" yields the three bytes 0, 1, 2.
 */
fun provideStringToBytesMapper() = { data: String ->
  Base64.decode(data, Base64.DEFAULT)
}

/**
 * Creates a fresh Logger on every call, tagged with the given base tag.
 */
fun provideLogger(baseTag: String) = Logger(baseTag)

fun provideConnectionBuilder(): ConnectionBuilder {
  // Returns the library's shared singleton rather than a new builder, so every caller gets the
  // same instance.
  return DefaultConnectionBuilder.INSTANCE
}

fun provideKeyValueStorage(context: Context, storageKey: String): KeyValueStorage {
  // Reads the app-wide default preferences file, so values written through this storage share that
  // file with every other user of it.
  val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
  return KeyValueStorage(defaultPrefs, storageKey)
}

fun provideAlternateStorage(context: Context, storageKey: String): AlternateStorage {
  // Uses the same default preferences file as the key-value storage above; only the wrapper type
  // differs.
  val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
  return AlternateStorage(defaultPrefs, storageKey)

}

/**
 * Returns an unbuilt builder so callers can still add timeouts, an authenticator or more
 * interceptors before build(). Application interceptors run in the order added, so each request
 * passes the connectivity wrapper first, then the default-headers interceptor, then
 * CommonInterceptor.
 */
fun provideInterceptedOkHttpClientBuilder(networkMonitor: NetworkMonitor): OkHttpClient.Builder {
  return OkHttpClient.Builder()
    .addInterceptor(NetworkMonitorInterceptor(networkMonitor))
    .addInterceptor(RequestHeadersInterceptor(RequestHeaders.getDefault()))
    .addInterceptor(CommonInterceptor)
}

fun providePasswordValidator(): PasswordValidator {
  // Creates a new validator on each call and passes it no configuration.
  return PasswordValidator()
}

fun provideDataParser(
  gson: Gson,
  xmlDataParser: BaseResponseParser<BaseMindBodyResponse>
): DataParser {
  // Pairs the Gson instance with the XML response parser; this function creates neither, so the
  // caller must supply both.
  return DataParser(gson, xmlDataParser)
}

fun provideGsonPreferenceStorage(
  context: Context,
  gson: Gson,
  storageKey: String
): TokenPreferenceStorage {
  val prefs = PreferenceManager.getDefaultSharedPreferences(context)
  // The converter reuses the caller's Gson, so tokens are serialized with whatever adapters and
  // settings that instance carries.
  val oAuthTokenConverter = OAuthTokenConverter(gson)
  // The token storage gets the same default preferences file as the other storage providers, along
  // with the caller's storageKey.
  return TokenPreferenceStorage(prefs, oAuthTokenConverter, storageKey)
}
