/*
 * Immutable record bundling an owner id, an enabled flag, version state and settings.
 */
package com.weldaza.fma.core.visit

data class CheckUserEntity(
    val ownerId: Int,
    val enabled: Boolean,
    val versionState: VersionState,
    val settings: GlobalSettings,
)
