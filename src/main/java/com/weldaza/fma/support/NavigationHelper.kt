/*
 * Starts the app's main screens from any Context and builds intents for the browser and buy
 * screens. Only startBottomNavigation is asynchronous: it reads global settings from an injected
 * GetLocations flow on GlobalScope before launching, while the other methods start or return an
 * intent at once.
 */
package com.weldaza.fma.support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.core.api.asResource as asResourceFlow
import com.weldaza.fma.core.visit.GlobalSettings
import com.weldaza.fma.feature.buy.BuyActivity
import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.views.BrowserActivity
import com.weldaza.fma.views.InitLocationActivity
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Static common functions to startBottomNavigation activities.
 */
object NavigationHelper {

    /**
     * Starts the bottom navigation activity, adding whether home is enabled to [extras].
     *
     * @param context
     */
    @JvmStatic
    @JvmOverloads
    fun startBottomNavigation(context: Context, extras: Bundle = Bundle()) {
        // Resolved lazily through Koin, so the lookup happens at first use inside the coroutine,
        // not when this method is called.
        val getWapGlobalSettings by KoinJavaComponent.inject<GetLocations>(
            GetLocations::class.java
        )
        GlobalScope.launch {
            // Every resource the flow emits builds and starts its own intent; only a Success adds
            // home_enabled, so any other result launches with whatever the caller's extras already
            // hold.
            getWapGlobalSettings.invoke().asResourceFlow().collect { resource ->
                val intent = Intent()
                if (resource is Resource.Success) {
                    val settings: GlobalSettings = resource.data
                    // This writes into the caller's Bundle, so the caller sees the added key
                    // afterwards.
                    extras.putBoolean("home_enabled", !settings.isHomeDisabled)
                }
                intent.setClass(context, BottomNavigationActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so the
                // bottom navigation screen becomes the task root.
                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtras(extras)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Starts the splash screen.
     *
     * @param context
     */
    @JvmStatic
    fun startSplash(context: Context) {
        NavigationHelper.startActivity(context, SplashActivity::class.java)
    }

    /**
     * Start actiivty.
     *
     * @param context context to use to launch the activity
     * @param activity activity class to launch
     */
    fun startActivity(context: Context, activity: Class<*>?) {
        val intent: Intent = Intent()
        // A null activity class throws NullPointerException here before anything starts.
        intent.setClass(context, activity!!)
        context.startActivity(intent)
    }

    fun startInitLocation(context: Context) {
        val intent: Intent = Intent()
        intent.setClass(context, InitLocationActivity::class.java)
        // Uses the same flags as bottom navigation, so the location setup screen replaces the
        // whole back stack.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /**
     * Create browser intent.
     *
     * @param context The context to start from
     * @param url The url to be opened
     */
    @JvmStatic
    fun createBrowserIntent(context: Context?, url: String?): Intent {
        val intent: Intent = Intent()
        // A null context throws here; a null url is still stored under EXTRA_URL.
        intent.setClass(context!!, BrowserActivity::class.java)
        intent.putExtra(BrowserActivity.Companion.EXTRA_URL, url)
        return intent
    }

    @JvmStatic
    fun createBuyIntent(context: Context?, extras: Bundle?): Intent {
        val intent: Intent = Intent(context, BuyActivity::class.java)
        // A null extras Bundle throws NullPointerException.
        intent.putExtras(extras!!)
        return intent
    }
}
