/*
 * Logs the user out by removing geofences, wiping the injected SharedPreferences, ending the
 * password and MB auth sessions, clearing the session store's client, and then deleting cached
 * user data. The purge clears mbAuth's cache first, then runs its DAO and repository calls on the
 * IO dispatcher, and the optional callback runs only after the purge returns. clearCredentials is
 * a separate, non-suspending path that resets the client, logs out the password session and sets
 * mbAuth's credentials to null without touching cached data.
 */
package com.weldaza.fma.feature.profile.interactor

import android.content.SharedPreferences
import app.video.model.VideoRepository
import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.data.cache.PurchaseHistoryDao
import com.weldaza.fma.geofence.GeofenceManager
import com.weldaza.fma.session.SessionStore
import com.galrelor.data.services.MBAuthWrapper
import kotlinx.coroutines.withContext

class LogoutUser(
    private val userRepository: UserRepository,
    private val engageGeoFence: GeofenceManager,
    private val purgePaymentMethods: PurgePaymentMethods,
    private val purchaseHistoryDao: PurchaseHistoryDao,
    private val sharedPreferences: SharedPreferences,
    private val passwordAuthorizationRepository: AuthSession,
    private val passesDao: PassesDao,
    private val virtualWellnessRepository: VideoRepository,
    private val credentialsManager: SessionStore,
    private val dispatchers: DispatcherProvider,
    private val mbAuth: MBAuthWrapper
) : UseCase<(() -> Unit)?, Unit> {

    /**
     * Suspends until the IO block finishes; the steps run in order, so an exception in one skips
     * the later ones and, when called from invoke, the callback too.
     */
    suspend fun purgeUserData() {
        mbAuth.clearCache()
        // ensure that all cached user-specific data is purged
        withContext(dispatchers.io()) {
            purchaseHistoryDao.deleteAllPurchaseHistory()
            passesDao.deleteAllPasses()
            virtualWellnessRepository.countVideos()
            userRepository.clearUser()
            purgePaymentMethods.invoke()
        }
    }

    fun clearCredentials() {
        credentialsManager.setClient(null)
        passwordAuthorizationRepository.logout()

        mbAuth.setCredentials(null)
    }

    override suspend fun invoke(onLoggedOut: (() -> Unit)?) {
        // Unregister from geofencing, then clear the user's credentials and cached data
        engageGeoFence.removeGeofences(NoOpRunnable)

        sharedPreferences.edit().clear().apply()

        passwordAuthorizationRepository.logout()
        credentialsManager.setClient(null)
        mbAuth.logout()
        purgeUserData()
        onLoggedOut?.invoke()
    }

    /**
     * A Runnable that does nothing, passed to removeGeofences as its callback.
     */
    private object NoOpRunnable : Runnable {
        override fun run() = Unit
    }
}
