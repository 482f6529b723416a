package com.weldaza.fma.model.request

/**
 * Asks for the signed-in user's client record at the studio [subscriberId].
 */
data class ClientParams(
    val subscriberId: Long,
    val withCreditCardInfo: Boolean,
    val createAccountIfNotExists: Boolean
)
