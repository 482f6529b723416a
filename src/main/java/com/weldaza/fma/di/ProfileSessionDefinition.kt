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
internal class ProfileSessionDefinition : (h.b.c.m.c, h.b.c.j.a) -> LogoutUser {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): LogoutUser {
        val geofenceManager: GeofenceManager = scope.i(GeofenceManager::class, null, null)
        val passesDao: PassesDao = scope.i(PassesDao::class, null, null)
        val preferences: SharedPreferences = scope.i(SharedPreferences::class, getSharedPreferencesKey(), null)
        val userRepository: UserRepository = scope.i(UserRepository::class, null, null)
        val purgePaymentMethods: PurgePaymentMethods = scope.i(PurgePaymentMethods::class, null, null)
        val authSession: AuthSession = scope.i(AuthSession::class, null, null)
        val purchaseHistoryDao: PurchaseHistoryDao = scope.i(PurchaseHistoryDao::class, null, null)
        val videoRepository: VideoRepository = scope.i(VideoRepository::class, null, null)
        val dispatcherProvider: DispatcherProvider = scope.i(DispatcherProvider::class, null, null)
        val sessionStore: SessionStore = scope.i(SessionStore::class, null, null)
        val authWrapper: MBAuthWrapper = scope.i(MBAuthWrapper::class, null, null)
        return LogoutUser(
            userRepository,
            geofenceManager,
            purgePaymentMethods,
            purchaseHistoryDao,
            preferences,
            authSession,
            passesDao,
            videoRepository,
            dispatcherProvider,
            sessionStore,
            authWrapper
        )
    }
}
