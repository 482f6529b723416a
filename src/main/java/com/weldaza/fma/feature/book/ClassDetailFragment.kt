/*
 * Shows the details of one class and drives its booking, cancel, waitlist, live-stream, share and
 * add-to-calendar actions. On view creation it loads the class through ClassDetailViewModel using
 * the navigation arguments, then observes the view model's LiveData streams and turns each emitted
 * event into navigation, a launched activity, a dialog or a snackbar. Results from the buy,
 * sign-in and edit-profile activities, and from the profile and billing dialogs, feed back into
 * the view model so the primary action runs again. A custom tabs service connection gives a
 * session for Fitmetrix pages, and when that tab is hidden the class is loaded again. Calendar
 * permissions go through GateKeeper under a key equal to this class's simple name.
 */
package com.weldaza.fma.feature.book

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.android.volley.VolleyError
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.analytics.ScreenView
import com.weldaza.fma.analytics.logScreenView
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.browser.branding.applyBranding
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.core.visit.CalendarItem
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.data.mapper.ClassBundleMapper
import com.weldaza.fma.databinding.FragmentClassDetailBinding
import com.weldaza.fma.core.error.ApplicationException
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.book.dialog.BookingAction
import com.weldaza.fma.feature.book.dialog.ClassDetailState
import com.weldaza.fma.feature.book.dialog.FitmetrixData
import com.weldaza.fma.feature.book.classdetail.ClassDetailViewModel
import com.weldaza.fma.feature.book.mapping.toBookedClassDialogArgument
import com.weldaza.fma.feature.book.domain.interactor.error.SignInError
import com.weldaza.fma.feature.buy.BuyActivity
import com.weldaza.fma.feature.common.view.setupReadMoreButton
import com.weldaza.fma.feature.navigation.ProfileNavigator
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment
import com.weldaza.fma.feature.profile.EditProfileActivity
import com.weldaza.fma.feature.profile.identity.AllowCreateProfileResult
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.support.AnalyticsTracker
import com.weldaza.fma.ui.common.share.ShareIntentFactory
import com.weldaza.fma.toolbar.withCloseButton
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.galrelor.gatekeeper.GateKeeper
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Fragment hosting the class detail screen; it also acts as the toolbar's menu listener so the
 * share item reaches onMenuItemClick.
 */
class ClassDetailFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Supplies classInstanceId, siteId, isEnrollment and hideBookNowButton; the first three are
     * passed together to every loadClass call in this fragment.
     */
    private val args: ClassDetailFragmentArgs by navArgs()
    private val viewModel: ClassDetailViewModel by viewModel()
    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that may run after the view
     * is gone, such as showSnackbar, must read it through a null check.
     */
    private var binding: FragmentClassDetailBinding? = null

    // region Custom tabs for Fitmetrix.
    private var customTabsSession: CustomTabsSession? = null
    /**
     * Kept so onDestroyView can unbind the same connection; it is set back to null when binding
     * fails, so no unbind is attempted for a service that was never bound.
     */
    private var customTabsConnection: CustomTabsServiceConnection? = null

    /**
     * Handles the result from [BuyActivity].
     */
    private val checkoutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        if (activityResult.resultCode == 555) {
            // Only a result code of 555 from the buy screen reruns the primary action; any other
            // code, including a cancelled purchase, leaves the screen unchanged.
            viewModel.performPrimaryAction()
        }
    }

    /**
     * After a successful sign-in the class is loaded again before the primary action runs, rather
     * than acting on the data fetched while signed out.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.loadAndPerformPrimaryAction()
        }
    }

    /**
     * A profile saved with RESULT_OK retries the booking action that stopped because profile data
     * was missing.
     */
    private val editProfileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.performPrimaryAction()
        }
    }

    // region Booking

    /**
     * Registers the listeners to the results created when the dialogs are presented. In case any of
     * the information is missing, we will ask the user to update the profile or the billing information
     * on the booking flow.
     */
    private fun registerFragmentResultListeners() {
        // When the user provides a payment method to complete the booking, start the booking.
        parentFragmentManager.setFragmentResultListener(
            "profile.update.credit.card.result",
            this
        ) { _, result ->
            val success = result.getBoolean("profile.update.credit.card.result", false)
            // A missing key reads as false, so nothing is retried unless the result explicitly
            // reports success.
            if (success) {
                viewModel.performPrimaryAction()
            }
        }

        // Start the Edit profile activity from this fragment, it requires a result if the profile was updated.
        parentFragmentManager.setFragmentResultListener("book.info.dialog.update.profile", this
        ) { _, result ->
            val action = result.getInt("book.info.dialog.result.action")
            // Only action value 3 opens the edit profile screen; other values, and a missing key,
            // which getInt reads as 0, do nothing.
            if (action == 3) {
                activity?.let {
                    val validateIntent = Intent(it, EditProfileActivity::class.java )
                    // Launched through editProfileLauncher so a RESULT_OK from the profile screen
                    // reruns the primary action.
                    editProfileLauncher.launch(validateIntent)
                }
            }
        }

        // Navigate to another fragment to provide the billing information.
        parentFragmentManager.setFragmentResultListener("book.info.dialog.update.billing.info", this
        ) { _, result ->
            val action = result.getInt("book.info.dialog.result.action")
            if (action == 3) {
                // Uses the same action value 3 check as the profile listener, but navigates within
                // the graph instead of starting an activity.
                findNavController().navigate(ClassDetailDirections.profileUpdateDirections())
            }
        }
    }

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as lifecycle owner, so the listeners survive
        // view recreation and are removed when the fragment is destroyed.
        registerFragmentResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentClassDetailBinding.inflate(inflater).apply {
            binding = this
            // Binds the view model as the layout variable classDetail; the layout reads its state
            // directly.
            classDetail = viewModel

            // Without the view lifecycle owner, LiveData bound in the layout would not update the
            // views.
            lifecycleOwner = viewLifecycleOwner

            appToolbar.toolbar.let {
                it.setupWithNavController(findNavController())
                // When the book button is hidden, the toolbar also gets a close button that
                // finishes the whole host activity instead of navigating back.
                if (args.hideBookNowButton) {
                    it.withCloseButton {
                        activity?.finish()
                    }
                }
                it.inflateMenu(R.menu.menu_class_detail)
                it.setOnMenuItemClickListener(this@ClassDetailFragment)
            }

            // Both the title and the subtitle of the description get their own read-more toggle
            // tied to the view lifecycle.
            classDescription.titleView.setupReadMoreButton(viewLifecycleOwner)
            classDescription.subtitleView.setupReadMoreButton(viewLifecycleOwner)
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds only when a connection is held, since unbinding a service that was never bound
        // throws an IllegalArgumentException.
        customTabsConnection?.let { requireContext().unbindService(it) }
        customTabsConnection = null
        customTabsSession = null
        binding = null
    }

    /**
     * Returns false in every case, including after sharing, so the click is reported as not
     * consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {
            shareClass()
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView(ScreenView.of("Class Details", "class-details"), ScreenNames.classDetails)
        // Reads the calendar permission state into the view model before the class load starts.
        checkCalendarPermission()

        viewModel.loadClass(args.classInstanceId, args.siteId.toLong(), args.isEnrollment)

        // Binds the custom tabs service of the named browser package; the anonymous connection is
        // stored through also before bindCustomTabsService is even called.
        val customTabsBound = CustomTabsClient.bindCustomTabsService(
            requireContext(),
            "com.android.chrome",
            object : CustomTabsServiceConnection() {
                override fun onCustomTabsServiceConnected(
                    name: ComponentName, client: CustomTabsClient
                ) {
                    // Warms up the browser with flags 0 so later Fitmetrix launches open faster
                    // through the session created next.
                    client.warmup(0L)
                    customTabsSession = client.newSession(object : CustomTabsCallback() {
                        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                            super.onNavigationEvent(navigationEvent, extras)
                            // TAB_HIDDEN fires when the user leaves the custom tab, so the class
                            // is fetched again to show any booking made on the web page.
                            if (navigationEvent == CustomTabsCallback.TAB_HIDDEN) {
                                viewModel.loadClass(args.classInstanceId, args.siteId.toLong(), args.isEnrollment)
                            }
                        }
                    })
                }

                // A disconnect leaves customTabsSession as it was; later launches still pass that
                // stale session to the builder.
                override fun onServiceDisconnected(name: ComponentName) {}
            }.also { customTabsConnection = it }
        )
        // A false return means no connection exists, so the reference is dropped to keep
        // onDestroyView from unbinding it.
        if (!customTabsBound) customTabsConnection = null

        // The binding is null once the fragment's view is destroyed.
        viewModel.calendarCoordinator.title.observe(viewLifecycleOwner) { title ->
            binding?.appToolbar?.toolbar?.title = title
        }

        // SignInError and ApplicationException get fixed messages; every other error goes to
        // showError, which picks a network, message or generic dialog.
        viewModel.bookingActions.error.observe(viewLifecycleOwner) { error ->
            when (error) {
                is SignInError -> {
                    showMessage(getString(R.string.check_in_error_outside_window))
                }
                is ApplicationException -> {
                    showMessage(getString(R.string.failed_check_in))
                }
                else -> showError(error)
            }
        }

        // Each permission request event shows the calendar rationale text, formatted with the app
        // name, alongside WRITE_CALENDAR.
        viewModel.calendarCoordinator.permissionRequest.observe(viewLifecycleOwner) {
            GateKeeper.requestPermissions(
                this@ClassDetailFragment,
                Manifest.permission.WRITE_CALENDAR to getString(
                    R.string.permissions_request_calendar,
                    getString(R.string.app_name)
                )
            )
        }
        // Both permissions count: checkCalendarPermission and the result observer below treat
        // either one as enough.
        val calendarPermissions = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        activity?.let {
            // Registers this fragment as both the requester and the result owner under its simple
            // class name, which must match the key read from permissionResults.
            GateKeeper.registerPermissionRequester(
                it,
                ClassDetailFragment::class.java.simpleName,
                this,
                this
            )
        }
        activity?.let {
            val simpleName = ClassDetailFragment::class.java.simpleName
            GateKeeper.registerPermissionResult(it, simpleName, this)
            // Observed with the fragment's lifecycle rather than the view's, so the observer
            // outlives the view.
            GateKeeper.permissionResults[simpleName]?.observe(this, PermissionObserver(calendarPermissions, this))
            // Refresh the calendar state once the calendar permissions are answered.
            GateKeeper.permissionResults[simpleName]?.observe(this) {
                // Rechecks only when at least one of the two calendar permissions is now granted;
                // a full denial leaves the view model's flag as it was.
                if (calendarPermissions.any { permission -> GateKeeper.hasPermission(this, permission) }) {
                    checkCalendarPermission()
                }
            }
        }

        // Observe the result of the checkout operation (called from the booking process).
        viewModel.loadingState.checkoutEvent.observe(viewLifecycleOwner) {
            // The event only signals that a checkout finished; the actual outcome is read from
            // checkoutResult's current value, and a null value does nothing.
            viewModel.loadingState.checkoutResult.value?.let {
                when (it) {
                    is CheckoutResult.AssignedTrainer -> {
                        // Assigned and substitute trainers both open the staff screen with the
                        // trainer's id and the site id as a string.
                        findNavController().navigate(
                            ClassDetailDirections.toStaffActivity(it.staff.id, args.siteId.toString())
                        )
                    }
                    is CheckoutResult.SubstituteTrainer -> {
                        findNavController().navigate(
                            ClassDetailDirections.toStaffActivity(it.staff.id, args.siteId.toString())
                        )
                    }
                    is CheckoutResult.NoTrainer -> {
                        // Nothing to do here.
                    }
                }
            }
        }

        // Handle the events generated by the booking actions (book, enroll, cancel) on this fragment.
        viewModel.events.observe(viewLifecycleOwner) {
            // Dispatches booking and live-stream events; booking outcomes that change the class
            // end in popBackOrRefresh.
            when (it) {
                BookingAction.Booking.Login -> {
                    startLogin()
                }
                is BookingAction.Booking.OpenClassInfo -> {
                    openClassInfo(it.classDetails)
                }
                is BookingAction.Booking.StartBuy -> {
                    startBuyActivity(it.classDetails)
                }
                is BookingAction.Booking.LaunchFitmetrix -> {
                    launchFitmetrix(it.data)
                }
                BookingAction.Booking.ShowCancelConfirmation -> {
                    showCancelConfirmationDialog()
                }
                BookingAction.Booking.ShowLateCancel -> {
                    showLateCancelDialog()
                }
                BookingAction.Booking.ShowLeaveWaitlist -> {
                    showLeaveWaitlistDialog()
                }
                is BookingAction.Booking.BookingSuccess -> {
                    // showDialog chooses a full success dialog built from the class details;
                    // otherwise a short snackbar with the class name is shown.
                    if (it.showDialog) {
                        val bundle = it.classDetails.toBookedClassDialogArgument()
                        showDialogFragment(BookingSuccessDialog.newInstance(bundle), "success dialog tag")
                    }
                    else {
                        showSnackbar(getString(R.string.booking_success, it.classDetails.className))
                    }
                    // Leaves the screen when there is a previous destination; otherwise reloads so
                    // the booked state appears.
                    popBackOrRefresh()
                }
                is BookingAction.Booking.WaitlistJoined -> {
                    showSnackbar(getString(R.string.booking_you_are_on_waitlist, it.classDetails.className))
                    popBackOrRefresh()
                }
                BookingAction.Booking.CancelSuccess -> {
                    showSnackbar(getString(R.string.booking_cancel_success))
                    popBackOrRefresh()
                }
                BookingAction.Booking.LeftWaitlist -> {
                    showSnackbar(getString(R.string.booking_you_have_left_waitlist))
                    popBackOrRefresh()
                }
                BookingAction.LiveStream.LiveStreamTooEarly -> {
                    showMessage(getString(R.string.live_stream_too_early))
                }
                is BookingAction.LiveStream.OpenLiveStream -> {
                    openLiveStream(it.uri)
                }
                BookingAction.LiveStream.LiveStreamEnded -> {
                    showMessage(getString(R.string.live_stream_ended))
                }
                else -> {
                    // Any event not handled above is only logged.
                    Timber.d("Nothing to do here.")
                }
            }
        }

        // Observe profile and billing information to react when something is missing.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { info ->
            when {
                // Required profile fields are checked first, so the billing dialog appears only
                // when the profile is complete; if both are present nothing is shown.
                !info.hasRequiredFields -> {
                    showProfileRequirements(info.canCreateProfile)
                }
                !info.hasBillingInfo -> {
                    showBillingInfoDialog()
                }
            }
        }

        // Handle possible error returned by the API on the Booking and add to class operations.
        viewModel.messages.observe(viewLifecycleOwner) { state ->
            when (state) {
                // AddClientFailure and AddClientError show the same text through separate helpers.
                ClassDetailState.AddClientFailure -> {
                    showAddClientFailure()
                }
                ClassDetailState.AddClientError -> {
                    showAddClientError()
                }
                ClassDetailState.CancelError -> {
                    showCancelError()
                }
                is ClassDetailState.CannotCancel -> {
                    showCannotCancelDialog(state.message)
                }
            }
        }

        // Every true loading value triggers a reload of the class; false does nothing.
        viewModel.snackbarState.loading.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.loadClass(args.classInstanceId, args.siteId.toLong(), args.isEnrollment)
            }
        }
    }

    private fun checkCalendarPermission() {
        // Either calendar permission counts as checked, so read-only access sets the flag to true.
        viewModel.setCalendarChecked(GateKeeper.hasPermission(this, Manifest.permission.WRITE_CALENDAR)
                || GateKeeper.hasPermission(this, Manifest.permission.READ_CALENDAR))
    }

    private fun startBuyActivity(classEntity: ClassDetails) {
        // Puts the class, mapped with the current isEnrollment flag, into the extras under the key
        // BuyActivity reads; the result goes to checkoutLauncher.
        val intent = Intent(requireContext(), BuyActivity::class.java).apply {
            val bundle = Bundle().apply {
                putSerializable(
                    "POSServicesFragment.ARG_CLASS",
                    ClassBundleMapper.toClassBundle(classEntity, args.isEnrollment)
                )
            }
            putExtras(bundle)
        }
        checkoutLauncher.launch(intent)
    }

    private fun openClassInfo(classEntity: ClassDetails) {
        // Always maps the class with isEnrollment false, whatever the navigation argument says.
        findNavController().navigate(ClassDetailDirections.toClassSignup(
            ClassBundleMapper.toClassBundle(classEntity, false)
        ))
    }

    private fun launchFitmetrix(fitmetrixData: FitmetrixData) {
        val context = context ?: return
        // customTabsSession is null until the service connects, or when binding failed; the
        // builder then has no session, so no TAB_HIDDEN callback and no reload follow.
        val builder = CustomTabsIntent.Builder(customTabsSession).apply {
            applyBranding(context)
        }
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(context, fitmetrixData.url)
    }

    private fun openLiveStream(liveStreamUri: Uri) {
        val context = context ?: return
        // Built without the session, so closing a live stream tab never triggers the reload that
        // Fitmetrix pages get.
        val builder = CustomTabsIntent.Builder().apply {
            applyBranding(context)
        }
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(context, liveStreamUri)
    }

    private fun startLogin() {
        // This local args shadows the fragment's navigation args inside this method.
        val args = AuthenticationActivityArgs(
            startMode = AuthenticationActivity.StartMode.LOGIN
        ).toBundle()
        val intent = Intent(context, AuthenticationActivity::class.java).apply {
            putExtras(args)
        }
        // Launched through signInLauncher, so only a RESULT_OK leads to
        // loadAndPerformPrimaryAction.
        signInLauncher.launch(intent)
    }

    /**
     * Goes back when possible, otherwise reloads the class information.
     */
    private fun popBackOrRefresh() {
        // popBackStack returns false when this is the only destination, for example when the
        // screen was opened directly in its own activity.
        val popped = findNavController().popBackStack()
        if (!popped) {
            viewModel.loadClass(args.classInstanceId, args.siteId.toLong(), args.isEnrollment)
        }
    }

    // endregion

    // region ViewModel events
    private fun showBillingInfoDialog() {
        with(ProfileNavigator) {
            // The request key equals the listener registered in registerFragmentResultListeners,
            // which navigates to billing on action value 3.
            showInfoDialog(
                findNavController = findNavController(),
                title = getString(R.string.profile_missing_billing_info_title),
                message = getString(R.string.profile_missing_billing_info),
                positiveButton = getString(R.string.profile_missing_billing_info_button),
                negativeButton = getString(R.string.not_now),
                navRequestKey = "book.info.dialog.update.billing.info"
            )
        }
    }

    private fun showProfileRequirements(canCreateProfile: AllowCreateProfileResult) {
        // When a profile may be created in the app, the dialog leads to EditProfileActivity
        // through the "book.info.dialog.update.profile" listener; otherwise the user is sent to a
        // screen with the phone number to call.
        if (canCreateProfile.allowCreateProfile) {
            with(ProfileNavigator) {
                showInfoDialog(
                    findNavController = findNavController(),
                    title = getString(R.string.profile_missing_required_fields_title),
                    message = getString(R.string.profile_missing_required_fields),
                    positiveButton = getString(R.string.profile_missing_required_fields_button),
                    negativeButton = getString(R.string.not_now),
                    navRequestKey = "book.info.dialog.update.profile"
                )
            }
        }
        else {
            with(ProfileNavigator) {
                navigateToCallToCompleteProfile(
                    findNavController = findNavController(),
                    phoneNumber = canCreateProfile.phoneNumber,
                    formattedPhoneNumber = canCreateProfile.formattedPhoneNumber,
                    action = CallToCompleteProfileFragment.Action.BOOK
                )
            }
        }
    }

    // endregion

    // region Share.

    private fun shareClass() {
        val context = context ?: return

        // Returns quietly when the view model has no class info yet.
        val shareData = viewModel.getClassDetailInfo() ?: return
        // A blank time picks the strings with three arguments (name, date, location); otherwise
        // the four-argument strings add the time. The streaming flag chooses between the booked
        // and not booked variants.
        val shareText = if (shareData.time.isBlank()) {
            context.getString(
                if (shareData.streaming) R.string.share_class_booked_tbd else R.string.share_class_not_booked_tbd,
                shareData.className,
                shareData.date,
                shareData.location
            )
        }
        else {
            context.getString(
                if (shareData.streaming) R.string.share_class_booked else R.string.share_class_not_booked,
                shareData.className,
                shareData.date,
                shareData.location,
                shareData.time
            )
        }
                val subject = getString(R.string.app_name)
        // The event is tracked before the share sheet opens, so it counts attempts, not completed
        // shares.
        AnalyticsTracker.getInstance().trackEvent("Share")
        startActivity(ShareIntentFactory.create(subject, shareText))
    }

    // endregion

    // region Dialogs and Snackbars.

    private fun showMessage(message: String) {
        // Skipped when the fragment is not attached; the dialog has only an OK button with no
        // action.
        val context = context ?: return

        MaterialAlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun showError(error: Throwable) {
        // Looks in the activity's fragment manager, where showDialogFragment adds error dialogs,
        // so a second error never stacks another dialog on top.
        val existingFragment = activity?.supportFragmentManager?.findFragmentByTag("error dialog tag") as? DialogFragment
        if (existingFragment != null) {
            return
        }

        when (error) {
            is NetworkException, is VolleyError -> {
                showError(NetworkErrorDialog())
            }
            is ApplicationException -> {
                showMessage(error.message ?: "")
            }
            else -> {
                showError(GenericErrorDialogFragment())
            }
        }
    }

    private fun showAddClientError() {
        showMessage(getString(R.string.add_client_to_class_failed))
    }

    private fun showCancelError() {
        showMessage(getString(R.string.cancel_error_message))
    }

    private fun showAddClientFailure() {
        showMessage(getString(R.string.add_client_to_class_failed))
    }

    /**
     * The phone comes from the CannotCancel state and is both shown in the message and used for
     * the dial intent.
     */
    private fun showCannotCancelDialog(phone: String) {
        val context = context ?: return

        MaterialAlertDialogBuilder(context)
            .setMessage(getString(R.string.cannot_cancel_message, phone))
            .setPositiveButton(R.string.call_menu_title) { _, _ ->
                val intent = Intent()
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                intent.action = Intent.ACTION_DIAL
                intent.data = Uri.parse("tel: $phone")
                startActivity(intent)
            }
            .setNegativeButton(R.string.dismiss, null)
            .show()
    }

    private fun showCancelConfirmationDialog() {
        val context = context ?: return

        MaterialAlertDialogBuilder(context)
            .setMessage(R.string.cancel_class_confirmation_message)
            .setPositiveButton(R.string.cancel_booking) { _, _ ->
                viewModel.cancelEnrollment(isLate = false)
            }
            .setNegativeButton(R.string.dismiss, null)
            .show()
    }

    private fun showLeaveWaitlistDialog() {
        val context = context ?: return

        MaterialAlertDialogBuilder(context)
            .setMessage(R.string.leave_waitlist_message)
            .setPositiveButton(R.string.leave_waitlist) { _, _ ->
                viewModel.cancelBooking()
            }
            .setNegativeButton(R.string.dismiss, null)
            .show()
    }

    private fun showLateCancelDialog() {
        val context = context ?: return

        MaterialAlertDialogBuilder(context)
            .setMessage(R.string.class_late_cancel_message)
            .setPositiveButton(R.string.late_cancel_booking) { _, _ ->
                viewModel.cancelEnrollment(isLate = true)
            }
            .setNegativeButton(R.string.dismiss, null)
            .show()
    }

    private fun showDialogFragment(dialogFragment: DialogFragment, tag: String) {
        // Uses the activity's fragment manager; with no activity attached the dialog is silently
        // dropped.
        val fragmentManager = activity?.supportFragmentManager

        fragmentManager?.let {
            dialogFragment.show(it, tag)
        }
    }

    private fun showError(errorDialog: DialogFragment) {
        // Every error dialog uses this tag, which showError(Throwable) checks to avoid duplicates.
        showDialogFragment(errorDialog, "error dialog tag")
    }

    private fun showSnackbar(message: String) {
        // Nothing is shown once the view is destroyed, since the binding is then null.
        val binding = binding ?: return

        val snackbar = Snackbar.make(binding.classDetailContainer, message, Snackbar.LENGTH_SHORT)
        // Anchored to the divider so the snackbar appears above it instead of at the bottom edge.
        snackbar.anchorView = binding.divider
        snackbar.show()
    }

    // endregion

    // region calendar.
    internal val calendarCoordinator get() = viewModel.calendarCoordinator

    /**
     * Uses the same text that addToCalendar shows for a failed insert.
     */
    internal fun onCalendarPermissionDenied() = showSnackbar(getString(R.string.calendar_not_available))

    /**
     * Shows the calendars by name in list order; -1 means no item starts checked.
     */
    internal fun showClassChoice(list: List<CalendarItem>) {
        val context = context ?: return

        val builder = MaterialAlertDialogBuilder(context)
            .setSingleChoiceItems(list.map { it.name }.toTypedArray(), -1) { dialog, which ->
                addToCalendar(list[which].id)
                dialog.dismiss()
            }
        builder.show()
    }

    internal fun addToCalendar(calendarId: Long) {
        // Only Resource2.Success reports the event as added; any other result shows the
        // not-available message.
        viewModel.calendarCoordinator.addEvent(calendarId) { result ->
            val message = when (result) {
                is Resource2.Success -> getString(R.string.calendar_added_success)
                else -> getString(R.string.calendar_not_available)
            }

            showSnackbar(message)
        }
    }

    // endregion

}
