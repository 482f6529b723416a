/*
 * Collects first name, last name and country as the first migration step, then passes them to step
 * two, merged into the incoming parameter. onViewCreated fills the name fields from the argument,
 * observes the view model's country list and wires listeners. The observer fills the country
 * dropdown and preselects the argument's country. Next runs validateForm, which shows each view
 * model error under its field. The binding field is set at the end of onViewCreated and cleared in
 * onDestroyView, so helpers reach it through null-safe calls.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.databinding.UpdateInfoBinding
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.presentation.mapper.presentation
import com.weldaza.fma.feature.authentication.presentation.mapper.toPresentation
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.toolbar.setupWithNavControllerTopDestinations
import com.weldaza.yogaroom.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class MigrationStepOneFragment : Fragment(R.layout.fragment_migration_step_one) {
    private var binding: UpdateInfoBinding? = null
    private val viewModel: MigrationStepOneViewModel by viewModel()
    private val args by navArgs<MigrationStepOneArgs>()

    /**
     * Returns true only when the view model reports no errors; old errors are cleared before new
     * ones are shown, so corrected fields lose their message.
     */
    private fun validateForm(): Boolean {
        val result = viewModel.validate(
            firstName = binding?.firstName?.text.toString(),
            lastName = binding?.lastName?.text.toString(),
            countryCode = getCountryCodeString()
        )
        clearErrors()
        result.forEach { error ->
            handleValidationError(error)
        }
        return result.isEmpty()
    }

    /**
     * Maps the dropdown text back to a code by case-insensitive name match; null while the list
     * has not loaded successfully or when no name matches, e.g. "france" matches a country named
     * "France".
     */
    private fun getCountryCodeString(): String? {
        val result = viewModel.countries.value
        return if (result is Resource2.Success) {
            val countryName = binding?.countryDropDown?.text.toString()
            result.data.firstOrNull { it.name.equals(countryName, ignoreCase = true) }?.code
        } else {
            null
        }
    }

    private fun clearErrors() {
        binding?.apply {
            firstNameContainer.error = null
            lastNameContainer.error = null
            countryContainer.error = null
        }
    }

    /**
     * Only the three field errors are shown; any other ValidationError is ignored.
     */
    private fun handleValidationError(error: ValidationError) {
        binding?.let { binding ->
            when (error) {
                ValidationError.FirstNameMissing -> {
                    binding.firstNameContainer.error = error.toPresentation(binding.firstNameContainer.context)
                }
                ValidationError.LastNameMissing -> {
                    binding.lastNameContainer.error = error.toPresentation(binding.lastNameContainer.context)
                }
                ValidationError.CountryUnselected -> {
                    binding.countryContainer.error = error.toPresentation(binding.countryContainer.context)
                }
                else -> {}
            }
        }
    }

    /**
     * A blank code leaves the dropdown untouched; passing false to setText avoids filtering the
     * list.
     */
    private fun selectCountry(selectedCountryCode: String, countries: List<Country>) {
        if (selectedCountryCode.isBlank()) return
        val selectedCountry = countries.firstOrNull { it.code.equals(selectedCountryCode, ignoreCase = true) }
        // With no matching code the text is set to null, clearing the field.
        binding?.countryDropDown?.setText(selectedCountry?.presentation, false)
        binding?.countryDropDown?.performCompletion()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references while the fragment itself may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners capture this local; the field is assigned only after all wiring is done.
        val binding = UpdateInfoBinding.bind(view)
        val toolbar = binding.appToolbar.appToolbar

        toolbar.setupWithNavControllerTopDestinations(findNavController())

        // Configure the values to their initial states
        binding.firstName.setText(args.param.firstName)
        binding.lastName.setText(args.param.lastName)
        // Tied to the view lifecycle, so the observer stops with the view and a recreated view
        // gets its own.
        viewModel.countries.observe(viewLifecycleOwner, MigrationStepOneObserver(binding, this))

        // Typing clears that field's error without revalidating.
        binding.firstName.doAfterTextChanged { binding.firstNameContainer.error = null }
        binding.lastName.doAfterTextChanged { binding.lastNameContainer.error = null }
        binding.countryDropDown.doAfterTextChanged { binding.countryContainer.error = null }
        binding.countryDropDown.setOnClickListener { binding.countryDropDown.showDropDown() }
        binding.countryContainer.setEndIconOnClickListener { binding.countryDropDown.showDropDown() }
        // Returning true consumes the keyboard action, which opens the country list instead.
        binding.lastName.setOnEditorActionListener { _, _, _ ->
            binding.countryDropDown.showDropDown()
            true
        }
        binding.nextButton.onDebounceClickDo {
            if (validateForm()) {
                val user = args.param.copy(
                    firstName = binding.firstName.text.toString(),
                    lastName = binding.lastName.text.toString(),
                    countryCode = getCountryCodeString().orEmpty()
                )
                findNavController().navigate(MigrationStepOneFragmentDirections.migrationStepTwoAction(user))
            }
        }

        // Update data binding.
        this.binding = binding
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * As a nested class it can reach the fragment's private args and selectCountry.
     */
    private class MigrationStepOneObserver(
            private val binding: UpdateInfoBinding,
            private val fragment: MigrationStepOneFragment,
        ) : Observer<Resource2<List<Country>>> {
        /**
         * Only a successful result changes the UI; failures and other states leave the dropdown as
         * it is.
         */
        override fun onChanged(result: Resource2<List<Country>>) {
            when (result) {
                is Resource2.Success -> {
                    val countryAdapter =
                        ArrayAdapter(
                            fragment.requireContext(),
                            R.layout.simple_spinner_dropdown_light_black_thin,
                            result.data,
                        )
                    binding.countryDropDown.setAdapter(countryAdapter)

                    // Runs on every successful update, resetting the text to the argument's
                    // country.
                    fragment.selectCountry(fragment.args.param.countryCode, result.data)
                }

                is Resource2.Failure -> {}

                else -> {}
            }
        }
    }
}
