package com.weldaza.fma.client.params

/** The Connect v3 passes request of the user [id], with its query [options] (an array is sent as repeated values). */
data class PassesRequest(
    val id: Long,
    val options: Map<String, Any>
)
