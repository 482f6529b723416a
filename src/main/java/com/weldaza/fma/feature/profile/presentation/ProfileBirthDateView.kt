/*
 * Holds immutable state for a birth date field: the chosen instant, its shown text, the formatter
 * for rendering it and the required date bounds.
 */
package com.weldaza.fma.feature.profile.presentation

import java.time.Instant
import java.time.format.DateTimeFormatter

data class ProfileBirthDateView(
    override val visible: Boolean,
    override val enabled: Boolean,
    override val error: String?,
    val entity: Instant?,
    override val displayValue: String?,
    val formatter: DateTimeFormatter,
    val minDate: Instant,
    val maxDate: Instant,
) : ValueField<Instant, String?>
