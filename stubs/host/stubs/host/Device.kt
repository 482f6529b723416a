// Host stand-in: drives the app on the Robolectric device as a user would, and reads its screens.
package stubs.host

import android.app.Activity
import android.app.Dialog
import android.app.IntentService
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.galrelor.gatekeeper.GateKeeper
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.model.request.LoginCredentials
import com.weldaza.yogaroom.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone
import java.util.WeakHashMap

object Device {

    private val application get() = RuntimeEnvironment.getApplication()

    /** Creates the manifest's content providers, as the device does when it starts the app's process. */
    fun installContentProviders() {
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        packageInfo.providers?.forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(provider.name) as Class<ContentProvider>
            Robolectric.buildContentProvider(type).create(provider)
        }
    }

    /**
     * Ends the app's process: Koin and the app's static singletons go, as they do when the device kills the
     * process (Robolectric keeps one class loader for all the tests).
     */
    fun endProcess() {
        stopKoin()
        TimeZone.setDefault(deviceTimeZone)
        listOf(
            "com.weldaza.fma.session.SessionStore", "com.weldaza.fma.support.AnalyticsTracker",
            "com.galrelor.data.services.network.TokenRequestManager", "com.weldaza.fma.geofence.GeofenceManager"
        ).forEach { name ->
            Class.forName(name).getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // GateKeeper's permission requesters and answers, which the ended process's screens would still observe.
        GateKeeper::class.java.declaredFields.filter { Map::class.java.isAssignableFrom(it.type) }
            .forEach { (it.apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear() }
        // FileProvider's paths, which it keeps per authority from the process's folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Static Koin look-ups (KoinJavaComponent.inject): made again, from the next process's Koin, on first use.
        listOf("com.galrelor.data.services.network.TokenRequestManager" to "authWrapper").forEach { (name, fieldName) ->
            val field = Class.forName(name).getDeclaredField(fieldName).apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            val type = (field.genericType as ParameterizedType).actualTypeArguments[0] as Class<Any>
            val lazy = field.get(null)
            lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
                .set(lazy, { KoinJavaComponent.get(type) })
            lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
                .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        }
        // The legacy ServiceCache keeps one instance: its memory caches are emptied and its database let go.
        val serviceCache = Class.forName("com.galrelor.data.services.network.ServiceCache")
        val cache = serviceCache.getDeclaredField("instance").apply { isAccessible = true }.get(null)
        serviceCache.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }.forEach { field ->
            field.isAccessible = true
            field.get(cache).let { it.javaClass.getMethod("clear").invoke(it) }
        }
        val databaseHelper = serviceCache.getDeclaredField("databaseHelper").apply { isAccessible = true }
        if (databaseHelper.get(null) != null) OpenHelperManager.releaseHelper()
        databaseHelper.set(null, null)
    }

    /** Points the app at the stand-in backend on this machine (the app's server environment setting). */
    fun useBackendOnThisMachine() {
        PreferenceManager.getDefaultSharedPreferences(application).edit()
            .putString("server_environment", "MOCK").commit()
    }

    /** Gives the device a web browser, as phones have: an app that shows http and https links. */
    fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
        val packageManager = shadowOf(application.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0123456789abcdef"))
        })
        packageManager.addActivityIfNotPresent(browser)
        packageManager.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /** Gives the device a phone app, as phones have: an app that dials tel: numbers. */
    fun installDialer() {
        val dialer = ComponentName("org.example.dialer", "org.example.dialer.DialerActivity")
        val packageManager = shadowOf(application.packageManager)
        packageManager.installPackage(PackageInfo().apply { packageName = dialer.packageName })
        packageManager.addActivityIfNotPresent(dialer)
        packageManager.addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("tel")
        })
    }

    /** The browser opens [url] and follows its redirects on the web; returns the app link it ends on, if any. */
    fun browse(url: String): Uri? {
        val client = OkHttpClient.Builder().followRedirects(false).build()
        var location: String? = url
        while (location != null && location.startsWith("http")) {
            location = client.newCall(Request.Builder().url(location).build()).execute().use { it.header("Location") }
        }
        return location?.let(Uri::parse)
    }

    private val deviceTimeZone: TimeZone = TimeZone.getDefault()

    /** Puts the device in a time zone where it is now early morning (3 AM), so that the day's classes lie ahead. */
    fun useEarlyMorningTimeZone() {
        val offset = Math.floorMod(3 - ZonedDateTime.now(ZoneOffset.UTC).hour + 12, 24) - 12
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)))
    }

    /** Starts the app from its launcher, for a user who answered the first-run notification question before. */
    fun start() {
        installContentProviders()
        useBackendOnThisMachine()
        application.getSharedPreferences("FMAPref", Context.MODE_PRIVATE).edit()
            .putBoolean("SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION", true).commit()
        launch(Intent(application, SplashActivity::class.java))
    }

    /** The next activity the app starts, once it has started one. */
    fun nextActivity(): Intent? {
        var next: Intent? = null
        waitFor { nextStartedActivity()?.also { next = it } != null }
        return next
    }

    /** The member signed in on this device before (the app's own password sign-in, without its screen). */
    fun signIn(username: String, password: String) {
        installContentProviders()
        useBackendOnThisMachine()
        var signedIn = false
        CoroutineScope(Dispatchers.IO).launch {
            KoinJavaComponent.get(AuthSession::class.java).updateUser(LoginCredentials(username, password, null))
            signedIn = true
        }
        waitFor { signedIn }
    }

    /** Taps the bottom navigation's tab [tabId] and returns the screen it shows, once shown. */
    fun openTab(activity: AppCompatActivity, tabId: Int): Fragment? {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = tabId
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var screen: Fragment? = null
        waitFor {
            screen = host.childFragmentManager.primaryNavigationFragment
                ?.takeIf { it.isResumed && host.navController.currentDestination?.parent?.id == tabId }
                ?.takeIf { (host.navController.currentDestination as? FragmentNavigator.Destination)?.className == it.javaClass.name }
            screen != null
        }
        return screen
    }

    fun launch(intent: Intent): Activity {
        // The device has no browser that serves Custom Tabs: binding to that service fails, as it does without Chrome.
        shadowOf(application).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(type, intent).setup()
        return controller.get().also { controllers[it] = controller }
    }

    /** The controllers of the launched activities, which [recreate] rotates. */
    private val controllers = WeakHashMap<Activity, ActivityController<out Activity>>()

    /** Recreates the activity, as a rotation of the device does, and returns its new instance. */
    fun recreate(activity: Activity): Activity = controllers.remove(activity)!!.recreate().get()

    /** Lets the main looper, the animations and the background work run for a while. */
    fun idle(millis: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(10)
    }

    fun nextStartedActivity(): Intent? = shadowOf(application).nextStartedActivity

    /** Runs the services the app started, as the device would: each intent service handles its intent. */
    fun runStartedServices() {
        while (true) {
            val intent = shadowOf(application).nextStartedService ?: return
            val type = Class.forName(intent.component!!.className).asSubclass(IntentService::class.java)
            Robolectric.buildIntentService(type, intent).create().handleIntent()
        }
    }

    fun showingDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Waits until [condition] holds, letting the app run; false when it never did. */
    fun waitFor(timeoutMillis: Long = 15_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            idle()
        }
        return condition()
    }

    fun visibleText(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenText(activity: Activity): List<String> = visibleText(activity.window.decorView)

    fun dialogText(dialog: Dialog): List<String> = visibleText(dialog.window?.decorView)

    /** Clicks the dialog's button that shows [text]; false when it has none. */
    fun clickButton(dialog: Dialog, text: String): Boolean {
        val button = buttons(dialog.window?.decorView).firstOrNull { it.text.toString().equals(text, true) }
        button?.performClick()
        return button != null
    }

    private fun buttons(view: View?): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
