/*
 * Shows the categories that can be bought, or one of three other states: a signed-out prompt, an
 * error with a refresh link, or an unavailable message. The choice depends on login state and on
 * the view model's category resource. The view model's LiveData feeds observers bound to the view,
 * and both successes and failures pass through updateEmptyState, which toggles the list against
 * the shared empty layout. Tapping a category starts BuyActivity for a result, and a result from
 * the location picker reloads the categories. The binding lives from onViewCreated to
 * onDestroyView, and every helper skips its work while it is null.
 */
package com.weldaza.fma.feature.buy

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.AutopayCategory as ServiceCategoryEntity
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.core.visit.failure.ServerException
import com.weldaza.fma.databinding.CategoryListBinding
import com.weldaza.fma.drawable.applyTintFromAttribute
import com.weldaza.fma.feature.buy.BuyViewModel as CategoriesViewModel
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.buy.mapper.toLegacy
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.navigation.results.SessionState
import com.weldaza.fma.support.DialogFactory
import com.weldaza.fma.support.NavigationHelper
import com.weldaza.fma.theme.getTintedDrawable
import com.weldaza.fma.toolbar.setupWithNavControllerTopDestinations
import com.weldaza.yogaroom.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Lists the service categories available for purchase and opens [BuyActivity] for the selected one.
 */
class CategoriesFragment : Fragment(R.layout.fragment_categories), Toolbar.OnMenuItemClickListener,
    QuickPickerDialogFragment.Listener {

    /**
     * Reference to the view.
     * Constant until onDestroyView.
     */
    private var binding: CategoryListBinding? = null

    /**
     * ViewModel that holds and manages the data.
     */
    private val categoriesViewModel: CategoriesViewModel by viewModel()

    /**
     * Result handler. Shows the purchase complete dialog when [BuyActivity] reports a completed
     * purchase.
     */
    private val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The dialog appears only for result code 555; any other result, including a cancel, does
        // nothing.
        if (it.resultCode == 555) {
            DialogFactory.purchaseCompleteDialog(
                childFragmentManager,
                "success dialog tag",
                null
            ).show(childFragmentManager, "success dialog tag")
        }
    }

    /**
     * Runs on every start, so the screen reflects a login finished in AuthenticationActivity;
     * onViewCreated has already set the binding by then.
     */
    override fun onStart() {
        super.onStart()
        updateLoginState(categoriesViewModel.isLoggedIn())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        CategoryListBinding.bind(view).also {
            it.toolbar.appToolbar.setupWithNavControllerTopDestinations(findNavController())
            with(it.toolbar.appToolbar) {
                inflateMenu(R.menu.menu_pos_categories)
                setOnMenuItemClickListener(this@CategoriesFragment)
            }

            // hook up the refresh listener
            it.swipeContainer.setOnRefreshListener {
                // Pull to refresh always forces a refetch, unlike the plain fetch done on login or
                // after a location pick.
                retryLoad()
            }

            // add a divider decoration
            it.categoryList.run {
                // The list must use a LinearLayoutManager, since the divider takes its orientation
                // and any other manager would fail this cast.
                val divider = DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation)
                addItemDecoration(divider)
            }

            // create the list adapter and provide it the item click handler
            it.categoryList.adapter = CategoryListAdapter {
                itemClicked(it)
            }

            // hook up view observers
            categoriesViewModel.run {
                // These observers are tied to viewLifecycleOwner, so they stop with the view and
                // get no values until it is started, by which time the binding below is set.
                loading.observe(viewLifecycleOwner, LoadingObserver(it))
                // The menu was inflated above, so the observer's findItem lookup for the location
                // selector finds the item.
                locationModeLive.observe(viewLifecycleOwner, ToolbarVisibilityObserver(it))
                categories.observe(viewLifecycleOwner, CategoryListObserver(it, this@CategoriesFragment))
            }

            this.binding = it
        }
    }

    private fun showUnavailableState() {
        binding?.apply {
            emptyIcon.setImageDrawable(
                root.context.getTintedDrawable(
                    ContextCompat.getColor(root.context, R.color.aurora_neutral_2),
                    R.drawable.ic_not_available
                )
            )
            emptyHeader.setText(R.string.pricing_isnt_available)
            emptySubheader.setText(R.string.try_again_later)
            // The subheader is shared with the error state, so the refresh icon is cleared here
            // and the retry click is replaced with a no-op.
            emptySubheader.setCompoundDrawables(null, null, null, null)
            // no action in the unavailable state
            emptySubheader.onDebounceClickDo { }

            TextViewCompat.setTextAppearance(emptySubheader, R.style.Aurora_Subhead_Secondary)
        }
    }

    private fun showErrorState(errorMessage: String) {
        binding?.apply {
            emptyIcon.setImageDrawable(
                root.context.getTintedDrawable(
                    ContextCompat.getColor(root.context, R.color.aurora_neutral_2),
                    R.drawable.ic_error
                )
            )
            emptyHeader.text = errorMessage
            TextViewCompat.setTextAppearance(emptySubheader, R.style.Aurora_Body_BrandSecondary)
            emptySubheader.text = root.context.getString(R.string.refresh)
            emptySubheader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_refresh, 0, 0, 0)
            emptySubheader.compoundDrawables.applyTintFromAttribute(root.context, R.attr.brandColorSecondary)
            // Tapping the refresh text forces a reload through retryLoad, the same path as pull to
            // refresh.
            emptySubheader.onDebounceClickDo {
                retryLoad()
            }
        }
    }

    private fun itemClicked(item: ServiceCategoryEntity) {
        // Nothing happens if the fragment is no longer attached to a context.
        context?.let {
            val intent = Intent(it, BuyActivity::class.java)
            // No useSoapVersion extra is set, so BuyActivity's getBoolean defaults to false and it
            // starts at the POS services destination with this converted category as an argument.
            intent.putExtra("POSServicesFragment.ARG_CATEGORY", item.toLegacy(it))
            startActivityLauncher.launch(intent)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.locationSelector -> {
                // The listener is set before show, so the picker can report onResultChanged or
                // onOtherLocationsClicked back to this fragment.
                QuickPickerDialogFragment.Factory.newInstance(ScreenNames.retail.raw).run {
                    listener = this@CategoriesFragment
                    show(childFragmentManager, "CategoriesFragment.QuickPickerDialogFragment")
                }

                true
            }
            else -> false
        }
    }

    private fun retryLoad() {
        categoriesViewModel.fetchCategories(forceRefresh = true)
    }

    /**
     * Toggles between the list and the empty layout, then picks the empty message from the error
     * type. For example, a successful but empty list arrives with a null error and shows the
     * unavailable state. A NetworkException shows the network message, and a ServerException or
     * any other error shows the pricing failure message with a refresh link.
     */
    fun updateEmptyState(empty: Boolean, error: Throwable? = null) {
        binding?.apply {
            categoryList.visibility = if (empty) View.GONE else View.VISIBLE
            emptyLayout.visibility = if (empty) View.VISIBLE else View.GONE

            // This return leaves updateEmptyState itself, because apply is inline; a non-empty
            // list needs no message.
            if (!empty) return

            when (error) {
                is NetworkException -> {
                    showErrorState(emptyLayout.context.getString(R.string.generic_error_message_network_unavailable))
                }
                is ServerException -> {
                    showErrorState(emptyLayout.context.getString(R.string.sorry_pricing_didnt_load))
                }
                null -> {
                    showUnavailableState()
                }
                else -> {
                    showErrorState(emptyLayout.context.getString(R.string.sorry_pricing_didnt_load))
                }
            }
        }
    }

    private fun setLoggedInVisibility(isLoggedIn: Boolean) {
        binding?.apply {
            loggedOutState.root.visibility = if (isLoggedIn) View.GONE else View.VISIBLE
            loggedInState.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        }
    }

    /**
     * When logged in, it fetches only while the adapter is still empty, so returning to the screen
     * keeps the loaded list. When signed out, it wires both buttons to AuthenticationActivity in
     * login or account-creation mode before showing the prompt.
     */
    private fun updateLoginState(isLoggedIn: Boolean) {
        binding?.apply {
            if (isLoggedIn) {
                setLoggedInVisibility(true)
                categoryList.adapter?.run {
                    if (itemCount == 0) {
                        categoriesViewModel.fetchCategories()
                    }
                }
            } else {
                loggedOutState.header.setText(R.string.sign_in_to_browse_header)
                loggedOutState.signIn.onDebounceClickDo {
                    findNavController().navigate(
                        BuyFragmentDirections.actionCategoriesFragmentToAuthenticationActivity(
                            AuthenticationActivity.StartMode.LOGIN
                        )
                    )
                }
                loggedOutState.createAccount.onDebounceClickDo {
                    findNavController().navigate(
                        BuyFragmentDirections.actionCategoriesFragmentToAuthenticationActivity(
                            AuthenticationActivity.StartMode.CREATE_ACCOUNT
                        )
                    )
                }
                setLoggedInVisibility(false)
            }
        }
    }

    private fun showError(error: Throwable) {
        // Any failure hides the list and shows the message updateEmptyState picks for this error.
        updateEmptyState(true, error)
    }

    /**
     * Observes when the category list changes.
     */
    private class CategoryListObserver(
        private val binding: CategoryListBinding,
        private val fragment: CategoriesFragment
    ) : Observer<Resource2<List<ServiceCategoryEntity>>> {
        override fun onChanged(resource: Resource2<List<ServiceCategoryEntity>>) {
            when (resource) {
                is Resource2.Success -> {
                    // An empty list shows the unavailable state and a non-empty one shows the
                    // list; the items go to the adapter only if it is a CategoryListAdapter.
                    fragment.updateEmptyState(resource.data.isEmpty())
                    (binding.categoryList.adapter as? CategoryListAdapter)?.setItems(resource.data)
                }
                is Resource2.Failure -> {
                    fragment.showError(resource.error)
                }
            }
        }
    }

    /**
     * Observes when the toolbar visibility changes.
     */
    private class ToolbarVisibilityObserver(private val binding: CategoryListBinding) : Observer<Boolean> {
        override fun onChanged(isLocationSelectorVisible: Boolean) {
            binding.toolbar.appToolbar.menu.findItem(R.id.locationSelector).isVisible = isLocationSelectorVisible
        }
    }

    override fun onOtherLocationsClicked() {
        context?.let {
            // Starts the full location selection flow when the picker's other-locations option is
            // chosen, if the fragment is still attached.
            NavigationHelper.startInitLocation(context = it)
        }
    }

    override fun onResultChanged(result: Resource2<SessionState>) {
        when (result) {
            is Resource2.Success -> {
                // Any successful picker result reloads the categories without forcing; a
                // logged-out state with requestReauth is only logged.
                categoriesViewModel.fetchCategories()
                if (result.data is SessionState.LoggedOut && result.data.requestReauth) {
                    Timber.i("onQuickPickerResult: ReauthRequested.")
                }
            }
            is Resource2.Failure -> {
                // A failed picker result is shown in the empty layout, like a category load
                // failure.
                showError(result.error)
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view; the helpers' binding?.apply
        // calls then do nothing until the next onViewCreated.
        binding = null
    }
}
