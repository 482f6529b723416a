/*
 * Runs app startup behind a splash watermark, and picks the next screen from the launch extras and
 * the view model's state. Each onResume checks Google Play Services, then asks once for
 * notification consent, and only after that reaches observeViewModel. observeViewModel attaches a
 * single state observer and asks the view model to initialize. Each state then leads to an error,
 * update or maintenance dialog, or to routing once the watermark slide animation ends. Launch
 * extras are read in onCreate into fields, and those fields decide the destination once the state
 * is Ready.
 */
package com.weldaza.fma.feature.splash

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import app.logging.Logging
import app.logging.breadcrumb.NewRelicLogger
import com.weldaza.fma.databinding.SplashPageBinding as ActivitySplashPageBinding
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.splash.domain.SplashState
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver
import com.weldaza.fma.model.Visit
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.support.AnalyticsTracker
import com.weldaza.fma.support.CalendarPermissions
import com.weldaza.fma.support.DialogHelper
import com.weldaza.fma.support.NavigationHelper
import com.weldaza.fma.support.PushRegistration
import com.weldaza.fma.support.VersionControlHelper
import com.weldaza.yogaroom.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.weldaza.fma.support.JsonUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale
import timber.log.Timber

/**
 * Welcome screen that also initializes the various systems used in the app.
 */
open class SplashActivity : BmaAppCompatActivity() {

    /**
     * Flipped at the start of every watermark animation. On the first run it goes from false to
     * true, so the end handler sets the watermark GONE.
     */
    private var watermarkHidden: Boolean = false
    /**
     * Keeps a second observer from being attached to the state LiveData. observeViewModel can run
     * again on later resumes and from several dialog callbacks.
     */
    private var viewModelObserved: Boolean = false
    /**
     * Launch data taken from the intent extras in onCreate. When the state is Ready,
     * routeToDestination reads them in priority order: message, then check-in visit, then review.
     */
    private var notificationMessage: String? = null
    private var checkInVisit: Visit? = null
    private var startAction: String? = null
    private var reviewEvent: ReviewEvent? = null
    /**
     * Koin lazy delegate. It is first touched in onCreate through fetchOwnerId, after
     * super.onCreate.
     */
    private val viewModel: SplashViewModel by viewModel()
    private lateinit var dialogHelper : DialogHelper
    private lateinit var binding: ActivitySplashPageBinding

    /**
     * Returns false for any result other than SUCCESS, after showing a dialog. Startup then
     * resumes only from that dialog's dismiss listener, not from checkNotificationPermission.
     */
    private fun checkPlayServices(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(this@SplashActivity)
        val ret = if (resultCode != ConnectionResult.SUCCESS) {
            // A user-resolvable error (missing or outdated services) gets a different message from
            // an unsupported device. Both cases return false.
            if (apiAvailability.isUserResolvableError(resultCode)) {
                // The device is missing or out of date Google Play Services
                showPlayServicesError(R.string.gcm_disabled_notifications)
            } else {
                showPlayServicesError(R.string.gcm_unsupported_notifications)
            }
            false
        } else {
            true
        }
        return ret
    }

    /**
     * Shared by the terminal dialogs (Done, Cancelled, server error), so that confirming them
     * closes the splash.
     */
    private fun createFinishClickListener(): DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // New Relic is started with the owner id before its logger is registered with Logging.
        AnalyticsTracker.startNewRelic(this, viewModel.fetchOwnerId())
        Logging.addLogger(NewRelicLogger())
        // The binding must be assigned before onResume, because state callbacks and the animation
        // read binding.watermark.
        binding = ActivitySplashPageBinding.inflate(LayoutInflater.from(this)).apply { setContentView(root) }
        binding.watermark.setColorFilter(ContextCompat.getColor(this, R.color.watermarkColor), PorterDuff.Mode.MULTIPLY)
        dialogHelper = DialogHelper(this)
        val extras = intent.extras
        if (extras != null) {
            viewModel.dispatchArguments(extras)
            notificationMessage = extras.getString("com.weldaza.fma.messaging.EXTRA_MESSAGE")
            checkInVisit = extras.getParcelable("AlarmReceiver.EXTRA_VISIT_CHECK_IN")
            startAction = extras.getString("StartAction")
            // The ReviewEvent JSON is parsed only for the "visitReview" action. For any other
            // launch, reviewEvent stays null.
            if ("visitReview" == startAction) {
                reviewEvent = JsonUtils.fromJson(extras.getString("ReviewEvent"), ReviewEvent::class.java)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only the first, for as long as notificationMessage is set.
        if (notificationMessage != null) {
            AnalyticsTracker.getInstance().trackEvent("LaunchedFromNotification")
        }
        checkNotificationPermission()
    }

    /**
     * Observe the initialization state of the Splash screen, and assign the appropriate handler.
     */
    private fun observeViewModel() {
        // The observer is registered only once. Initialization below is still requested on every
        // call, and the call uses FromInitialState(false), while the Retry path uses true.
        if (!viewModelObserved) {
            viewModelObserved = true
            viewModel.state.observe(this) {initState: SplashState ->
                when (initState) {
                    // Done and Cancelled both show the disabled-user dialog, and that dialog
                    // finishes the activity.
                    SplashState.Done -> dialogHelper.showApiUserDisabledDialog(createFinishClickListener())
                    is SplashState.Error -> reportServerError(initState.cause)
                    SplashState.Loading -> {
                    }
                    is SplashState.Ready, is SplashState.Idle, SplashState.Maintenance -> routeToDestination(initState)
                    // Retry goes to the update prompt. Dismissing the prompt or skipping it
                    // re-initializes with FromInitialState(true).
                    SplashState.Retry -> requestLocationPermission()
                    SplashState.Offline -> showPermissionDeniedDialog()
                    SplashState.Cancelled -> dialogHelper.showApiUserDisabledDialog(createFinishClickListener())
                }
            }
        }
        viewModel.initializeApplication(InitializeApplicationData.InitializeAppState.FromInitialState(false))
    }

    private fun routeToDestination(initState: SplashState) {
        // The geofence registration broadcast is sent only when location permission is already
        // granted. This happens before the animation, for the Ready, Idle and Maintenance states
        // alike.
        if (CalendarPermissions.hasLocationPermission(this)) {
            val intent = Intent(this, GeofenceRegistrationReceiver::class.java).apply {
                action = "com.weldaza.yogaroom.GEOFENCE_REGISTER"
            }
            sendBroadcast(intent)
        }
        runAfterWatermarkAnimation {
            when (initState) {
                is SplashState.Ready -> {
                    when {
                        // The first matching branch wins. For example, a notification launch that
                        // also carries a check-in visit still opens plain bottom navigation
                        // without the visit extras.
                        notificationMessage != null -> NavigationHelper.startBottomNavigation(this@SplashActivity)
                        checkInVisit != null -> {
                            val mapExtras = Bundle().apply {
                                putParcelable("AlarmReceiver.EXTRA_VISIT_CHECK_IN", checkInVisit)
                            }
                            NavigationHelper.startBottomNavigation(application, mapExtras)
                        }
                        "visitReview" == startAction && (initState.userId == reviewEvent?.userId
                            ) && (initState.primaryLocationId == reviewEvent?.masterLocationId)
                        -> {
                            // If reviewEvent is null, this block is skipped and no activity is
                            // started.
                            reviewEvent?.apply {
                                val intent = Intent(Intent.ACTION_VIEW, viewModel.getDeepLinkUri(eventId)).apply {
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                                TaskStackBuilder.create(applicationContext)
                                    .addNextIntent(intent)
                                    .startActivities()
                            }
                        }
                        else -> {
                            NavigationHelper.startBottomNavigation(application)
                        }
                    }
                }
                // The sign-in button rebuilds the task as SplashActivity followed by
                // AuthenticationActivity in LOGIN mode. Back from login therefore returns to a
                // fresh splash.
                SplashState.Maintenance -> dialogHelper.showDialogWithButtons(getString(R.string.sorry),
                    getString(R.string.generic_error_message_header), DialogHelper.createButtonMap(
                        getString(R.string.sign_in),
                        null,
                        null
                    ),
                    DialogInterface.OnClickListener { _, _ ->
                        val intent = Intent(this, AuthenticationActivity::class.java).apply {
                            val startMode = AuthenticationActivity.StartMode.LOGIN
                            putExtras(AuthenticationActivityArgs(startMode).toBundle())
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        TaskStackBuilder.create(applicationContext)
                            .addNextIntent(Intent(this, SplashActivity::class.java))
                            .addNextIntent(intent)
                            .startActivities()
                    })
                // Idle sends the user to the initial location setup instead of the main
                // navigation.
                SplashState.Idle -> NavigationHelper.startInitLocation(this)
                else -> {}
            }
        }
    }

    private fun openPlayStore() {
        val marketUri = String.format(Locale.US, "market://details?id=%1\$s", "com.weldaza.yogaroom")
        val binApkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUri))
        // If no store app resolves the intent, the splash finishes instead of staying stuck on a
        // dialog.
        if (binApkIntent.resolveActivity(packageManager) != null) {
            startActivity(binApkIntent)
        } else {
            Timber.d("No Intent available to handle action")
            finish()
        }
    }

    /**
     * Show an error dialog when a [Throwable] is extracted from a [SplashState.Error] object.
     * @param cause The throwable, or `null`.
     */
    private fun reportServerError(cause: Throwable?) {
        if (cause != null) {
            // The cause is wrapped in a new Throwable, so the logged stack trace also includes
            // this call site.
            Timber.e(Throwable(cause), "onServerRequestError: when trying to start application")
        } else {
            Timber.e(Throwable(), "onServerRequestError: when trying to start application. Error was null.")
        }
        // Every server error ends in the network error dialog, and confirming it closes the
        // activity.
        dialogHelper.showNetworkErrorDialogWithListener(createFinishClickListener())
    }

    private fun checkNotificationPermission() {
        // When Play Services are unavailable, nothing more happens here. Initialization continues
        // only through the Play Services dialog's dismiss listener.
        if (checkPlayServices()) {
            val prefs = getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
            // The first-time flag is stored in "FMAPref". Once it is set, later resumes skip the
            // dialog and register silently with false.
            if (!prefs.getBoolean("SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION", false)) {
                // Any button other than positive counts as a denial. The device is then
                // unregistered, and the app's notification preference is saved as false in the
                // default preferences.
                dialogHelper.showNotificationPermissionDialog(DialogInterface.OnClickListener { _, which: Int ->
                    prefs.edit().putBoolean("SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION", true).apply()
                    var isChecked = true
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        AnalyticsTracker.getInstance().trackEvent("PushNotificationDenied")
                        isChecked = false
                        PushRegistration.unregisterDevice(this)
                    } else {
                        AnalyticsTracker.getInstance().trackEvent("PushNotificationAccepted")
                        PushRegistration.registerDevice(this, true)
                    }
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(getString(R.string.preference_key_notification), isChecked).apply()
                    observeViewModel()
                })
            } else {
                PushRegistration.registerDevice(this, false)
                observeViewModel()
            }
        }
    }

    /**
     * Prompts the user to update the app when a prompt is due, otherwise continues initialization.
     */
    private fun requestLocationPermission() {
        // When no prompt is due, initialization continues immediately with FromInitialState(true).
        if (VersionControlHelper.shouldShowPrompt(this)) {
            val listener = DialogInterface.OnClickListener { dialogInterface: DialogInterface, which: Int ->
                when (which) {
                    // "Later" dismisses the prompt and continues initialization. "Update" leaves
                    // for the store without continuing.
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialogInterface.dismiss()
                        viewModel.initializeApplication(InitializeApplicationData.InitializeAppState.FromInitialState(true))
                    }
                    DialogInterface.BUTTON_POSITIVE -> {
                        dialogInterface.dismiss()
                        openPlayStore()
                    }
                }
            }
            dialogHelper.showAppUpdateDialog(listener)
        } else {
            viewModel.initializeApplication(InitializeApplicationData.InitializeAppState.FromInitialState(true))
        }
    }

    private fun showPermissionDeniedDialog() {
        // Only the positive button has an action, opening the store. Any other button leaves the
        // dialog's default behavior in place.
        val listener = DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    dialog.dismiss()
                    openPlayStore()
                }
            }
        }
        dialogHelper.showAppDeprecatedDialog(listener)
    }

    private fun showPlayServicesError(message: Int) {
        // The dismiss listener continues startup with observeViewModel, so closing this dialog
        // does not end the app.
        dialogHelper.showDoNotShowAgainDialog(R.string.sorry, message, "SplashActivity.DONT_SHOW_AGAIN_PREF",
            DialogInterface.OnDismissListener { observeViewModel() })
    }

    /**
     * Slides the given view downwards out of sight.
     * @param listener The animation listener.
     */
    private fun startSlideOutAnimation(targetView: View, listener: Animation.AnimationListener) {
        val resources = resources
        // Moves the view twice its own height. For example, a 120 px watermark slides 240 px down,
        // which clears it even with some space below.
        val travelDepth = targetView.height * 2 // Translate out of view in the Y
        val animation = TranslateAnimation(0f, 0f, 0f, travelDepth.toFloat()).also {
            it.interpolator = DecelerateInterpolator()
            // Duration is the platform's medium animation time. The decelerate interpolator makes
            // the slide start fast and ease out.
            val durationMs = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            it.duration = durationMs
            it.setAnimationListener(listener)
        }
        targetView.startAnimation(animation)
    }

    /**
     * Kicks off the initial welcome screen [TranslateAnimation] which, once completed, will execute the provided
     * action by [animationEndAction].
     * @param animationEndAction The callback action to be executed after the welcome animation has ended.
     */
    private fun runAfterWatermarkAnimation(animationEndAction: () -> Unit) {
        val listener = object : Animation.AnimationListener {
            // The animation does not fill after, so the view snaps back when it ends. The
            // visibility set here is what keeps it hidden after the first run.
            override fun onAnimationEnd(animation: Animation) {
                binding.watermark?.visibility = if (!watermarkHidden) View.VISIBLE else View.GONE
                // The routing action runs only after the animation ends. If the watermark view
                // were null, no animation would start and the action would never run.
                animationEndAction()
            }

            override fun onAnimationStart(animation: Animation) {
                // The flag alternates between runs. A second routing pass flips it back to false,
                // so the watermark ends VISIBLE again.
                watermarkHidden = !watermarkHidden
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }
        binding.watermark?.apply {
            startSlideOutAnimation(this, listener)
        }
    }
}
