package com.weldaza.fma.core.data.remote.service.params

import com.google.gson.annotations.SerializedName

/**
 * Asks the user gateway to send the account's verification e-mail again, for the studio [locationId].
 */
data class EmailVerificationParams(
    @SerializedName("email") val email: String,
    @SerializedName("locationId") val locationId: Long
)
