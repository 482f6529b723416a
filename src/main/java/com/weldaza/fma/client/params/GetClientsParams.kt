package com.weldaza.fma.client.params

/**
 * Parameters of a SOAP GetClients call: whether to include the card on file, whether to add the
 * user as a client of the studio [siteId] when none exists.
 */
data class GetClientsParams(
    val fetchCreditCard: Boolean,
    val sendAddUser: Boolean,
    val siteId: Long
)
