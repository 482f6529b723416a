/*
 * Shows the sign-in button of the OpenID provider named in the global settings.
 */
package com.weldaza.fma.feature.login

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.galrelor.connect.utils.OpenIdProvider
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.GlobalSettings
import com.weldaza.fma.databinding.AuthOptionsBinding

/**
 * Shows the sign-up button of the brand's OpenID provider, when it has one.
 */
class ViewStateObserver(private val binding: AuthOptionsBinding) : Observer<Resource2<GlobalSettings>> {
    override fun onChanged(state: Resource2<GlobalSettings>) {
        // Anything but Success, or settings without a provider, gives null, which hides all three
        // buttons; since the provider is one value, at most one button shows.
        val provider = (state as? Resource2.Success)?.data?.openIdProvider
        binding.continueWithAppleButton.isVisible = provider == OpenIdProvider.APPLE
        binding.continueWithGoogleButton.isVisible = provider == OpenIdProvider.GOOGLE
        binding.continueWithFacebookButton.isVisible = provider == OpenIdProvider.FACEBOOK
    }
}
