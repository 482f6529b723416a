/*
 * Renders each ProfileViewState it receives onto the profile form binding. Every state follows the
 * same path: overlay, content and empty visibility, then the fragment's menu item and group
 * visibilities. Next comes a branch per state subtype for the error, saved and logged-out cases,
 * and finally the optional contact, name and form sections. The listeners and text watchers passed
 * in are never called here; they are only forwarded to each field's applyTo together with that
 * field's layout and input. The fragment supplies adapters, the menu item, strings, the retry
 * target and, in the Saved branch, its view lifecycle owner.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.Observer
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.databinding.ProfileFormBinding
import com.weldaza.fma.feature.common.view.applyConstraints
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.common.view.setVisibility
import com.weldaza.fma.feature.profile.presentation.applyTo
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.yogaroom.R
import timber.log.Timber

internal class ProfileStateObserver(
    private val binding: ProfileFormBinding,
    private val emailOptInListener: CompoundButton.OnCheckedChangeListener,
    private val liabilityWaiverListener: CompoundButton.OnCheckedChangeListener,
    private val cellPhoneWatcher: TextWatcher,
    private val workPhoneWatcher: TextWatcher,
    private val homePhoneWatcher: TextWatcher,
    private val cityWatcher: TextWatcher,
    private val streetAddressWatcher: TextWatcher,
    private val postalCodeWatcher: TextWatcher,
    private val emergencyContactEmailWatcher: TextWatcher,
    private val emergencyContactNameWatcher: TextWatcher,
    private val emergencyContactPhoneWatcher: TextWatcher,
    private val emergencyContactRelationshipWatcher: TextWatcher,
    private val middleNameWatcher: TextWatcher,
    private val fragment: EditProfileFragment
) : Observer<ProfileViewState> {

    /**
     * Views are set from the whole state on every call rather than compared against the previous
     * state.
     */
    override fun onChanged(state: ProfileViewState) {
        // The three top-level visibility changes are grouped in one applyConstraints call on the
        // root layout instead of being set one by one.
        applyConstraints(binding.root) {
            setVisibility(binding.loadingOverlay.root, state.loadingVisible)
            setVisibility(binding.scrollView, state.contentVisible)
            setVisibility(binding.emptyLayout.root, state.emptyVisible)
        }

        // menuItem can return null; in that case the menu item's visibility and enabled flags are
        // left as they were for this state.
        fragment.menuItem(binding)?.apply {
            isVisible = state.menuState.visible
            isEnabled = state.menuState.enabled
        }

        // These use GONE rather than INVISIBLE, so hidden groups take up no layout space.
        binding.formFieldsFlow.visibility = if (state.formFieldsVisible) View.VISIBLE else View.GONE
        binding.userAccountGroup.visibility = if (state.userAccountVisible) View.VISIBLE else View.GONE
        binding.callLocationGroup.visibility = if (state.callLocationVisible) View.VISIBLE else View.GONE

        // Only the error, saved and logged-out contact states do extra work here; the other
        // subtypes rely on the shared steps before and after this branch.
        when (state) {
            is ProfileViewState.ProfileErrorState -> {
                // The throwable is logged under the EditProfileView tag, and then the empty layout
                // shows the state's title and message with a retry handler bound to the fragment.
                Timber.tag("EditProfileView")
                    .e(state.throwable, "Failed to load profile")
                binding.emptyLayout.bindErrorMessage(
                    state.title,
                    state.message,
                    RetryHandler(fragment)
                )
            }
            is ProfileViewState.EmptyState -> Unit
            is ProfileViewState.Loaded -> Unit
            is ProfileViewState.Loading -> Unit
            is ProfileViewState.Saved -> {
                // Each Saved state registers an observer on updateResults that is tied to the
                // fragment's view lifecycle owner, which needs the fragment's view to exist.
                fragment.updateResults.observe(fragment.viewLifecycleOwner) { resource ->
                    when (resource) {
                        is Resource2.Success -> {
                            val activity = fragment.activity
                            // activity is null once the fragment is detached; then the success
                            // result is dropped and nothing is finished.
                            if (activity != null) {
                                // RESULT_OK is set before finish so the caller receives it as the
                                // activity result.
                                activity.setResult(Activity.RESULT_OK)
                                activity.finish()
                            }
                        }
                        is Resource2.Failure -> {
                            // On failure the screen stays open and only a long toast is shown;
                            // loading and other resource states are ignored.
                            Toast.makeText(binding.root.context,
                                R.string.profile_updatemyinfo_error_updating,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        else -> Unit
                    }
                }
            }
            is ProfileViewState.Saving -> Unit
            is ProfileViewState.ContactState -> {
                // The logged-out contact state reuses the empty layout with the logged-out header,
                // an empty message and the default profile icon.
                binding.emptyLayout.bindEmptyMessage(
                    fragment.getString(R.string.profile_logged_out_header),
                    "",
                    R.drawable.ic_profile_default
                )
            }
        }

        // Each of contact, name and form is nullable and rendered only when present, independently
        // of the subtype matched above; a null section leaves its views as they were.
        state.contact?.let { contact ->
            fragment.bindCallLocation(binding.callLocationLayout, contact)
        }

        state.name?.let { name ->
            binding.fullName.text = name.displayName
            binding.fullName.setTextColor(name.textColor)
            // The email row is hidden with GONE when emailVisible is false, but its text is still
            // updated.
            binding.userEmailAddress.visibility = if (name.emailVisible) View.VISIBLE else View.GONE
            binding.userEmailAddress.text = name.email
        }

        // Dropdown fields are paired with adapters from the fragment, checkboxes with the stored
        // change listeners, and text inputs with the stored watchers.
        state.form?.let { form ->
            form.countryView.applyTo(
                binding.countryLayout,
                binding.countryInput,
                fragment.countryAdapter()
            )
            form.provinceView.applyTo(
                binding.stateLayout,
                binding.stateInput,
                fragment.stateAdapter()
            )
            form.genderView.applyTo(
                binding.genderLayout,
                binding.genderInput,
                fragment.genderAdapter()
            )
            form.referralView.applyTo(
                binding.referredByLayout,
                binding.referredByInput,
                fragment.referredByAdapter()
            )
            form.emailOptInView.applyTo(
                binding.emailOptInLayout,
                binding.emailOptInCheckbox,
                emailOptInListener
            )
            form.liabilityWaiverView.applyTo(
                binding.liabilityWaiverLayout,
                binding.liabilityWaiverCheckbox,
                liabilityWaiverListener
            )
            form.cellPhoneView.applyTo(
                binding.cellPhoneLayout,
                binding.cellPhoneInput,
                cellPhoneWatcher
            )
            form.workPhoneView.applyTo(
                binding.workPhoneLayout,
                binding.workPhoneInput,
                workPhoneWatcher
            )
            form.homePhoneView.applyTo(
                binding.homePhoneLayout,
                binding.homePhoneInput,
                homePhoneWatcher
            )
            form.cityView.applyTo(
                binding.cityLayout,
                binding.cityInput,
                cityWatcher
            )
            form.addressView.applyTo(
                binding.streetAddressLayout,
                binding.streetAddressInput,
                streetAddressWatcher
            )
            form.postalCodeView.applyTo(
                binding.postalCodeLayout,
                binding.postalCodeInput,
                postalCodeWatcher
            )
            form.emergencyContactEmailView.applyTo(
                binding.emergencyContactEmailLayout,
                binding.emergencyContactEmailInput,
                emergencyContactEmailWatcher
            )
            form.emergencyContactName.applyTo(
                binding.emergencyContactNameLayout,
                binding.emergencyContactNameInput,
                emergencyContactNameWatcher
            )
            form.emergencyContactPhoneView.applyTo(
                binding.emergencyContactPhoneLayout,
                binding.emergencyContactPhoneInput,
                emergencyContactPhoneWatcher
            )
            form.emergencyContactRelationshipView.applyTo(
                binding.emergencyContactRelationshipLayout,
                binding.emergencyContactRelationshipInput,
                emergencyContactRelationshipWatcher
            )
            form.middleNameView.applyTo(
                binding.middleNameLayout,
                binding.middleNameInput,
                middleNameWatcher
            )
            // Birth date gets no watcher: its layout visibility and enabled flag are set directly,
            // and its displayValue is written into the input, replacing any text it held.
            form.birthDateView.let { field ->
                binding.birthdayLayout.visibility = if (field.visible) View.VISIBLE else View.GONE
                binding.birthdayLayout.isEnabled = field.enabled
                binding.birthdayInput.setText(field.displayValue)
            }
            // Both section headers are toggled from their own form flags, separately from the
            // fields beneath them.
            binding.emergencyContactInfoHeader.visibility =
                if (form.emergencyContactGroupVisible) View.VISIBLE else View.GONE
            binding.additionalInfoHeader.visibility =
                if (form.additionalInfoHeaderVisible) View.VISIBLE else View.GONE
        }
    }
}
