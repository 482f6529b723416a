/*
 * Provider functions that Koin definitions call to build shared infrastructure: Gson and its body
 * parser, Retrofit and OkHttp builders, the Room database, SharedPreferences files and OAuth token
 * settings. Each token-parameter function pairs a token storage with a strategy and a listener
 * that runs when the token is dropped. provideAuthenticatedOkHttpClient wraps such a parameter in
 * a TokenManager and fits it to an OkHttp client through an interceptor and an authenticator. The
 * drop listeners block their thread with runBlocking while they fetch a new anonymous token.
 */
package com.weldaza.fma.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import auth.token.manager.TokenManager
import auth.token.param.OAuthTokenParam
import auth.token.param.TokenStorage
import app.auth.interceptor.TokenAuthenticator
import app.auth.interceptor.TokenInterceptor
import app.http.requestqueue.RequestQueue2
import app.http.requestqueue.withRequestQueue
import app.video.model.VideoDurationSource
import f.c.d.a.c.network.TokenRefreshService
import com.weldaza.fma.classes.service.TokenRefreshProvider as ConnectTokenService
import com.weldaza.fma.classes.service.VirtualWellnessStudioSelectionServiceImpl as LocationVideoDurationSource
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonAdapter
import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonBodyParser
import com.weldaza.fma.visits.data.remote.AnonymousTokenStrategy
import com.weldaza.fma.visits.data.remote.AuthenticatedTokenStrategy
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.feature.authentication.domain.interactor.AuthSession
import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.login.domain.interactor.LoginConfig
import com.weldaza.fma.feature.profile.interactor.LogoutUser
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.java.KoinJavaComponent
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal fun provideAnonymousTokenParam(
  baseUrl: HttpUrl,
  getAnonymousToken: AuthSession,
  anonymousTokenStorage: TokenStorage
): OAuthTokenParam {
  // The strategy and the drop listener share one AuthSession, which also fetches the replacement
  // token.
  val anonymousTokenStrategy = AnonymousTokenStrategy(baseUrl, getAnonymousToken)
  // Replaces the dropped token with a freshly fetched anonymous one.
  val tokenDroppedListener = {
    runBlocking {
      anonymousTokenStorage.setToken(getAnonymousToken.invoke())
    }
  }
  return OAuthTokenParam(
    anonymousTokenStorage,
    anonymousTokenStrategy,
    tokenDroppedListener,
    1,
    TimeUnit.MINUTES)
}

/**
 * Opens appdatabase.db. The 23 to 24 migration adds a nullable site_id TEXT column, so existing
 * purchase_history rows keep their data with a null site_id. Any version step without a registered
 * migration drops and recreates the tables instead, losing their cached rows.
 */
internal fun provideDatabase(context: Context): BmaDatabase {
    val MIGRATION_23_24: Migration = object : Migration(23, 24) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE purchase_history ADD COLUMN site_id TEXT")
        }
    }
        return Room.databaseBuilder(context, BmaDatabase::class.java, "appdatabase.db")
            .addMigrations(MIGRATION_23_24)
            .fallbackToDestructiveMigration()
            .build()
}

/**
 * Tokens of this parameter live in anonymousUserTokenStorage, while the drop listener works on the
 * anonymous and password storages.
 */
internal fun provideAuthenticatedTokenParam(
  baseUrl: HttpUrl,
  getAnonymousToken: AuthSession,
  refreshAccessToken: LoginConfig,
  anonymousTokenStorage: TokenStorage,
  passwordTokenStorage: TokenStorage,
  anonymousUserTokenStorage: TokenStorage
): OAuthTokenParam {
  val authenticatedTokenStrategy = AuthenticatedTokenStrategy(baseUrl, refreshAccessToken)
  // Logs the user out (when one was signed in) and falls back to an anonymous token.
  val tokenDroppedListener = {
    runBlocking {
      // The password token is checked before it is cleared, so LogoutUser runs only when a user
      // token was stored. LogoutUser is looked up through KoinJavaComponent when the drop happens,
      // not when this parameter is built.
      if (passwordTokenStorage.getToken() != null) KoinJavaComponent.inject(LogoutUser::class.java).value.invoke()
      anonymousTokenStorage.setToken(getAnonymousToken.invoke())
      passwordTokenStorage.setToken(null)
    }
  }

  return OAuthTokenParam(
    anonymousUserTokenStorage,
    authenticatedTokenStrategy,
    tokenDroppedListener,
    1,
    TimeUnit.MINUTES
  )
}

internal fun provideDefaultPreferences(context: Context): SharedPreferences {
  return PreferenceManager.getDefaultSharedPreferences(context)
}

internal fun provideGson(): Gson {
  return GsonBuilder().create()
}

internal fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory {
  return GsonConverterFactory.create(gson)
}

internal fun provideGsonAdapter(gson: Gson): GsonBodyParser = GsonAdapter(gson)

internal fun provideOkHttpClientBuilder(): OkHttpClient.Builder {
  return OkHttpClient.Builder()
}

internal fun provideRetrofitBuilder(converterFactories: List<Converter.Factory>): Retrofit.Builder {
  return Retrofit.Builder().apply {
    // converterFactories() is the builder's own list. addAll keeps the given order, and Retrofit
    // uses the first converter that accepts a type.
    this.converterFactories().addAll(converterFactories)
  }
}

/**
 * Without a fileName the shared app file is used; MODE_PRIVATE limits the file to this app.
 */
internal fun getNamedSharedPreferences(context: Context, fileName: String = "com.weldaza.yogaroom.shared"): SharedPreferences {
  return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
}

internal fun provideLocationSettings(getSelectedLocation: GetSelectedLocation, getWapGlobalSettings: GetLocations): VideoDurationSource {
  return LocationVideoDurationSource(getSelectedLocation, getWapGlobalSettings)
}

internal fun provideAuthenticatedOkHttpClient(
  baseOkHttpClient: OkHttpClient.Builder,
  tokenParam: OAuthTokenParam
): OkHttpClient {
  // The same RequestQueue2 goes to both the TokenManager and the client, and each call of this
  // function creates a fresh pair.
  val requestQueue = RequestQueue2()
  val tokenManager = TokenManager(tokenParam, requestQueue)

  // The passed builder is changed and built in place. The interceptor acts on outgoing requests,
  // and OkHttp calls the authenticator when a response asks for authentication.
  return baseOkHttpClient
    .withRequestQueue(requestQueue)
    .addInterceptor(TokenInterceptor(tokenManager))
    .authenticator(TokenAuthenticator(tokenManager))
    .build()
}

internal fun provideTooltipsPreferences(context: Context): SharedPreferences {
  // Uses its own file, which keeps tooltip settings apart from the default shared file.
  return getNamedSharedPreferences(context, "com.weldaza.yogaroom.tooltips")
}

internal fun provideConnectTokenService(
  env: EnvironmentManager,
  refreshAccessToken: LoginConfig
): TokenRefreshService {
  return ConnectTokenService(refreshAccessToken, env, "connect/token")
}
