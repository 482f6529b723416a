/*
 * Exposes the signed-in user's id, or null when there is no user, and purges cached passes in a
 * coroutine bound to the view model's lifetime.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.interactor.PurgePasses
import com.galrelor.data.services.MBAuthWrapper
import kotlinx.coroutines.launch

internal class PosCheckoutViewModel(
    private val purgePasses: PurgePasses,
    private val mbAuth: MBAuthWrapper
) : ViewModel() {

    fun getUserId(): Int? = mbAuth.getUser()?.id

    fun purgeCachedPasses() {
        viewModelScope.launch { purgePasses() }
    }
}
