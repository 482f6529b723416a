/*
 * Lets the user choose a gym location through linked country, state and studio spinners, then
 * routes the app based on the SplashState the view model emits. The locations feed becomes a
 * selection tree on the country spinner, and a studio pick stores its id on the view model and
 * enables the save button. Saving passes that id to selectGymId, and the state observer then
 * toggles the loading dialog and opens the splash screen, bottom navigation, login or an error
 * dialog. Both error dialog types share one tag, so a second error is ignored while one is
 * showing.
 */
package com.weldaza.fma.feature.location

import android.app.TaskStackBuilder
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import com.android.volley.VolleyError
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.databinding.LocationPickerBinding
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.navigation.LocationPickerViewModel
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.feature.splash.domain.SplashState
import com.weldaza.fma.support.DialogHelper
import com.weldaza.fma.support.NavigationHelper
import com.weldaza.fma.support.PushRegistration
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.fma.views.widgets.OptionTreeBuilder
import com.weldaza.fma.views.widgets.SelectionItem
import com.weldaza.yogaroom.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

@Keep
class LocationPickerFragment : BaseFragment() {

    companion object {
        /**
         * Fragment tag shared by the network and generic error dialogs; showError looks it up to
         * avoid stacking a second dialog.
         */
        private const val ERROR_DIALOG = "LocationPickerFragment.ErrorDialog"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks use safe calls and do nothing
     * once the view is gone.
     */
    private var binding: LocationPickerBinding? = null
    private val viewModel: LocationPickerViewModel by viewModel()

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            LocationPickerBinding.inflate(inflater).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Closes any loading dialog left open by a save, so it does not outlive the visible
        // screen.
        dialogHelper.dismissProgressDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            viewModel.state.observe(viewLifecycleOwner) { initState ->
                Timber.tag("LocationPickerFragment").d("onViewCreated: InitState = $initState")
                // Only Loading shows the dialog; every other state dismisses it before its branch
                // runs, so Error reaches onServerRequestError with the dialog already closed.
                if (initState is SplashState.Loading) {
                    dialogHelper.showLoadingDialog()
                } else {
                    dialogHelper.dismissProgressDialog()
                }
                when {
                    initState == SplashState.Done -> {
                        NavigationHelper.startSplash(view.context)
                    }
                    initState is SplashState.Error -> {
                        onServerRequestError(initState.cause)
                    }
                    initState == SplashState.Cancelled -> {
                        NavigationHelper.startSplash(view.context)
                    }
                    initState is SplashState.Ready -> {
                        // Push registration needs both a user id and a primary location, but
                        // goNextStep runs either way.
                        if (initState.userId != null && initState.primaryLocationId != null) {
                            PushRegistration.registerDevice(activity, false)
                        }
                        goNextStep()
                    }
                    initState == SplashState.Maintenance -> {
                        // Maintenance offers a single sign-in button whose click opens login with
                        // the splash screen on the back stack.
                        dialogHelper.showDialogWithButtons(
                                getString(R.string.sorry),
                                getString(R.string.generic_error_message_header),
                                DialogHelper.createButtonMap(getString(R.string.sign_in), null, null),
                                DialogInterface.OnClickListener { _, _ ->
                                    val navigationHelperIntent = Intent(requireContext(),
                                            AuthenticationActivity::class.java)
                                            .apply {
                                                putExtras(AuthenticationActivityArgs(AuthenticationActivity.StartMode.LOGIN).toBundle())
                                                // CLEAR_TOP with NEW_TASK removes activities above
                                                // an existing login instance instead of stacking
                                                // another one.
                                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                            }
                                    // Relaunch with the splash screen beneath the login screen
                                    val stackBuilder = TaskStackBuilder.create(requireContext())
                                    stackBuilder.addNextIntent(Intent(requireContext(), SplashActivity::class.java))
                                    stackBuilder.addNextIntent(navigationHelperIntent)
                                    // startActivities launches the whole stack at once; the last
                                    // intent added, login, is the one shown.
                                    stackBuilder.startActivities()
                                }
                        )
                    }
                    initState == SplashState.Idle -> {
                        NavigationHelper.startSplash(view.context)
                    }
                    initState == SplashState.Retry -> {
                        NavigationHelper.startSplash(view.context)
                    }
                    initState == SplashState.Offline -> {
                        NavigationHelper.startSplash(view.context)
                    }
                    // Loading needs no navigation; its dialog was already shown above.
                    initState == SplashState.Loading -> {
                    }
                }
            }

            // Stays disabled until the studio listener reports a real location.
            saveLocation.isEnabled = false
            // A click does nothing while no gym id has been stored.
            saveLocation.setOnClickListener { viewModel.selectedGymId?.let(::onSaveGymSelected) }

            // Country feeds state and state feeds studio, so the tree set on country later reaches
            // the lower levels through this chain.
            country.setNextSmartSpinner(state)
            country.setVisibleOnlyWithMultipleItems(true)
            country.setHint(R.string.spinner_country_hint)

            state.setNextSmartSpinner(studio)
            state.setVisibleOnlyWithMultipleItems(true)
            state.setHint(R.string.spinner_state_hint)

            studio.setHint(R.string.spinner_studio_hint)
            // Only the last spinner gets an item listener, so only a studio choice can set the gym
            // id.
            studio.setOnItemSelectedListener(createOnGymItemSelectedListener())

            viewModel.locations.observe(viewLifecycleOwner) { resource ->
                when (resource) {
                    is Resource2.Failure -> showError(resource.error)
                    is Resource2.Success -> {
                        resource.data.let { gyms ->
                            OptionTreeBuilder.buildSelectionTree(gyms).let {
                                // Only the country spinner is given the whole tree; state and
                                // studio were linked to it above.
                                country.setSelectionItems(it)
                            }

                            // A single location is selected right away
                            if (gyms.size == 1) {
                                // For example, a list holding only gym 7 sets selectedGymId to 7
                                // without waiting for the studio listener; the save button is
                                // still only enabled by that listener.
                                viewModel.selectedGymId = gyms.first().id
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
    //endregion

    // region EventHandling
    private fun createOnGymItemSelectedListener(): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // When the selected value changes, it is has at least
                // one or more items.
                binding?.saveLocation?.isEnabled = true

                // The adapter is expected to hold SelectionItem entries; the cast fails on
                // anything else.
                val selectedItem = parent.getItemAtPosition(position) as SelectionItem

                // Store the selected gym id.
                val location = selectedItem.tag as? LocationItem
                // A tag that is not a LocationItem disables the button just enabled above, while
                // selectedGymId keeps its earlier value.
                if (location != null) {
                    viewModel.selectedGymId = location.id
                } else {
                    onNothingSelected(parent)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Also reached from onItemSelected when the chosen entry carries no location.
                binding?.saveLocation?.isEnabled = false
            }
        }
    }
    // endregion

    private fun goNextStep() {
        dialogHelper.dismissProgressDialog()
        // If the fragment is no longer attached, activity is null and no navigation happens.
        activity?.let {
            NavigationHelper.startBottomNavigation(it)
        }
    }

    private fun onSaveGymSelected(gymId: Long?) {
        dialogHelper.showLoadingDialog()
        // With a null id, the dialog is closed straight away. Otherwise it stays open until the
        // state observer sees a non-Loading state or the fragment pauses.
        gymId?.let(viewModel::selectGymId) ?: dialogHelper.dismissProgressDialog()
    }

    private fun onServerRequestError(error: Throwable) {
        dialogHelper.dismissProgressDialog()
        showError(error)
    }

    private fun showError(error: Throwable) {
        // A missing fragment is also not a DialogFragment, so the check passes when no error
        // dialog is present and skips this error when one is already shown.
        if (childFragmentManager.findFragmentByTag(ERROR_DIALOG) !is DialogFragment) {
            // Network failures, whether this app's NetworkException or Volley's error type, get
            // the network dialog; anything else gets the generic one.
            if (error is NetworkException || error is VolleyError) {
                showError(NetworkErrorDialog())
            } else {
                showError(GenericErrorDialogFragment())
            }
        }
    }

    private fun showError(dialogFragment: DialogFragment) {
        // This overload is chosen by the DialogFragment argument type and always uses the shared
        // tag that the check above relies on.
        dialogFragment.show(childFragmentManager, ERROR_DIALOG)
    }

}
