/*
 * Wraps the single contact object under a gym's "contact" key.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Contacts(
    @SerializedName("contact")
    val contact: Contact?
) : Serializable
