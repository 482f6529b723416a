package com.weldaza.fma.views

import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.yogaroom.R
import kotlinx.coroutines.flow.FlowCollector

class SignatureStateCollector(
  private val liabilitySignatureActivity: LiabilitySignatureActivity
) : FlowCollector<LocationItem> {
  /**
   * Provides the liability waiver id and the name needed for the signature.
   */
  override suspend fun emit(value: LocationItem) {
    val id = value.liabilityWaiverId
    liabilitySignatureActivity.waiverId = id.toInt()
    liabilitySignatureActivity.clientName = value.name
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
