/*
 * Holds private state for requesting a new verification link: a single-fire event carrying the
 * user Resource, and a requesting flag that starts false.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.visit.User2 as User
import com.weldaza.fma.feature.profile.interactor.RequestNewVerificationLink

class VerificationLinkViewModel(
    requestNewVerificationLink: RequestNewVerificationLink
) : ViewModel() {

    private val verificationLinkResult = SingleLiveEvent<Resource<User>>()
    private val isRequesting = MutableLiveData(false)

}
