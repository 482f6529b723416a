/*
 * Serves as the app-wide Application object and sets up process-wide services in onCreate, in a
 * fixed order. First it may wipe legacy data, then it starts Koin with the base modules plus any
 * that subclasses supply. Next it records the singleton instance and calls the subclass hook,
 * loads the session store and pulls the auth wrapper from Koin to set up the API client and clock.
 * Analytics, icons, the notification channel and the time library follow. attachBaseContext
 * localizes the context before any of this runs.
 */
package com.weldaza.fma

import com.weldaza.fma.di.buildModules
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.preference.PreferenceManager
import app.remote.api.core.config.ApiClient
import app.api.core.ApiConfig
import com.weldaza.fma.core.data.remote.model.Site
import com.weldaza.fma.session.SessionStore
import com.weldaza.fma.support.AnalyticsTracker
import com.weldaza.fma.theme.localizedContext
import com.weldaza.yogaroom.BuildConfig
import com.weldaza.yogaroom.R
import com.joanzapata.iconify.Iconify
import com.joanzapata.iconify.fonts.FontAwesomeModule
import com.galrelor.android.util.time.AndroidClockService
import com.galrelor.android.util.time.ClockServiceHolder
import com.galrelor.data.services.MBAuthWrapper
import com.galrelor.data.services.ServiceConfig
import com.galrelor.data.services.network.TokenRequestManager
import net.time4j.android.ApplicationStarter
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module
import timber.log.Timber

/**
 * The class is open so subclasses can override configureDependencies and getKoinModules.
 */
@SuppressLint("Registered")
open class Application : android.app.Application() {
    companion object {
        /**
         * Assigned in onCreate only after Koin has started; calling requireInstance before that
         * throws UninitializedPropertyAccessException because the property is lateinit.
         */
        private lateinit var instance: Application

        @JvmStatic
        fun requireInstance(): Application = instance
    }
    /**
     * Set in onCreate; getSelectedSite and any other read before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var credentialsManager: SessionStore

    /**
     * Runs first in onCreate, before Koin or any service is set up, and is checked again on every
     * launch.
     */
    private fun clearLegacyPreferences() {
        val fitmetrixPrefs = getSharedPreferences("Fitmetrix_Pref", Context.MODE_PRIVATE)
        val bmaSharedPrefs = getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
        // When both the Fitmetrix prefs and the BMA prefs hold data, wipe the app's data directory
        if (fitmetrixPrefs.getString("appid", null) != null && bmaSharedPrefs.all
                .isNotEmpty()
        ) {
            // The parent of filesDir is the app's private data directory, so everything under it
            // is removed, including preference files; if filesDir is null nothing happens, and a
            // partial failure is ignored because the Boolean result is dropped.
            filesDir?.parentFile?.let {
                it.deleteRecursively()
            }
        }
    }

    /**
     * Hook for subclasses to configure further dependencies.
     */
    protected open fun configureDependencies() {
    }

    /**
     * Extra Koin modules supplied by subclasses.
     */
    protected open fun getKoinModules(): Array<Module> {
        // An empty array means buildModules gets only the base modules.
        return arrayOf()
    }

    /**
     * The API client is initialized with the shared request queue before the token provider and
     * request manager are passed to ApiConfig; the clock service is then published through
     * ClockServiceHolder for code that reads it from there.
     */
    private fun initMindbodyServices(mbAuth: MBAuthWrapper) {
        TokenRequestManager.getInstance().let {
            ApiClient.initialize(this, it.requestQueue, ServiceConfig())
        }

        ApiConfig.sendTokenRequest(mbAuth.tokenProvider())

        ApiConfig.sendRequest(TokenRequestManager.getInstance())

        // Install the app-wide clock service
        AndroidClockService(this).also {
            ClockServiceHolder.clockService = it
        }
    }

    /**
     * Localizing before super means the Application's base context, and so its resources and
     * strings, use the localized configuration; MultiDex is installed on that same context.
     */
    override fun attachBaseContext(base: Context) {
        val localizedContext = base.localizedContext()
        super.attachBaseContext(localizedContext)
        MultiDex.install(localizedContext)
    }

    /**
     * Returns the first site whose id equals gymId; it returns null when gyms is null or empty or
     * when nothing matches.
     */
    fun getSelectedSite(): Site? {
        val sites = credentialsManager.gyms
        return if (sites != null) sites.firstOrNull { it.id == credentialsManager.gymId } else null
    }

    /**
     * Reads the chosen sound preference each time it is called and registers a channel with id
     * "default"; for a channel that already exists, the platform updates only its name and
     * description, not its sound.
     */
    fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // notification channels are not available on this device, silently do nothing
            return
        }

        val soundKey = getString(R.string.preference_key_notification_sound)
        val sound =
            PreferenceManager.getDefaultSharedPreferences(this).getString(soundKey, null)
        Timber.d("Registering Notification Channel with sound %1\$s", sound)
        // A null or empty preference falls back to the system default notification sound; any
        // other value is parsed as a URI string.
        val soundUri = if (sound.isNullOrEmpty()) {
            Settings.System.DEFAULT_NOTIFICATION_URI
        } else {
            Uri.parse(sound)
        }
        @SuppressLint("InlinedApi")
        NotificationChannel(
            "default",
            getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = getString(R.string.notification_channel_description)

            enableVibration(true)

            @SuppressLint("InlinedApi")
            setSound(
                soundUri, AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )

            // Register the channel with the system
            (this@Application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.createNotificationChannel(
                this
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        clearLegacyPreferences()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Koin must be started here, before get<MBAuthWrapper>() below, or that lookup fails.
        startKoin {
            androidLogger(if (BuildConfig.DEBUG) Level.ERROR else Level.NONE)
            androidContext(this@Application)
            modules(buildModules { getKoinModules() })
        }

        // Set before configureDependencies so subclass hooks can call requireInstance.
        instance = this
        // Manually configure dependencies
        configureDependencies()

        credentialsManager = SessionStore.getInstance(applicationContext)
        val mbAuth = get<MBAuthWrapper>()
        initMindbodyServices(mbAuth)

        AnalyticsTracker.getInstance()

        Iconify.with(FontAwesomeModule())
        createNotificationChannel()

        ApplicationStarter.initialize(this, true)
    }
}
