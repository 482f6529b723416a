package com.weldaza.fma.client.params

data class GetClientsParams(
    val siteId: Long,
    val fetchCreditCard: Boolean,
    val sendAddUser: Boolean
)
