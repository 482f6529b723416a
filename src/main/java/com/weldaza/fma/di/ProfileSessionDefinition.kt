/*
 * Koin definition for LogoutUser, which needs eleven collaborators. They span geofencing, cached
 * passes and purchase history, SharedPreferences, the user repository, AuthSession, payment method
 * purging, video, SessionStore, dispatching and MBAuthWrapper. Each is first resolved into a local
 * in one order, then handed to the constructor in a different order.
 */
package com.weldaza.fma.di

import android.content.SharedPreferences
import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.session.SessionStore
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.data.cache.PurchaseHistoryDao
import com.weldaza.fma.feature.profile.interactor.LogoutUser
import com.weldaza.fma.feature.profile.interactor.PurgePaymentMethods
import com.weldaza.fma.geofence.GeofenceManager
import app.video.model.VideoRepository
import com.galrelor.data.services.MBAuthWrapper

/** Builds [LogoutUser], resolving its dependencies in a fixed order. */
internal class ProfileSessionDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> LogoutUser {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): LogoutUser {
        // Resolution runs top to bottom, so GeofenceManager is requested first. Moving these lines
        // changes the order in which Koin builds any dependencies not yet created.
        val geofenceManager: GeofenceManager = scope.get(GeofenceManager::class, null, null)
        val passesDao: PassesDao = scope.get(PassesDao::class, null, null)
        // This is the only qualified lookup in these definitions. The qualifier from
        // getSharedPreferencesKey() selects one specific SharedPreferences definition, and Koin
        // throws if none is registered under it.
        val preferences: SharedPreferences = scope.get(SharedPreferences::class, getSharedPreferencesKey(), null)
        val userRepository: UserRepository = scope.get(UserRepository::class, null, null)
        val purgePaymentMethods: PurgePaymentMethods = scope.get(PurgePaymentMethods::class, null, null)
        val authSession: AuthSession = scope.get(AuthSession::class, null, null)
        val purchaseHistoryDao: PurchaseHistoryDao = scope.get(PurchaseHistoryDao::class, null, null)
        val videoRepository: VideoRepository = scope.get(VideoRepository::class, null, null)
        val dispatcherProvider: DispatcherProvider = scope.get(DispatcherProvider::class, null, null)
        val sessionStore: SessionStore = scope.get(SessionStore::class, null, null)
        val authWrapper: MBAuthWrapper = scope.get(MBAuthWrapper::class, null, null)
        // Arguments follow the constructor's order, not the resolution order above. For example,
        // sessionStore comes before dispatcherProvider here although it was resolved after it.
        return LogoutUser(
            userRepository,
            geofenceManager,
            purgePaymentMethods,
            purchaseHistoryDao,
            preferences,
            authSession,
            passesDao,
            videoRepository,
            sessionStore,
            dispatcherProvider,
            authWrapper
        )
    }
}
