/*
 * Opens the state input's dropdown whenever the observed list of province selection items changes.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.Observer
import com.weldaza.fma.api.CountryAdapter
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.databinding.ProfileFormBinding
import com.weldaza.fma.ui.widget.autocomplete.showDropdown

internal class StateInputObserver(private val binding: ProfileFormBinding) : Observer<List<CountryAdapter.SelectionItem<Province>?>?>  {
    override fun onChanged(observable: List<CountryAdapter.SelectionItem<Province>?>?) {
// The list value, even null, is ignored; only the change itself triggers the dropdown.
binding.stateInput.showDropdown()
    }
}
