package com.weldaza.fma.feature.navigation

import androidx.navigation.NavController
import com.weldaza.fma.BrandedInfoDialogDirections
import com.weldaza.fma.CallToCompleteProfileDirections
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment

/**
 * Opens the dialogs that stop a booking or purchase when the member's profile is missing
 * something: the studio's info dialog, whose answer comes back under [navRequestKey], and the
 * call-the-studio screen when the profile can't be completed in the app.
 */
object ProfileNavigator {
    /**
     * navRequestKey travels with the dialog's arguments, so the caller can match the answer to its
     * request. All texts are shown as given.
     */
    fun showInfoDialog(
        findNavController: NavController,
        title: String,
        message: String,
        positiveButton: String,
        negativeButton: String,
        navRequestKey: String
    ) {
        findNavController.navigate(
            BrandedInfoDialogDirections.brandedInfoDialog(title, message, positiveButton, negativeButton, navRequestKey)
        )
    }

    /**
     * Either phone number may be null. Both reach the screen unchanged, with the action to take.
     */
    fun navigateToCallToCompleteProfile(
        findNavController: NavController,
        phoneNumber: String?,
        formattedPhoneNumber: String?,
        action: CallToCompleteProfileFragment.Action
    ) {
        findNavController.navigate(
            CallToCompleteProfileDirections.callToCompleteProfile(phoneNumber, formattedPhoneNumber, action)
        )
    }
}
