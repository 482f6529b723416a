/*
 * Receives selected-location updates for LiabilitySignatureActivity and writes the site id and the
 * signed-in user's full name into it. Each emission overwrites both fields, so the latest location
 * decides where the upload goes.
 */
package com.weldaza.fma.views

import com.galrelor.data.services.MBAuthWrapper
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.feature.profile.presentation.mappers.ProfileMapper
import com.weldaza.yogaroom.R
import kotlinx.coroutines.flow.FlowCollector
import org.koin.java.KoinJavaComponent

class SignatureStateCollector(
  private val liabilitySignatureActivity: LiabilitySignatureActivity
) : FlowCollector<LocationItem> {
  /**
   * Provides the site the signature is sent to and the member's name needed for the signature.
   */
  override suspend fun emit(value: LocationItem) {
    val id = value.siteId
    // The site id is narrowed with toInt to fit the activity's Int field.
    liabilitySignatureActivity.siteId = id.toInt()
    liabilitySignatureActivity.clientName =
      ProfileMapper.getFullName(KoinJavaComponent.get(MBAuthWrapper::class.java).getUser())
    // An empty name shows the activity's error and finishes it. Otherwise the header shows the
    // name.
    if (liabilitySignatureActivity.clientName.isEmpty()) {
      liabilitySignatureActivity.showSignatureError()
    } else {
      liabilitySignatureActivity.setHeaderText(
        liabilitySignatureActivity.getString(
          R.string.liability_signature_header,
          liabilitySignatureActivity.clientName
        )
      )
    }
  }
}
