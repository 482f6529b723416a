/*
 * Adds the app's core definitions to whatever Koin module it is invoked on; it is a (Module) ->
 * Unit function object, not a module of its own. Several singles share a type and are told apart
 * by qualifiers from getSharedPreferencesKey, getUserPreferencesKey, getGymIdStorageKey and
 * getOwnerIdStorageKey. A qualified definition is returned only to a get that names the same
 * qualifier. The database single is opened once through provideDatabase, and each DAO single reads
 * from that instance.
 */
package com.weldaza.fma.di

import com.weldaza.fma.api.CoalescenceOwner
import com.weldaza.fma.api.ConfigProvider
import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.classes.service.EnvironmentManagerImpl
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.feature.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import com.weldaza.fma.core.feature.storage.api.GymIdStorage
import com.weldaza.fma.core.feature.storage.api.OwnerIdStorage
import com.weldaza.fma.deeplink.uri.DeepLinkUris
import com.weldaza.fma.domain.version.AppVersionCode
import com.weldaza.fma.domain.version.AppVersionName
import com.weldaza.fma.owner.provider.DefaultOwnerIdSupplier
import com.weldaza.fma.session.SessionStore
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

/** The app's core: preferences, the owner and gym id storages, the session, the environment and the cache database. */
internal object CoreModuleDeclaration : (Module) -> Unit {
    override fun invoke(module: Module): Unit = with(module) {
        single { provideGson() }
        // Takes the Gson single above, so the body parser and other Gson consumers share one
        // instance.
        single { provideGsonAdapter(get()) }
        single { ConfigProvider(get()) }
        single(getSharedPreferencesKey()) { SecurePreferencesFactory(this, it) }
        single(getUserPreferencesKey()) { SessionPreferencesFactory(this, it) }
        single<GymIdStorage>(getGymIdStorageKey()) { provideKeyValueStorage(androidContext(), "gym_id") }
        single<OwnerIdStorage>(getOwnerIdStorageKey()) { provideAlternateStorage(androidContext(), "owner_id") }
        // The storage is requested with the same owner-id qualifier it was registered under; a
        // plain get() would not find it.
        single<OwnerIdProvider> { DefaultOwnerIdSupplier(get(getOwnerIdStorageKey())) }
        single<DeepLinkRepository> { DeepLinkUris() }
        single { SessionStore.getInstance(androidContext()) }
        single<EnvironmentManager> { EnvironmentManagerImpl() }
        single { DispatcherProvider() }
        single { CoalescenceOwner.create(Dispatchers.IO) }
        single { AppVersionName() }
        single { AppVersionCode() }
        // provideDatabase opens the Room database and runs the 23 to 24 migration where it
        // applies.
        single { provideDatabase(androidContext()) }
        single { get<BmaDatabase>().cachedWapLocationService() }
        single { get<BmaDatabase>().cachedWapGlobalSettingsService() }
        single { get<BmaDatabase>().wapLocationInfoDao() }
        single { get<BmaDatabase>().profileDao() }
        single { get<BmaDatabase>().passesDao() }
        single { get<BmaDatabase>().staffDao() }
        single { get<BmaDatabase>().purchaseHistoryDao() }
        single { get<BmaDatabase>().paymentMethodDao() }
        single { CacheDaoFactory(this, it) }
        single { CacheDaoFactory2(this, it) }
        single { CacheFactory(this, it) }
    }
}
