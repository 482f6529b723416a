package com.weldaza.fma.core.visit

/**
 * An option known by its name (a referral type).
 */
data class NamedItem(val name: String)
