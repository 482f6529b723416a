/*
 * Runs the home screen. It binds a HomeViewModel to an inflated layout with a module list and
 * pull-to-refresh, then turns the view model's LiveData events into navigation, alert dialogs,
 * snackbars and Custom Tab launches. Loading starts from onStart with load(false) and from a swipe
 * with load(true). Confirmation dialogs call back into the view model through setLateCancellation
 * or refreshSettings, and the outcome returns as a Done or Error event that shows a snackbar and
 * reloads. Quick picker results come back through a fragment result listener whose key matches the
 * one passed when navigating to the picker.
 */
package com.weldaza.fma.feature.home.presentation

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.android.volley.VolleyError
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.analytics.ScreenView
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.analytics.logScreenView
import com.weldaza.fma.browser.branding.applyBranding as branded
import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.databinding.HomeFragmentBinding as FragmentHomeBinding
import com.weldaza.fma.databinding.ModuleBindingBase
import com.weldaza.fma.core.error.ApplicationException
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.book.domain.interactor.error.SignInError
import com.weldaza.fma.feature.home.presentation.adapter.HomeModuleAdapter
import com.weldaza.fma.feature.home.presentation.viewmodel.BookingCancelState.Confirm as CancelPrompt
import com.weldaza.fma.feature.home.presentation.viewmodel.BookingCancelState.NextVisitEventDone
import com.weldaza.fma.feature.home.presentation.viewmodel.BookingCancelState.NextVisitEventError
import com.weldaza.fma.feature.home.presentation.viewmodel.ClassActionEvent.ClassActionEventDone
import com.weldaza.fma.feature.home.presentation.viewmodel.ClassActionEvent.ClassActionEventError
import com.weldaza.fma.feature.home.presentation.viewmodel.ConfirmDialogState.Waitlist as LeaveWaitlistPrompt
import com.weldaza.fma.feature.home.presentation.viewmodel.ConfirmDialogState.WaitlistEventDone
import com.weldaza.fma.feature.home.presentation.viewmodel.ConfirmDialogState.WaitlistEventError
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.LiveStreamState.Expired as LiveStreamEnded
import com.weldaza.fma.feature.home.presentation.viewmodel.LiveStreamState.Ready as LiveStreamOpen
import com.weldaza.fma.feature.home.presentation.viewmodel.LiveStreamState.Unavailable as LiveStreamTooEarly
import com.weldaza.fma.feature.home.presentation.viewmodel.NavigationEvent
import com.weldaza.fma.feature.home.presentation.viewmodel.RateReviewEvent.Details as RateReview
import com.weldaza.fma.feature.home.presentation.viewmodel.RateReviewEvent.Prompt as RateVisit
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.navigation.results.SessionState
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.shimmer.ShimmerTimings
import com.weldaza.fma.ui.animation.shimmer.animateShimmer
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.fma.views.fragments.dialogs.RateReviewDialogFragment
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.galrelor.android.util.TaskCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Holds the view binding only between onCreateView and onDestroyView, while the view model and the
 * result listener live for the whole fragment instance.
 */
class HomeFragment : BaseFragment() {

    /**
     * Koin's viewModel() delegate resolves the HomeViewModel lazily on first access and scopes it
     * to this fragment, so it survives view recreation and configuration changes.
     */
    private val viewModel: HomeViewModel by viewModel()

    /**
     * Nullable because the fragment outlives its view: it is set in onCreateView and cleared in
     * onDestroyView, so any helper reading it, such as showSnackbar, must handle null.
     */
    private var binding: FragmentHomeBinding? = null

    /**
     * Listens on the parent fragment manager under the same key string that navigateToQuickPicker
     * passes to the picker, so the two strings must stay identical or results are never received.
     * Because this fragment is the lifecycle owner, results are delivered only while it is at
     * least started.
     */
    private fun registerQuickPickerResultListener() = parentFragmentManager.setFragmentResultListener(
            "location.quickpicker.dialog.result", this
    ) { _, resultBundle ->
        when (val result = QuickPickerDialogFragment.FragmentResult.fromBundle(resultBundle)) {
            // Dismissing the picker needs no reaction from the home screen.
            QuickPickerDialogFragment.FragmentResult.Dismissed -> {
            }

            is QuickPickerDialogFragment.FragmentResult.LocationSelected -> {
                val state = result.subscriberClientState
                // Only the combination of a logged-out state with requestReauth is logged; a
                // selection in any other state takes no action here.
                if (state is SessionState.LoggedOut && state.requestReauth) {
                    Timber.i("onQuickPickerResult: ReauthRequested.")
                }
            }

            // The navigation is posted to the view's message queue so it runs after the result
            // callback returns; if the view is already gone, view is null and nothing navigates.
            QuickPickerDialogFragment.FragmentResult.OtherLocationsRequested -> view?.post {
                findNavController().navigate(HomeNavDirections.initLocationAction())
            }

            is QuickPickerDialogFragment.FragmentResult.Error -> {
                // The error is logged first and then shown through showError, which suppresses it
                // if an error dialog is already visible.
                Timber.tag("HomeFragment")
                        .e(result.error, "Received error from QuickPicker")
                showError(result.error)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate rather than onCreateView attaches the listener once per fragment
        // instance instead of once per view.
        registerQuickPickerResultListener()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentHomeBinding.inflate(inflater)
        // The screen view is logged each time the view is created, so returning to this fragment
        // from the back stack logs it again.
        logScreenView(ScreenView.of("Home", "home"), ScreenNames.menu)
        this.binding = binding.apply {
            // Setting the view lifecycle owner lets data binding expressions that read LiveData
            // from the view model update while the view is alive.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@HomeFragment.viewModel
            swipeRefreshLayout
                    .setOnRefreshListener {
                        // The spinner is hidden at once, so no swipe progress shows during the
                        // reload. The reload passes true, whereas onStart passes false.
                        swipeRefreshLayout.isRefreshing = false
                        this@HomeFragment.viewModel.load(true)
                    }

            // The adapter receives the view lifecycle owner rather than the fragment, so anything
            // it observes follows the view's lifetime.
            val adapter = HomeModuleAdapter(viewLifecycleOwner)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(
                    DividerItemDecoration(
                            requireContext(),
                            DividerItemDecoration.VERTICAL
                    ).apply {
                        // If the transparent divider drawable cannot be resolved, setDrawable is
                        // skipped and the decoration keeps its default divider.
                        ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.transparent_list_divider
                        )?.let { setDrawable(it) }
                    })
        }
        // Every observer is tied to viewLifecycleOwner, so observers are removed when the view is
        // destroyed and registered fresh in the next onCreateView without duplicates.
        viewModel.run {
            refreshEventLive.observe(
                    viewLifecycleOwner,
                    Observer {
                        // The event payload is ignored; any emission opens the location quick
                        // picker.
                        navigateToQuickPicker()
                    })
            signInEventLive.observe(
                    viewLifecycleOwner,
                    Observer {
                        // The sign-in event and the alert event below open the same authentication
                        // action, differing only in start mode: LOGIN here and CREATE_ACCOUNT for
                        // alerts.
                        findNavController().navigate(
                                HomeNavDirections.authenticationAction(
                                        AuthenticationActivity.StartMode.LOGIN
                                )
                        )
                    }
            )
            alertEventLive.observe(
                    viewLifecycleOwner,
                    Observer {
                        findNavController().navigate(
                                HomeNavDirections.authenticationAction(
                                        AuthenticationActivity.StartMode.CREATE_ACCOUNT
                                )
                        )
                    }
            )
            lateCancelEventLive.observe(
                    viewLifecycleOwner,
                    Observer {
                        // Appointments open appointment details. Both ClassDetails and
                        // WaitlistDetails open class details with the class and site ids.
                        when (it) {
                            is NavigationEvent.AppointmentDetails -> {
                                findNavController().navigate(
                                        HomeNavDirections.appointmentDetailsAction(
                                                it.visitId,
                                                it.siteId
                                        )
                                )
                            }
                            is NavigationEvent.ClassDetails -> findNavController().navigate(
                                    HomeNavDirections.classDetailsAction(
                                            it.classId,
                                            it.siteId
                                    )
                            )
                            is NavigationEvent.WaitlistDetails -> findNavController().navigate(
                                    HomeNavDirections.classDetailsAction(
                                            it.classId,
                                            it.siteId
                                    )
                            )
                        }
                    }
            )
            moduleClickEventLive.observe(
                    viewLifecycleOwner,
                    Observer {
                        when (it) {
                            // A successful class action needs no feedback on this screen.
                            ClassActionEventDone -> {
                                // No event response
                            }
                            is ClassActionEventError -> when (it.error) {
                                is SignInError -> {
                                    showMessageDialog(
                                            getString(R.string.check_in_error_outside_window)
                                    )
                                }
                                is ApplicationException -> {
                                    showMessageDialog(
                                            getString(R.string.failed_check_in)
                                    )
                                }
                                else -> {
                                    showError(it.error)
                                }
                            }
                        }
                    })
            dialogEventLive.observe(
                    viewLifecycleOwner,
                    Observer {
                        when (it) {
                            is LeaveWaitlistPrompt -> showLeaveWaitlistDialog()
                            // After leaving the waitlist succeeds, a confirmation snackbar appears
                            // and the home data is reloaded with load(true).
                            WaitlistEventDone -> {
                                showSnackbar(
                                        getString(R.string.booking_you_have_left_waitlist)
                                )
                                load(true)
                            }
                            is WaitlistEventError -> showCancelError()
                        }
                    })
            navigationEventLive.observe(
                    viewLifecycleOwner,
                    Observer {
                        when (it) {
                            is LiveStreamOpen -> {

                                // The stream URL opens in a branded Custom Tab. If the fragment is
                                // detached and context is null, nothing opens.
                                context?.let { context ->
                                    val customTabsIntent = CustomTabsIntent.Builder()
                                            .apply {
                                                branded(context)
                                            }
                                            .build()
                                    customTabsIntent.launchUrl(context, it.url)
                                }
                            }
                            LiveStreamTooEarly -> {
                                showMessageDialog(
                                        getString(R.string.live_stream_too_early)
                                )
                            }
                            LiveStreamEnded -> {
                                showMessageDialog(
                                        getString(R.string.live_stream_ended)
                                )
                            }
                        }
                    })
            uriEventLive.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is CancelPrompt -> {
                        // The lateCancel flag chooses which confirmation dialog to show. Each
                        // dialog passes its own value to setLateCancellation, and the result
                        // returns here as NextVisitEventDone or NextVisitEventError.
                        if (it.lateCancel) {
                            showLateCancelDialog()
                        } else {
                            showCancelBookingDialog()
                        }
                    }
                    // A successful cancellation shows a snackbar and reloads with load(true),
                    // mirroring the waitlist flow above.
                    NextVisitEventDone -> {
                        showSnackbar(
                                getString(R.string.booking_cancel_success)
                        )
                        load(true)
                    }
                    is NextVisitEventError -> showCancelError()
                }
            })
            // Null emissions are skipped; a non-null value is handed straight to the NavController
            // for deep-link navigation. The share event below is handled the same way.
            deepLinkEventLive.observe(viewLifecycleOwner, Observer {
                it?.let { uri -> findNavController().navigate(uri) }
            })
            shareEventLive.observe(viewLifecycleOwner, Observer {
                it?.let { uri -> findNavController().navigate(uri) }
            })
            reloadEventLive.observe(
                    viewLifecycleOwner,
                    Observer {
                        // Only ClassDetails is acted on for this event; every other navigation
                        // event is ignored.
                        when (it) {
                            is NavigationEvent.ClassDetails -> {
                                findNavController().navigate(
                                        HomeNavDirections.classDetailsAction(
                                                it.classId,
                                                it.siteId
                                        )
                                )
                            }
                            else -> Unit
                        }
                    }
            )
            settingsEventLive.observe(
                    viewLifecycleOwner,
                    Observer {
                        // Exactly one argument is non-null: a visit to rate for RateVisit, or an
                        // existing review for RateReview.
                        when (it) {
                            is RateVisit -> {
                                showRateReviewDialog(it.visit, null)
                            }
                            is RateReview -> {
                                showRateReviewDialog(null, it.review)
                            }
                        }
                    }
            )
            trackEventLive.observe(
                    viewLifecycleOwner,
                    Observer {
                        findNavController().navigate(
                                HomeNavDirections.videoNavAction()
                        )
                    }
            )
            titleEventLive.observe(
                    viewLifecycleOwner,
                    Observer {
                        // The emitted value itself is passed as the argument to the video details
                        // action.
                        findNavController().navigate(
                                HomeNavDirections.videoDetailsAction(
                                        it
                                )
                        )
                    }
            )
        }

        val shimmer = binding.shimmer
        // The shimmer placeholders start animating as soon as the view is created, once per view
        // creation.
        startShimmerAnimation(shimmer)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, because the fragment
        // instance can outlive it on the back stack.
        binding = null
    }

    override fun onStart() {
        // Runs on every start, including returning from the background, before super.onStart; it
        // passes false, unlike the swipe and post-action reloads.
        viewModel.load(false)
        super.onStart()
    }

    private fun showMessageDialog(message: String) {
        // Does nothing when the fragment is detached; the OK button only closes the dialog.
        context?.let { c ->
            MaterialAlertDialogBuilder(c).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show()
        }
    }

    private fun showLeaveWaitlistDialog() {
        // Confirming calls refreshSettings, whose outcome arrives through dialogEventLive as
        // WaitlistEventDone or WaitlistEventError.
        context?.let { c ->
            MaterialAlertDialogBuilder(c).setMessage(R.string.leave_waitlist_message)
                    .setPositiveButton(R.string.leave_waitlist) { _, _ -> viewModel.refreshSettings() }
                    .setNegativeButton(R.string.dismiss, null).show()
        }
    }

    private fun showCancelError() {
        // Shared by failed cancellations and failed waitlist removals, both of which show the same
        // generic message.
        showMessageDialog(getString(R.string.cancel_error_message))
    }

    private fun showDialogFragment(dialogFragment: DialogFragment, tag: String) {
        // Uses the activity's fragment manager rather than a child manager, and shows nothing if
        // the fragment has no activity.
        activity?.supportFragmentManager?.let { fragmentManager ->
            dialogFragment.show(fragmentManager, tag)
        }
    }

    /**
     * Confirming requests a normal cancellation by passing false to setLateCancellation.
     */
    private fun showCancelBookingDialog() {
        context?.let { c ->
            MaterialAlertDialogBuilder(c)
                    .setMessage(R.string.cancel_class_confirmation_message)
                    .setPositiveButton(R.string.cancel_booking) { _, _ ->
                        viewModel.setLateCancellation(
                                false
                        )

                    }
                    .setNegativeButton(R.string.dismiss, null).show()
        }
    }

    /**
     * Confirming requests a late cancellation by passing true; the message shown differs from the
     * normal cancellation dialog.
     */
    private fun showLateCancelDialog() {
        context?.let { c ->
            MaterialAlertDialogBuilder(c).setMessage(R.string.class_late_cancel_message)
                    .setPositiveButton(R.string.late_cancel_booking) { _, _ ->
                        viewModel.setLateCancellation(
                                true
                        )
                    }.setNegativeButton(R.string.dismiss, null).show()
        }
    }

    private fun navigateToQuickPicker() {
        // The first argument is the result key that registerQuickPickerResultListener listens on,
        // and the home screen's raw name is passed along with it.
        findNavController().navigate(
                HomeNavDirections.quickPickerAction(
                        "location.quickpicker.dialog.result",
                        ScreenNames.home.raw
                )
        )
    }

    /**
     * The dialog is shown on the activity's fragment manager under the tag "RateReviewDialog".
     */
    private fun showRateReviewDialog(visit: VisitEntity?, review: Review?) {
        val dialog = RateReviewDialogFragment.newInstance(visit, review)
        dialog.setCallback(object : TaskCallback<Review> {
            // The home data is reloaded with load(true) whenever the dialog reports completion,
            // even when the result is null.
            override fun onTaskComplete(result: Review?) {
                viewModel.load(true)
            }
        })
        dialog.show(requireActivity().supportFragmentManager, "RateReviewDialog")
    }

    private fun showSnackbar(msg: String) {
        // No-op once the view is destroyed. Anchoring to the divider makes the snackbar appear
        // above it rather than at the bottom of homeLayout.
        binding?.let { viewBinding ->
            Snackbar.make(viewBinding.homeLayout, msg, Snackbar.LENGTH_SHORT).apply {
                anchorView = viewBinding.divider
                show()
            }
        }
    }

    private fun startShimmerAnimation(shimmer: ModuleBindingBase) {
        val anim = AnimatorSet()
        val shimmerTimings = ShimmerTimings
        // Animates nine block placeholders and six text placeholders together using the shared
        // ShimmerTimings.
        anim.animateShimmer(
                shimmerTimings,
                listOf(shimmer.shimmerView1,
                        shimmer.shimmerView2,
                        shimmer.shimmerView3,
                        shimmer.shimmerView4,
                        shimmer.shimmerView5,
                        shimmer.shimmerView6,
                        shimmer.shimmerView7,
                        shimmer.shimmerView8,
                        shimmer.shimmerView9),
                listOf(shimmer.shimmerText1,
                        shimmer.shimmerText2,
                        shimmer.shimmerText3,
                        shimmer.shimmerText4,
                        shimmer.shimmerText5,
                        shimmer.shimmerText6)
        )
        anim.start()
    }

    /**
     * Every error dialog fragment is shown under the same "error dialog tag", which
     * showError(Throwable) looks up to decide whether to show another.
     */
    private fun showError(dialogFragment: DialogFragment) = showDialogFragment(
            dialogFragment,
            "error dialog tag"
    )

    private fun showError(error: Throwable) {
        // Only one error dialog is shown at a time.
        val dialog = activity?.supportFragmentManager?.findFragmentByTag("error dialog tag") as DialogFragment?
        if (dialog == null) {
            // NetworkException and VolleyError both map to NetworkErrorDialog, and unmatched
            // errors map to GenericErrorDialogFragment.
            when {
                error is NetworkException -> showError(NetworkErrorDialog())
                error is VolleyError -> showError(NetworkErrorDialog())
                // A null message shows an empty dialog. This plain alert has no fragment tag, so
                // it never blocks later error dialogs.
                error is ApplicationException -> showMessageDialog(error.message ?: "")
                else -> showError(GenericErrorDialogFragment())
            }
        }
    }

}
