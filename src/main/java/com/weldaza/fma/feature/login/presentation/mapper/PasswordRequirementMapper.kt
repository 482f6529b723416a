/*
 * Maps each password requirement state to the drawable resource id that shows it; the when has no
 * else branch, so every new state needs its own branch to compile.
 */
package com.weldaza.fma.feature.login.presentation.mapper

import com.weldaza.fma.feature.login.presentation.PasswordRequirementState
import com.weldaza.yogaroom.R

fun PasswordRequirementState.toPresentation(): Int = when (this) {
    PasswordRequirementState.PRE_ERROR -> R.drawable.ic_requirement_pre_error
    PasswordRequirementState.ERROR -> R.drawable.ic_requirement_error
    PasswordRequirementState.VALID -> R.drawable.ic_requirement_success
}
