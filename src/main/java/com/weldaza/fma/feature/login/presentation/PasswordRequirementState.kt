package com.weldaza.fma.feature.login.presentation

/**
 * How a password requirement's icon shows: not met yet while typing, not met after validation, or met.
 */
enum class PasswordRequirementState {
    /**
     * An unmet requirement before validation has run, not shown as an error yet.
     */
    PRE_ERROR,
    ERROR,
    VALID
}
