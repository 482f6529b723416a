/*
 * Clears the saved payment methods through PurgePaymentMethods, launched in viewModelScope so the
 * work is cancelled if the view model is cleared before it ends.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.interactor.PurgePaymentMethods
import kotlinx.coroutines.launch

class AddPaymentCardViewModel(private val purgePaymentMethods: PurgePaymentMethods) : ViewModel() {
    /**
     * Purge the cached saved payment methods.
     */
    fun purgeCachedPaymentMethods() {
        viewModelScope.launch {
            purgePaymentMethods()
        }
    }
}
