/*
 * Shows the profile edit form and forwards each edit to EditProfileViewModel, which keeps it as a
 * pending change; the toolbar's Save validates those changes and publishes them. onViewCreated
 * builds the four pick lists, attaches the text watchers and checkbox listeners, subscribes to the
 * birth date picker's result, then observes the profile view state with ProfileStateObserver and
 * the selection items with StateInputObserver. The binding and the state observer exist only
 * between onViewCreated and onDestroyView, and save() does nothing outside that span.
 * updateResults carries each save's result to whoever observes it.
 */
package com.weldaza.fma.feature.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.api.CountryAdapter
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.databinding.CallLocationBinding
import com.weldaza.fma.databinding.ProfileFormBinding
import com.weldaza.fma.feature.profile.DatePickerDialogFragment.Companion.subscribeToDatePickerResult
import com.weldaza.fma.feature.profile.params.GetProfileEditViewParam
import com.weldaza.fma.feature.profile.presentation.ProfileContactPresentation
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.fma.feature.profile.update.LiabilityAnswer
import com.weldaza.yogaroom.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The member's profile form at the selected studio: the fields the studio asks for, each edit kept as pending, and
 * Save, which validates the pending edits and saves them (a refused field shows its message).
 */
class EditProfileFragment : Fragment() {

    /**
     * The Koin viewModel delegate keeps the same view model for this fragment across view
     * recreation, so pending edits outlive the view.
     */
    private val viewModel: EditProfileViewModel by viewModel()

    /**
     * Built on first use, which must come after the fragment is attached, because requireContext
     * throws before that.
     */
    private val param: GetProfileEditViewParam by lazy { GetProfileEditViewParam.create(requireContext()) }

    /** The outcome of the last save. */
    val updateResults = MutableLiveData<Resource2<Unit>>()

    /**
     * Cleared in onDestroyView so the fragment does not hold a destroyed view; onViewCreated
     * returns early while it is null.
     */
    private var binding: ProfileFormBinding? = null
    /**
     * Kept so save() can push the Saving and Saved states into the same observer that renders the
     * loaded profile.
     */
    private var stateObserver: ProfileStateObserver? = null

    /**
     * The adapters are set in onViewCreated and are not cleared in onDestroyView; the accessor
     * methods below throw if called before onViewCreated.
     */
    private var countryAdapter: CountryAdapter<Country>? = null
    private var stateAdapter: CountryAdapter<Province>? = null
    private var genderAdapter: CountryAdapter<Gender>? = null
    private var referredByAdapter: CountryAdapter<NamedItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProfileFormBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        countryAdapter = CountryAdapter(requireContext())
        stateAdapter = CountryAdapter(requireContext())
        genderAdapter = CountryAdapter(requireContext())
        referredByAdapter = CountryAdapter(requireContext())
        // Each pick list hands on the chosen row's entity, not the row, to a single update method
        // on the view model.
        binding.countryInput.choose(countryAdapter()) { viewModel.updateCountry(it) }
        binding.stateInput.choose(stateAdapter()) { viewModel.updateProvince(it) }
        binding.genderInput.choose(genderAdapter()) { viewModel.updateGender(it) }
        binding.referredByInput.choose(referredByAdapter()) { viewModel.updateReferredBy(it) }

        binding.appToolbar.appToolbar.apply {
            setTitle(R.string.edit_profile_title)
            inflateMenu(R.menu.menu_edit_profile)
            // Returning true marks the Save tap as handled; any other item returns false and is
            // left to the toolbar's default handling.
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.save) {
                    save()
                    true
                } else {
                    false
                }
            }
        }
        val birthDateClickListener = BirthDateClickListener(this, binding)
        binding.birthdayInput.setOnClickListener { birthDateClickListener(it) }

        // Every FieldWatcher forwards each text change of its field to one update method, so
        // typing keeps the pending edit current without any Save.
        val observer = ProfileStateObserver(
            binding = binding,
            emailOptInListener = CompoundButton.OnCheckedChangeListener { _, checked ->
                viewModel.updateEmailOptIn(checked)
            },
            liabilityWaiverListener = CompoundButton.OnCheckedChangeListener { _, checked ->
                viewModel.updateLiabilityAnswer(if (checked) LiabilityAnswer.YES else LiabilityAnswer.NO)
                // The waiver she agrees to opens to be read.
                if (checked) findNavController().navigate(EditProfileFragmentDirections.toLiabilityWaiver())
            },
            cellPhoneWatcher = FieldWatcher { viewModel.updateMobilePhone(it) },
            workPhoneWatcher = FieldWatcher { viewModel.updateWorkPhone(it) },
            homePhoneWatcher = FieldWatcher { viewModel.updateHomePhone(it) },
            cityWatcher = FieldWatcher { viewModel.updateCity(it) },
            streetAddressWatcher = FieldWatcher { viewModel.updateAddressLine1(it) },
            postalCodeWatcher = FieldWatcher { viewModel.updatePostalCode(it) },
            emergencyContactEmailWatcher = FieldWatcher { viewModel.updateEmergencyContactEmail(it) },
            emergencyContactNameWatcher = FieldWatcher { viewModel.updateEmergencyContactName(it) },
            emergencyContactPhoneWatcher = FieldWatcher { viewModel.updateEmergencyContactPhone(it) },
            emergencyContactRelationshipWatcher = FieldWatcher { viewModel.updateEmergencyContactRelationship(it) },
            middleNameWatcher = FieldWatcher { viewModel.updateMiddleName(it) },
            fragment = this
        )
        stateObserver = observer
        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, so
        // the observer never touches a cleared binding.
        viewModel.getProfileView(param).observe(viewLifecycleOwner, observer)
        viewModel.selectionItems.observe(viewLifecycleOwner, StateInputObserver(binding))
        // The picker's result comes back under BIRTH_DATE_KEY at this destination; updateBirthDate
        // passes the same key when it opens the picker.
        findNavController().subscribeToDatePickerResult(R.id.editProfileFragment, BIRTH_DATE_KEY) {
            viewModel.updateBirthDate(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        stateObserver = null
    }

    fun loadProfile() {
        viewModel.loadProfile(param)
    }

    // Validates the pending edits, then saves them; the observer shows the outcome.
    private fun save() {
        // A Save tapped before the view exists or after it is destroyed does nothing.
        val observer = stateObserver ?: return
        // Saving is shown first, before validation starts and before any result arrives.
        observer.onChanged(ProfileViewState.Saving)
        viewModel.validatePendingChanges()
        viewModel.publishUpdates { result ->
            updateResults.value = result
            // The observer is read again here because the view may have been destroyed while the
            // save ran; in that case only updateResults is set.
            stateObserver?.onChanged(ProfileViewState.Saved)
        }
    }

    fun birthDateFormatter(): DateTimeFormatter = param.birthDateFormatter

    /** Opens the birth date picker at [birthDate], or at the latest date allowed. */
    fun updateBirthDate(birthDate: OffsetDateTime?) {
        // With no birth date yet, the picker opens on maxBirthDate; all three instants go to the
        // picker as epoch seconds.
        val initial = birthDate?.toInstant() ?: param.maxBirthDate
        findNavController().navigate(
            EditProfileFragmentDirections.toBirthdayDatePicker(
                param.minBirthDate.epochSecond,
                param.maxBirthDate.epochSecond,
                initial.epochSecond,
                BIRTH_DATE_KEY
            )
        )
    }

    /**
     * Null when the toolbar menu has no Save item, such as before inflateMenu has run.
     */
    fun menuItem(binding: ProfileFormBinding): MenuItem? = binding.appToolbar.appToolbar.menu.findItem(R.id.save)

    fun bindCallLocation(layout: CallLocationBinding, contact: ProfileContactPresentation) {
        // For any other presentation the layout is left as it is, with no text and no click
        // listener.
        if (contact is ProfileContactPresentation.Contact) {
            layout.callLocationText.text = contact.displayPhoneNumber
            layout.callLocationButton.setOnClickListener {
                // ACTION_DIAL opens the dialer with the number filled in and places no call; the
                // raw number is dialled while the display form is shown.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.rawPhoneNumber)))
            }
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException when this is called before onViewCreated has
     * set the adapter.
     */
    fun countryAdapter(): CountryAdapter<Country> = requireNotNull(countryAdapter)

    fun stateAdapter(): CountryAdapter<Province> = requireNotNull(stateAdapter)

    fun genderAdapter(): CountryAdapter<Gender> = requireNotNull(genderAdapter)

    fun referredByAdapter(): CountryAdapter<NamedItem> = requireNotNull(referredByAdapter)

    // Lists the adapter's choices in the field and hands the picked one on.
    private fun <T> AutoCompleteTextView.choose(adapter: CountryAdapter<T>, onPicked: (T) -> Unit) {
        setAdapter(adapter)
        // A position with no item is ignored, so no update reaches the view model.
        setOnItemClickListener { _, _, position, _ ->
            adapter.getItem(position)?.let { onPicked(it.entity) }
        }
    }

    /** Hands each change of a text field's text on. */
    private class FieldWatcher(private val onChanged: (String?) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            onChanged(s?.toString())
        }
    }

    private companion object {
        /**
         * Shared by the picker navigation and the result subscription, which must use the same key
         * to meet.
         */
        const val BIRTH_DATE_KEY = "birthDate"
    }
}
