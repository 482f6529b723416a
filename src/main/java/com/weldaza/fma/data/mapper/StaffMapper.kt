/*
 * Copies staff fields into Staff2, turning each null text field into "".
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.Staff2
import com.galrelor.domain.Staff

internal fun Staff.toStaff(): Staff2 {
    return Staff2(
        id = id,
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        imageUrl = imageUrl ?: "",
        bio = bio ?: "",
        isAssistant = isAssistant
    )
}
