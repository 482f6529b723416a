package com.weldaza.fma.core.visit

/**
 * Whether the signed-in user holds a pass that pays for a class.
 */
data class ClassPaymentInfo(val isPaid: Boolean)
