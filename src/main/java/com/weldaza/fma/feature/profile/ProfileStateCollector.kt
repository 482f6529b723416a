/*
 * Adapts a ProfileViewState flow into a province list flow. Each state yields its form's province
 * items, or an empty list when form, provinceView or items is null.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.api.CountryAdapter
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import kotlinx.coroutines.flow.FlowCollector

class ProfileStateCollector(
    private val collector: FlowCollector<List<CountryAdapter.SelectionItem<Province>>>
) : FlowCollector<ProfileViewState> {

    override suspend fun emit(value: ProfileViewState) {
        val list = value.form?.provinceView?.items ?: emptyList()
        collector.emit(list)
    }
}
