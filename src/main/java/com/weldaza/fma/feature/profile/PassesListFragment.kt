/*
 * Shows the user's passes in a swipe-to-refresh list driven by PassesListViewModel state. On view
 * creation it observes the state LiveData with the view lifecycle and asks the view model for the
 * view config, which in turn starts the first passes fetch. Each state update toggles the refresh
 * spinner, opens an error dialog or rebuilds the list adapter. A swipe forces a fresh fetch, and a
 * link action from the list navigates to the view model's deep link.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.android.volley.VolleyError
import com.weldaza.fma.databinding.RecyclerListBinding
import com.weldaza.fma.feature.profile.presentation.ExploreAction
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.yogaroom.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PassesListFragment : Fragment(R.layout.fragment_passes_list) {
    companion object {
        /**
         * Tags let showError find a dialog that is already showing, so repeated Error states do
         * not stack duplicate dialogs.
         */
        private const val NETWORK_ERROR_DIALOG_TAG = "Passes.NETWORK_ERROR_DIALOG_TAG"
        private const val GENERIC_ERROR_DIALOG_TAG = "Passes.GENERIC_ERROR_DIALOG_TAG"

        fun newInstance(): PassesListFragment = PassesListFragment()
    }

    private val viewModel: PassesListViewModel by viewModel()

    /**
     * Set on every new adapter; only link actions navigate, and every other ExploreAction is
     * ignored.
     */
    private val actionHandler: (ExploreAction) -> Unit = { actionState ->
        when(actionState) {
            is ExploreAction.ExploreActionLink -> {
                navigateToDeepLink()
            }
            else -> Unit
        }
    }

    private fun navigateToDeepLink() {
        // Navigates with the categories Uri from the deep link repository, so the nav graph has to
        // contain a matching deep link.
        findNavController().navigate(viewModel.getDeepLink())
    }

    private fun showDialog(tag: String, dialogFragment: DialogFragment) {
        // Does nothing while the fragment has no activity, so an error arriving at that point
        // shows no dialog.
        activity?.let {
            dialogFragment.show(it.supportFragmentManager, tag)
        }
    }

    private fun showError(error: Throwable) {
        when(error) {
            is VolleyError -> {
                // Volley failures get the network dialog and any other Throwable gets the generic
                // one; each dialog is shown only if no fragment with its tag exists yet.
                val dialog = activity?.supportFragmentManager
                    ?.findFragmentByTag(NETWORK_ERROR_DIALOG_TAG) as DialogFragment?
                if (dialog == null) showDialog(NETWORK_ERROR_DIALOG_TAG, NetworkErrorDialog())
            }
            else -> {
                val dialog = activity?.supportFragmentManager
                    ?.findFragmentByTag(GENERIC_ERROR_DIALOG_TAG) as DialogFragment?
                if (dialog == null) showDialog(GENERIC_ERROR_DIALOG_TAG, GenericErrorDialogFragment())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = RecyclerListBinding.bind(view)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; the spinner
        // runs only while the state is Empty, which covers both data not loaded yet and passes
        // results that are neither success nor failure.
        viewModel.getState().observe(viewLifecycleOwner) { state ->
            binding.swipeRefresh.isRefreshing = (state is PassesState.Empty)

            when {
                state is PassesState.Error -> {
                    showError(state.e)
                }
                state is PassesState.Ready -> {
                    val config = state.passesViewConfig

                    // A new adapter is built for each Ready state, so the listener is attached
                    // again each time; config.enabled is false when the gym settings failed to
                    // load.
                    binding.list.adapter = PassesListAdapter(
                        config.enabled,
                        view.context,
                        state.passes
                    ).apply {
                        setListener(actionHandler)
                    }
                }
            }
        }

        // A swipe passes forceRefresh = true, while the initial load goes through fetchViewConfig
        // below instead.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.fetchPasses(true)
        }
        viewModel.fetchViewConfig()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
