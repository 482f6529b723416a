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
import com.weldaza.fma.feature.profile.presentation.ProfileFieldBinders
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

    override fun onChanged(state: ProfileViewState) {
        applyConstraints(binding.root) {
            setVisibility(binding.loadingOverlay.root, state.loadingVisible)
            setVisibility(binding.scrollView, state.contentVisible)
            setVisibility(binding.emptyLayout.root, state.emptyVisible)
        }

        fragment.menuItem(binding)?.apply {
            isVisible = state.menuState.visible
            isEnabled = state.menuState.enabled
        }

        binding.formFieldsFlow.visibility = if (state.formFieldsVisible) View.VISIBLE else View.GONE
        binding.userAccountGroup.visibility = if (state.userAccountVisible) View.VISIBLE else View.GONE
        binding.callLocationGroup.visibility = if (state.callLocationVisible) View.VISIBLE else View.GONE

        when (state) {
            is ProfileViewState.ProfileErrorState -> {
                Timber.tag("EditProfileView")
                    .e(state.throwable, "Failed to load profile")
                bindErrorMessage(
                    binding.emptyLayout,
                    state.title,
                    state.message,
                    RetryHandler(fragment)
                )
            }
            is ProfileViewState.EmptyState -> Unit
            is ProfileViewState.Loaded -> Unit
            is ProfileViewState.Loading -> Unit
            is ProfileViewState.Saved -> {
                fragment.updateResults.observe { resource ->
                    when (resource) {
                        is Resource2.Success -> {
                            val activity = fragment.activity
                            if (activity != null) {
                                activity.setResult(Activity.RESULT_OK)
                                activity.finish()
                            }
                        }
                        is Resource2.Failure -> {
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
            ProfileViewState.ProfileStates -> {
                bindEmptyMessage(
                    binding.emptyLayout,
                    fragment.getString(R.string.profile_logged_out_header),
                    "",
                    R.drawable.ic_profile_default
                )
            }
        }

        state.contact?.let { contact ->
            fragment.bindCallLocation(binding.callLocationLayout, contact)
        }

        state.name?.let { name ->
            binding.fullName.text = name.displayName
            binding.fullName.setTextColor(name.textColor)
            binding.userEmailAddress.visibility = if (name.emailVisible) View.VISIBLE else View.GONE
            binding.userEmailAddress.text = name.email
        }

        state.form?.let { form ->
            ProfileFieldBinders.AutoCompleteBinding.bind(
                form.countryView,
                binding.countryLayout,
                binding.countryInput,
                fragment.countryAdapter()
            )
            ProfileFieldBinders.AutoCompleteBinding.bind(
                form.provinceView,
                binding.stateLayout,
                binding.stateInput,
                fragment.stateAdapter()
            )
            ProfileFieldBinders.AutoCompleteBinding.bind(
                form.genderView,
                binding.genderLayout,
                binding.genderInput,
                fragment.genderAdapter()
            )
            ProfileFieldBinders.AutoCompleteBinding.bind(
                form.referralView,
                binding.referredByLayout,
                binding.referredByInput,
                fragment.referredByAdapter()
            )
            ProfileFieldBinders.CheckBoxBinding.bind(
                form.emailOptInView,
                binding.emailOptInLayout,
                binding.emailOptInCheckbox,
                emailOptInListener
            )
            ProfileFieldBinders.ToggleCheckBoxBinding.bind(
                form.liabilityWaiverView,
                binding.liabilityWaiverLayout,
                binding.liabilityWaiverCheckbox,
                liabilityWaiverListener
            )
            ProfileFieldBinders.TextFieldBinding.bind(
                form.cellPhoneView,
                binding.cellPhoneLayout,
                binding.cellPhoneInput,
                cellPhoneWatcher
            )
            ProfileFieldBinders.TextFieldBinding.bind(
                form.workPhoneView,
                binding.workPhoneLayout,
                binding.workPhoneInput,
                workPhoneWatcher
            )
            ProfileFieldBinders.TextFieldBinding.bind(
                form.homePhoneView,
                binding.homePhoneLayout,
                binding.homePhoneInput,
                homePhoneWatcher
            )
            ProfileFieldBinders.TextFieldBinding.bind(
                form.cityView,
                binding.cityLayout,
                binding.cityInput,
                cityWatcher
            )
            ProfileFieldBinders.TextFieldBinding.bind(
                form.addressView,
                binding.streetAddressLayout,
                binding.streetAddressInput,
                streetAddressWatcher
            )
            ProfileFieldBinders.TextFieldBinding.bind(
                form.postalCodeView,
                binding.postalCodeLayout,
                binding.postalCodeInput,
                postalCodeWatcher
            )
            ProfileFieldBinders.TextFieldBinding.bind(
                form.emergencyContactEmailView,
                binding.emergencyContactEmailLayout,
                binding.emergencyContactEmailInput,
                emergencyContactEmailWatcher
            )
            ProfileFieldBinders.TextFieldBinding.bind(
                form.emergencyContactName,
                binding.emergencyContactNameLayout,
                binding.emergencyContactNameInput,
                emergencyContactNameWatcher
            )
            ProfileFieldBinders.TextFieldBinding.bind(
                form.emergencyContactPhoneView,
                binding.emergencyContactPhoneLayout,
                binding.emergencyContactPhoneInput,
                emergencyContactPhoneWatcher
            )
            ProfileFieldBinders.TextFieldBinding.bind(
                form.emergencyContactRelationshipView,
                binding.emergencyContactRelationshipLayout,
                binding.emergencyContactRelationshipInput,
                emergencyContactRelationshipWatcher
            )
            ProfileFieldBinders.TextFieldBinding.bind(
                form.middleNameView,
                binding.middleNameLayout,
                binding.middleNameInput,
                middleNameWatcher
            )
            form.birthDateView.let { field ->
                binding.birthdayLayout.visibility = if (field.isVisible) View.VISIBLE else View.GONE
                binding.birthdayLayout.isEnabled = field.isEnabled
                binding.birthdayInput.setText(field.value)
            }
            binding.emergencyContactInfoHeader.visibility =
                if (form.emergencyContactGroupVisible) View.VISIBLE else View.GONE
            binding.additionalInfoHeader.visibility =
                if (form.additionalInfoHeaderVisible) View.VISIBLE else View.GONE
        }
    }
}
