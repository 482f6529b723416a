package com.weldaza.fma.di

import com.weldaza.fma.auth.token.cache.SharedPreferencesTokenStorage
import com.weldaza.fma.auth.token.cache.TokenStorage
import com.weldaza.fma.auth.token.json.JsonTokenConverter
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.module.Module
import org.koin.dsl.module
import auth.token.param.TokenStorage as BaseTokenStorage

/** The server configuration: the service URLs of the chosen environment and the token storages. */
object KoinModuleDefinitions {
    fun configure(): Module = module {
        single(getIdentityKey()) { AuthUrlFactory(this, it) }
        single(getGatewayKey()) { GatewayUrlDefinition(this, it) }
        single(getUserGatewayKey()) { UserGatewayUrlDefinition(this, it) }
        single(getConnectApiKey()) { ConnectUrlDefinition(this, it) }
        // The WAP address is parsed on first lookup. toHttpUrl throws IllegalArgumentException if
        // the environment's string is not a valid HTTP or HTTPS URL.
        single(getWapApiKey()) { get<EnvironmentManager>().getEndpoint().wap.toHttpUrl() }
        single<TokenStorage>(getUserStorageKey()) {
            // Both storages use the same SharedPreferences binding. Their keys, user_token and
            // anonymous_token, keep the two tokens in separate entries.
            SharedPreferencesTokenStorage(get(getSharedPreferencesKey()), JsonTokenConverter(get()), "user_token")
        }
        single<TokenStorage>(getAnonymousStorageKey()) {
            SharedPreferencesTokenStorage(get(getSharedPreferencesKey()), JsonTokenConverter(get()), "anonymous_token")
        }
        single<BaseTokenStorage>(getAnonymousTokenStorageKey()) { CredentialPairDefinition(this, it) }
        // The identity server's address as a Uri, the REST API's address, and the user's, the anonymous and the current credentials' token storages
        single(getIdentityKey()) { ApiAuthUriFactory(this, it) }
        single(getRestApiKey()) { ApiUrlFactory(this, it) }
        single(getUserStorageKey()) { PrimaryCredentialsDefinition(this, it) }
        single(getAnonymousStorageKey()) { SecondaryCredentialsDefinition(this, it) }
        single { CredentialPairDefinition(this, it) }
    }
}
