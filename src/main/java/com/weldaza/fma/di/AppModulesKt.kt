/*
 * Collects the app's Koin modules and the named qualifiers that tell apart definitions sharing a
 * type, such as the user, anonymous, owner id and gym id storages or the four HTTP clients.
 * buildModules returns the modules in a fixed order and spreads the array from overrideModules
 * last, calling that lambda once per build; an empty array adds nothing. Only two entries take
 * arguments: PlayerModule receives the app_name string resource id and networkModule receives the
 * user storage qualifier. The internal getters hand out the same Qualifier objects, so factories
 * in this package look definitions up by the exact registered names.
 */
package com.weldaza.fma.di

import com.weldaza.yogaroom.R
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.cache.di.PlayerModule
import shared.platform.core.di.SharedLibraryModule
import app.cache.di.networkModule

/**
 * Each qualifier wraps a fixed name string, and a lookup resolves only when both the requested
 * type and this name match a registered definition.
 */
private val TOOLTIPS_STORAGE: Qualifier = named("brandedapp.preferences.tooltips")

private val SHARED_PREFERENCES_STORAGE: Qualifier = named("brandedapp.preferences.shared")

private val USER_PREFERENCES_STORAGE: Qualifier = named("brandedapp.preferences.user")

private val USER_STORAGE: Qualifier = named("bma.user.storage")

private val ANONYMOUS_STORAGE: Qualifier = named("bma.anonymous.storage")

private val ANONYMOUS_TOKEN_STORAGE: Qualifier = named("user.anonymous.token.storage")

private val OWNER_ID_STORAGE: Qualifier = named("bma.owner_id.storage")

private val GYM_ID_STORAGE: Qualifier = named("bma.gym_id.storage")

private val GATEWAY: Qualifier = named("brandedapp.gateway")

private val USER_GATEWAY: Qualifier = named("brandedapp.user_gateway")

private val IDENTITY: Qualifier = named("brandedapp.identity")

private val CONNECT_API: Qualifier = named("brandedapp.connect_api")

private val REST_API: Qualifier = named("brandedapp.rest_api")

private val WAP_API: Qualifier = named("brandedapp.wap_api")

private val BASE_HTTP_CLIENT: Qualifier = named("com.galrelor.fma.okhttpclient.base")

private val ANONYMOUS_HTTP_CLIENT: Qualifier = named("com.galrelor.fma.okhttpclient.anonymous")

private val AUTHENTICATED_HTTP_CLIENT: Qualifier = named("com.galrelor.fma.okhttpclient.authenticated")

private val NO_TOKEN_HTTP_CLIENT: Qualifier = named("com.galrelor.fma.okhttpclient.notoken")

private val ANON_TOKEN_PARAM: Qualifier = named("brandedapp.anon.token.param")

private val AUTHENTICATED_TOKEN_PARAM: Qualifier = named("brandedapp.authenticated.token.param")

// All application modules in load order, followed by the caller's override modules.
fun buildModules(overrideModules: () -> Array<Module>) = listOf(
    createTooltipsModule(),
    createCoreModule(),
    BaseModule.create(),
    DownloadModule.create(),
    KoinModuleDefinitions.configure(),
    AppModule.registerDefinitions(),
    VideoPlayerStateFlow.create(),
    UseCase2.create(),
    LoginModule.create(),
    createCacheModule(),
    PlayerModule.createPlayerModule(R.string.app_name),
    networkModule(getUserStorageKey()),
    SharedLibraryModule.createModule(),
    FeatureModule.create(),
    CommonModule.create(),
    BookModule.create(),
    BuyCatalogModule.create(),
    ProfileModule.create(),
    VideoModule.create(),
    MoreModule.create(),
    BackgroundModule.create(),
    *overrideModules.invoke()
)

/**
 * Runs CoreModuleDeclaration against a new Module on each call; buildModules places it second,
 * after the tooltips module.
 */
fun createCoreModule() = module(moduleDeclaration = CoreModuleDeclaration)

fun createTooltipsModule() = module(moduleDeclaration = TooltipsModuleDeclaration)

/**
 * Getters like this return the private qualifier unchanged, letting other files in the module pass
 * it to scope.get without copying the name string.
 */
internal fun getAnonymousHttpClientKey() = ANONYMOUS_HTTP_CLIENT

internal fun getAnonTokenParamKey() = ANON_TOKEN_PARAM

internal fun getAnonymousStorageKey() = ANONYMOUS_STORAGE

internal fun getRestApiKey() = REST_API

internal fun getSharedPreferencesKey() = SHARED_PREFERENCES_STORAGE

internal fun getAuthenticatedHttpClientKey() = AUTHENTICATED_HTTP_CLIENT

internal fun getAuthenticatedTokenParamKey() = AUTHENTICATED_TOKEN_PARAM

internal fun getBaseHttpClientKey() = BASE_HTTP_CLIENT

internal fun getConnectApiKey() = CONNECT_API

internal fun getGatewayKey() = GATEWAY

/**
 * Used by both LocationCheckFactory and LocationStatusFactory, so GetSelectedGymId and StoreGymId
 * resolve GymIdStorage under one key.
 */
internal fun getGymIdStorageKey() = GYM_ID_STORAGE

internal fun getIdentityKey() = IDENTITY

internal fun getNoTokenHttpClientKey() = NO_TOKEN_HTTP_CLIENT

internal fun getOwnerIdStorageKey() = OWNER_ID_STORAGE

/**
 * Also passed to networkModule in buildModules; it is the same key AuthRepositoryFactory uses to
 * fetch TokenStorage.
 */
internal fun getUserStorageKey() = USER_STORAGE

internal fun getTooltipsKey() = TOOLTIPS_STORAGE

internal fun getAnonymousTokenStorageKey() = ANONYMOUS_TOKEN_STORAGE

internal fun getUserGatewayKey() = USER_GATEWAY

internal fun getUserPreferencesKey() = USER_PREFERENCES_STORAGE

internal fun getWapApiKey() = WAP_API
