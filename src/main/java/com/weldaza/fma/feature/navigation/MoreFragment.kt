/*
 * Shows the "More" screen: a toolbar with a location picker, a header with the signed-in user's
 * details, and a list of secondary destinations. The list comes from the shared
 * BottomNavigationViewModel's secondaryTabs flow. That flow is passed into
 * MoreViewModel.updateVisibleItems, and the result comes back through tabItemsLiveData, mapped to
 * presentations for MoreAdapter. Taps go through destinationListener to nav-graph directions or a
 * sign-out confirmation. The binding field exists only between onViewCreated and onDestroyView.
 * fetchData is re-run on every start, after sign-out, and after a successful quick-picker result.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.weldaza.fma.analytics.logScreenView
import com.weldaza.fma.analytics.ScreenView
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.databinding.MoreBinding
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.navigation.results.HomeEvent
import com.weldaza.fma.feature.navigation.results.SessionState
import com.weldaza.fma.feature.navigation.results.SignInState
import com.weldaza.fma.feature.navigation.presentation.NavItemPresentation
import com.weldaza.fma.feature.navigation.presentation.NavStatePresentation
import com.weldaza.fma.data.mapper.toLegacy
import com.weldaza.fma.feature.navigation.presentation.mapper.toPresentation
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.feature.profile.presentation.ProfileImageLoader
import com.weldaza.fma.support.NavigationHelper
import com.weldaza.fma.toolbar.setupWithNavControllerTopDestinations
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Acts as its own toolbar menu listener and quick-picker listener, so location changes made in the
 * dialog come straight back to this fragment.
 */
class MoreFragment : Fragment(R.layout.fragment_more), Toolbar.OnMenuItemClickListener,
    QuickPickerDialogFragment.Listener {

    /**
     * Scoped to this fragment, while navigationViewModel below comes from Koin's sharedViewModel
     * and is scoped to the activity, so it is the same instance the bottom navigation uses.
     */
    private val viewModel: MoreViewModel by viewModel()
    private val navigationViewModel: BottomNavigationViewModel by sharedViewModel()
    /**
     * Null before onViewCreated finishes and after onDestroyView, so code that touches views reads
     * it with `binding ?: return`.
     */
    private var binding: MoreBinding? = null

    /**
     * Maps a tapped row to one action: every item except SignOut navigates with a generated
     * MoreFragmentDirections action. WhatsHot first converts its promosGroup with toLegacy to pass
     * the legacy promoGroup as the argument.
     */
    private val destinationListener: (NavItemPresentation) -> Unit = { presentation ->

        when (presentation) {
            is NavItemPresentation.Login -> findNavController().navigate(
                MoreFragmentDirections.toAuthentication(
                    AuthenticationActivity.StartMode.LOGIN
                )
            )
            is NavItemPresentation.Reviews -> findNavController().navigate(MoreFragmentDirections.toReviews())
            is NavItemPresentation.WhatsHot -> findNavController().navigate(
                MoreFragmentDirections.toWhatsHot(
                    presentation.promosGroup.toLegacy().promoGroup
                )
            )
            is NavItemPresentation.Buy -> findNavController().navigate(MoreFragmentDirections.toBuyNav())
            is NavItemPresentation.Barcode -> findNavController().navigate(
                MoreFragmentDirections.toProfileMemberCard()
            )
            is NavItemPresentation.Perkville -> findNavController().navigate(MoreFragmentDirections.toPerkville())
            is NavItemPresentation.LocationInfo -> findNavController().navigate(MoreFragmentDirections.toContact())
            is NavItemPresentation.Notifications -> findNavController().navigate(MoreFragmentDirections.toNotification())
            is NavItemPresentation.Settings -> findNavController().navigate(MoreFragmentDirections.toSettings())

            is NavItemPresentation.SignOut -> showSignOutDialog()
        }
    }

    /**
     * Sign-out runs only from the positive button. Its completion callback re-runs fetchData so
     * the header and list switch to the signed-out state. Cancel has a null listener and just
     * dismisses.
     */
    private fun showSignOutDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.sign_out_confirmation_message))
            .setPositiveButton(R.string.sign_out) { _, _ -> viewModel.signOut { viewModel.fetchData() } }
            .setNegativeButton(R.string.cancel_button, null)
            .create()
            .show()
    }

    /**
     * LoggedOut hides the whole header. LoggedIn fills it, and a null clientId yields empty text
     * with the id view hidden, so no label with a missing value is shown.
     */
    private fun renderUserInfo(state: NavStatePresentation) {
        val binding = binding ?: return
        when (state) {
            is NavStatePresentation.LoggedOut -> {
                binding.moreUserInformation.isVisible = false
            }
            is NavStatePresentation.LoggedIn -> {
                val clientId = state.clientId
                binding.moreUserInformation.isVisible = true
                binding.moreClientName.text = state.profile.name
                binding.moreClientId.text =
                    clientId?.let { getString(R.string.client_id_label, clientId) } ?: ""
                binding.moreClientId.isVisible = clientId != null
                ProfileImageLoader.load(state.profile, binding.moreUserIcon)
            }
        }
    }

    /**
     * Consumes the click (returns true) only for locationSelector; any other item, or a null item,
     * returns false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.locationSelector -> {
                val dialog = QuickPickerDialogFragment.Factory.newInstance(ScreenNames.more.raw)
                dialog.listener = this@MoreFragment
                // The fixed tag is what onViewCreated searches for to re-attach the listener after
                // the dialog is restored.
                dialog.show(childFragmentManager, "MoreFragment.QuickPickerDialogFragment")
                true
            }
            else -> false
        }
    }

    /**
     * Does nothing if the fragment is no longer attached to a context.
     */
    override fun onOtherLocationsClicked() {
        context?.let {
            NavigationHelper.startInitLocation(it)
        }
    }

    /**
     * Success always refetches; a LoggedOut state that requests reauth is only logged. Failure
     * opens an error dialog, and any other result is ignored.
     */
    override fun onResultChanged(result: Resource2<SessionState>) {
        when (result) {
            is Resource2.Success -> {
                viewModel.fetchData()
                val data = result.data
                if (data is SessionState.LoggedOut && data.requestReauth) {
                    Timber.i("onQuickPickerResult: ReauthRequested.")
                }
            }
            is Resource2.Failure -> showError(result.error)
            else -> { /* no-op */
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Refetching on every start keeps the header and list current after returning from other
        // screens.
        viewModel.fetchData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView(ScreenView.of("More", "more"), ScreenNames.menu)
        // The local binding is stored in the field only at the end of this method, once every view
        // is wired.
        val binding = MoreBinding.bind(view)
        val toolbar = binding.moreAppToolbar
        toolbar.setupWithNavControllerTopDestinations(findNavController())
        // Must come before the locationEnabled observer below, which looks up locationSelector in
        // this menu.
        toolbar.inflateMenu(R.menu.menu_more)
        toolbar.setOnMenuItemClickListener(this)

        val adapter = MoreAdapter().apply {
            setListener(destinationListener)
        }

        binding.moreRecyclerView.run {
            setAdapter(adapter)
            // A divider is added only when the layout manager is a LinearLayoutManager, and it
            // takes that manager's orientation.
            val manager = layoutManager as? LinearLayoutManager
            manager?.let {
                // Divider uses the fragment's context, not the RecyclerView's
                val dividerItemDecoration = DividerItemDecoration(this@MoreFragment.context, it.orientation)
                binding.moreRecyclerView.addItemDecoration(dividerItemDecoration)
            }
        }

        lifecycleScope.launch {
            // A null tab list is passed on as an empty list, which clears the visible items rather
            // than being skipped.
            navigationViewModel.secondaryTabs.collect { tabs ->
                viewModel.updateVisibleItems(tabs.orEmpty())
            }
        }

        // toPresentation needs a Context, so an update arriving while detached is dropped rather
        // than submitted.
        viewModel.tabItemsLiveData.observe(viewLifecycleOwner, Observer<List<HomeEvent>> { tabs ->
            context?.let { context ->
                val tabsPresentation = tabs.map { it.toPresentation(context) }
                adapter.submitItems(tabsPresentation)
            }
        })
        viewModel.userStateLiveData.observe(viewLifecycleOwner, Observer<SignInState> {
            renderUserInfo(it.toPresentation())
        })
        // Shows or hides the location selector item according to the emitted flag.
        viewModel.observeLocationEnabled()
            .observe(viewLifecycleOwner, Observer<Boolean> { locationEnabled ->
                binding.moreAppToolbar.menu.findItem(R.id.locationSelector).isVisible = locationEnabled
            })
        // A restored QuickPickerDialogFragment comes back without its listener, so it is found by
        // the tag used in onMenuItemClick and pointed at this fragment again.
        val quickPickerDialog =
            childFragmentManager.findFragmentByTag("MoreFragment.QuickPickerDialogFragment") as? QuickPickerDialogFragment?
        quickPickerDialog?.listener = this

        this.binding = binding
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Shows a new dialog only when no fragment with the error tag is found. A VolleyError gets the
     * network dialog, and any other throwable gets the generic one.
     */
    private fun showError(error: Throwable) {
        val existingDialogFragment =
            activity?.supportFragmentManager?.findFragmentByTag("error dialog tag") as DialogFragment?
        if (existingDialogFragment == null) {
            if (error is VolleyError) {
                showError(NetworkErrorDialog())
            } else {
                showError(GenericErrorDialogFragment())
            }
        }
    }

    /**
     * Shown in the child fragment manager under the shared error tag.
     */
    private fun showError(dialogFragment: DialogFragment) {
        dialogFragment.show(childFragmentManager, "error dialog tag")
    }

}
