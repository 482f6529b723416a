/*
 * Shows the profile screen in one of two layouts: logged in, with header, tabs and pager, or
 * logged out, with sign-in and create-account buttons. Each onStart reads the login state, resets
 * the header, and then either asks the view model to fetch data or wires up the logged-out
 * buttons. LiveData observers registered in onViewCreated fill in the header name, photo and
 * attended-class count, and route failures to a single error dialog. The binding exists only
 * between onViewCreated and onDestroyView, so every view access is null-checked.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.android.volley.VolleyError
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.analytics.ScreenView
import com.weldaza.fma.analytics.logScreenView
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.User2
import com.weldaza.fma.databinding.MainContentBinding
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.feature.profile.presentation.ProfileImageLoader
import com.weldaza.fma.feature.profile.presentation.ProfileHeader
import com.weldaza.fma.feature.profile.presentation.toProfileHeader
import com.weldaza.fma.feature.profile.presentation.ProfileTab
import com.weldaza.fma.feature.profile.update.VisitsCountState
import com.weldaza.fma.toolbar.setupWithNavControllerTopDestinations
import com.weldaza.yogaroom.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

@Instrumented
class ProfileFragment : Fragment(R.layout.fragment_profile), TraceFieldInterface {

    private val viewModel: ProfileViewModel by viewModel()
    private var binding: MainContentBinding? = null

    /**
     * Assigned in onAttach because activity-result launchers must be registered before the
     * fragment is created.
     */
    private lateinit var editProfileActivityLauncher: ActivityResultLauncher<Intent>

    override fun onAttach(context: Context) {
        super.onAttach(context)

        editProfileActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        binding?.appToolbar?.appToolbar?.let { toolbar ->
                            Snackbar.make(toolbar, R.string.saved, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not hold destroyed ones; observer or result
        // callbacks that arrive later see null and do nothing.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the authentication activity reapplies the
        // matching layout and fetches data if the user is now logged in.
        applyAuthState(viewModel.isLoggedIn())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logScreenView(ScreenView.of("Profile", "profile"), ScreenNames.menu)

        MainContentBinding.bind(view).apply {
            appToolbar.appToolbar.apply {
                setupWithNavControllerTopDestinations(findNavController())
                inflateMenu(R.menu.menu_profile)
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.edit -> {
                            editProfileActivityLauncher.launch(
                                Intent(
                                    context,
                                    EditProfileActivity::class.java
                                )
                            )
                            true
                        }
                        else -> false
                    }
                }
                // The edit item's visibility follows each Boolean that loading emits, observed
                // with the view lifecycle.
                viewModel.loading.observe(viewLifecycleOwner) { isEditEnabled ->
                    menu.findItem(R.id.edit)?.isVisible = isEditEnabled
                }
            }

            // Stored before observing and building the pager, because both read this field and
            // setupPager returns early while it is null.
            binding = this
            observeViewModel()
            setupPager()
        }
    }

    private fun observeViewModel() {
        // settings feeds the header name and photo, profile feeds the class count, and the
        // loggedIn observer does nothing.
        viewModel.settings.observe(viewLifecycleOwner, userProfileObserver())
        viewModel.profile.observe(viewLifecycleOwner, classCountObserver())
        viewModel.loggedIn.observe(viewLifecycleOwner, loggedInObserver())
    }

    private fun setupPager() {
        val binding = binding ?: return
        val deepLinkTarget = activity?.intent?.data
        val adapter = ProfilePagerAdapter(binding.pager.context, deepLinkTarget, this)

        // Keep every profile page loaded
        binding.pager.offscreenPageLimit = adapter.itemCount - 1
        binding.pager.adapter = adapter
        // Passing autoRefresh as true makes the mediator rebuild the tabs when the adapter's data
        // changes; each tab title comes from the adapter by position.
        TabLayoutMediator(binding.viewTabLayout.tabLayout, binding.pager, true) { tab, position ->
            tab.text = adapter.getPageTitle(position)
        }.attach()

        // Programmatically apply deep links, just set which current page is displayed
        deepLinkTarget?.lastPathSegment?.let { pathSegment ->
            val page = try {
                // The last path segment is upper-cased with Locale.US so the case mapping does not
                // depend on the device locale; for example, schedule becomes SCHEDULE. Its ordinal
                // is used as the page index, so the pager's page order must match the ProfileTab
                // declaration order.
                ProfileTab.valueOf(pathSegment.uppercase(Locale.US)).ordinal
            } catch (e: IllegalArgumentException) {
                // A segment that names no ProfileTab falls back to the schedule page instead of
                // throwing.
                ProfileTab.SCHEDULE.ordinal
            }
            binding.pager.setCurrentItem(page)
        }
    }

    /**
     * Applies logged-in vs logged-out Aurora UI to the existing header, tabs, and pager.
     */
    private fun applyAuthState(isAuthenticated: Boolean) {
        val binding = binding ?: return
        // The header is reset first so that fields from the previous auth state never linger.
        applyLoggedInHeader(isAuthenticated)

        if (isAuthenticated) {
            // Data is loaded only when logged in; the results arrive through the observers set up
            // in observeViewModel.
            viewModel.fetchData()
        } else {
            binding.profileHeader.apply {
                // Replaces the default photo that applyLoggedInHeader just set with the logged-out
                // placeholder.
                name.setText(R.string.profile_logged_out_header)
                profilePhoto.setImageResource(R.drawable.ic_profile_default)
            }

            // The listeners are reassigned on every logged-out start; both open
            // AuthenticationActivity through the nav graph and differ only in start mode.
            binding.loggedOutState.signIn.onDebounceClickDo {
                findNavController().navigate(
                    ProfileFragmentDirections.actionToAuthenticationActivity(
                        AuthenticationActivity.StartMode.LOGIN
                    )
                )
            }
            binding.loggedOutState.createAccount.onDebounceClickDo {
                findNavController().navigate(
                    ProfileFragmentDirections.actionToAuthenticationActivity(
                        AuthenticationActivity.StartMode.CREATE_ACCOUNT
                    )
                )
            }
        }
    }

    /**
     * Swaps header styling and the header, tab row, and pager visibility for the given auth state.
     */
    private fun applyLoggedInHeader(isAuthenticated: Boolean) {
        val binding = binding ?: return

        // Clear header fields before applying the new state
        binding.profileHeader.apply {
            name.text = ""
            classCount.text = ""
            profilePhoto.setImageResource(R.drawable.profile_picture_default)
        }

        // If the collapsing layout's params are not AppBarLayout params, the scroll flags stay
        // unchanged.
        val params = binding.mainCollapsing.layoutParams as? AppBarLayout.LayoutParams
        params?.setScrollFlags(
            if (isAuthenticated) {
                // When logged in, the header scrolls away until it collapses. When logged out,
                // only SNAP is set, and without SCROLL the header stays fixed.
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        )

        TextViewCompat.setTextAppearance(
            binding.profileHeader.name,
            if (isAuthenticated) {
                R.style.Aurora_Heading4_Primary
            } else {
                R.style.Aurora_Heading6_Primary
            }
        )

        if (isAuthenticated) {
            binding.profileHeader.root.setBackgroundColor(
                ContextCompat.getColor(binding.profileHeader.root.context, R.color.white)
            )
        } else {
            // Removes the background entirely instead of setting a colour, so whatever is behind
            // the header shows through.
            ViewCompat.setBackground(binding.profileHeader.root, null)
        }

        // The logged-out container and the group of tabs, divider and pager are mutually
        // exclusive, so exactly one of them is visible.
        binding.loggedOutStateContainer.visibility = if (isAuthenticated) View.GONE else View.VISIBLE
        binding.viewTabLayout.tabLayout.visibility = if (isAuthenticated) View.VISIBLE else View.GONE
        binding.tabDivider.visibility = if (isAuthenticated) View.VISIBLE else View.GONE
        binding.pager.visibility = if (isAuthenticated) View.VISIBLE else View.GONE
    }

    private fun userProfileObserver(): Observer<Resource2<User2>> {
        return Observer { resource ->
            when (resource) {
                is Resource2.Success -> {
                    // On success the User2 is converted to a ProfileHeader before binding; on
                    // failure the error-dialog logic takes over.
                    bindUserProfile(resource.data.toProfileHeader())
                }
                is Resource2.Failure -> showError(resource.error)
            }
        }
    }

    private fun classCountObserver(): Observer<Resource2<VisitsCountState>> {
        return Observer {
            when (it) {
                is Resource2.Success -> {
                    updateClassCount(it.data)
                }
                is Resource2.Failure -> {
                    binding?.profileHeader?.classCount?.isVisible = false
                }
            }
        }
    }

    private fun bindUserProfile(userProfileView: ProfileHeader) {
        binding
            ?.profileHeader
            ?.apply {
                name.text = userProfileView.name
                name.isVisible = true
                // Photo loading is handed to ProfileImageLoader, along with the whole header model
                // and the target view.
                ProfileImageLoader.load(userProfileView, profilePhoto)
            }
    }

    private fun loggedInObserver(): Observer<Boolean> = Observer { }

    private fun updateClassCount(status: VisitsCountState) {
        if (status is VisitsCountState.Available) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument. For example, 1 uses the one form and 5 the other form. This branch sets
            // only the text and leaves the visibility as it was.
            binding?.profileHeader?.classCount?.text =
                resources.getQuantityString(
                    R.plurals.profile_classes_attended,
                    status.count,
                    status.count
                )
        } else if (status is VisitsCountState.HiddenClassCountStatus) {
            binding?.profileHeader?.classCount?.isVisible = false
        }
    }

    private fun showError(error: Throwable) {
        // Only show a new dialog when none is already displayed
        val existingDialog = activity?.supportFragmentManager?.findFragmentByTag(ERROR_DIALOG_TAG)
                as DialogFragment?

        if (existingDialog == null) {
            // Volley errors get the network dialog; any other Throwable gets the generic one.
            showError(if (error is VolleyError) NetworkErrorDialog() else GenericErrorDialogFragment())
        }
    }

    private fun showError(dialogFragment: DialogFragment) {
        // A detached fragment has a null activity, so no dialog is shown.
        activity?.let { activity ->
            activity.supportFragmentManager?.let { fragmentManager ->
                dialogFragment.show(fragmentManager, ERROR_DIALOG_TAG)
            }
        }
    }

    /**
     * Required by TraceFieldInterface; this implementation stores nothing.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        /**
         * Written by one showError overload and read by the other to detect a dialog that is
         * already open.
         */
        private const val ERROR_DIALOG_TAG = "error dialog tag"
    }
}
