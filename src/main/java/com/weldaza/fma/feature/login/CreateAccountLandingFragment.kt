/*
 * Shows the create-account landing screen, whose buttons lead to email sign-up, to third-party
 * sign-up with Apple, Google or Facebook, or back to sign-in. Every action is registered with
 * onDebounceClickDo and moves through the NavController using LoginFragmentDirections. The toolbar
 * close button finishes the host activity. View-model state is observed for the view's lifetime
 * and rendered by ViewStateObserver on the same binding.
 */
package com.weldaza.fma.feature.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.databinding.AuthOptionsBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.toolbar.withCloseButton
import com.weldaza.yogaroom.R
import com.galrelor.connect.utils.OpenIdProvider
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("unused")
class CreateAccountLandingFragment : Fragment(R.layout.fragment_create_account_landing) {

    /**
     * Koin resolves this lazily on first access, which happens when onViewCreated starts observing
     * state.
     */
    val viewModel: WapSettingsViewModel by viewModel()

    /**
     * Navigates to the third-party sign-up flow for the specified [openIdProvider].
     */
    private fun navigateToProviderSignUp(openIdProvider: OpenIdProvider) {
        // All three third-party providers reuse the create_account string as the title passed
        // along with the provider.
        findNavController().navigate(
            LoginFragmentDirections.toThirdPartyAuth(openIdProvider, getString(R.string.create_account))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is already inflated from the constructor's layout id, so the binding only
        // attaches to it.
        val binding = AuthOptionsBinding.bind(view)
        binding.appToolbar.appToolbar.apply {
            setTitle(getString(R.string.create_account))
            withCloseButton {
                activity?.finish()
            }
        }

        // Tying the observer to viewLifecycleOwner drops it when the view is destroyed, so a
        // recreated view does not stack observers.
        viewModel.state.observe(viewLifecycleOwner, ViewStateObserver(binding))

        binding.continueWithEmailButton.onDebounceClickDo {
            findNavController().navigate(
                LoginFragmentDirections
                    .toCreateAccount()
            )
        }

        binding.continueWithAppleButton.onDebounceClickDo {
            navigateToProviderSignUp(OpenIdProvider.APPLE)
        }

        binding.continueWithGoogleButton.onDebounceClickDo {
            navigateToProviderSignUp(OpenIdProvider.GOOGLE)
        }

        binding.continueWithFacebookButton.onDebounceClickDo {
            navigateToProviderSignUp(OpenIdProvider.FACEBOOK)
        }

        binding.signInLink.apply {
            // OR-ing keeps the existing paint flags and adds the underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            onDebounceClickDo {
                findNavController().navigate(LoginFragmentDirections.toLogin())
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
