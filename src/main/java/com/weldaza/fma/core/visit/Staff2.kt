package com.weldaza.fma.core.visit

/**
 * A staff member of a site: an instructor or an assistant.
 */
data class Staff2(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val imageUrl: String,
    val bio: String,
    val isAssistant: Boolean
)
