/*
 * Starts the view model's OpenID sign-in once per fragment creation and turns its states into the
 * activity's outcome. Success finishes with RESULT_OK and idle finishes without a result. An error
 * opens the error dialog with this fragment's own arguments, so a retry can sign in again with the
 * same provider and title.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.databinding.ThirdPartyAuthBinding
import com.weldaza.fma.feature.login.domain.ThirdPartyAuthState
import com.weldaza.fma.toolbar.withCloseButton
import com.weldaza.yogaroom.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Signs the member in through the OpenID provider of its arguments, then returns to the caller signed in.
 */
class ThirdPartyAuthFragment : Fragment(R.layout.fragment_third_party_auth) {

    private val viewModel: ThirdPartyAuthViewModel by viewModel()
    private val args: ThirdPartyAuthFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ThirdPartyAuthBinding.bind(view)
        // Closing the toolbar finishes the whole activity, not just this fragment.
        binding.appToolbar.appToolbar.apply {
            title = args.title
            withCloseButton { activity?.finish() }
        }

        // Observed with the view's lifecycle, so a recreated view gets the current state; outside
        // Loading the icon is INVISIBLE rather than GONE, so it keeps its space.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            binding.loadingIcon.visibility = if (state == ThirdPartyAuthState.Loading) View.VISIBLE else View.INVISIBLE
            when (state) {
                ThirdPartyAuthState.Success -> activity?.apply {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                // Idle finishes without setResult, so the caller gets the activity's default
                // canceled result.
                ThirdPartyAuthState.Idle -> activity?.finish()
                is ThirdPartyAuthState.Error -> findNavController().navigate(
                    ThirdPartyAuthFragmentDirections.actionToThirdPartyAuthErrorDialog(
                        R.string.third_party_auth_error_title, R.string.third_party_auth_error_message, requireArguments()
                    )
                )
                else -> Unit
            }
        })
        // This runs only on first creation: after a configuration change the retained view model's
        // state is observed again instead of starting a second sign-in.
        if (savedInstanceState == null) {
            viewModel.logInWithOpenId(args.openIdProvider, requireActivity().activityResultRegistry)
        }
    }
}
