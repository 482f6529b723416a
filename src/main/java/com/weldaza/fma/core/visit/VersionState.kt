package com.weldaza.fma.core.visit

/**
 * How the installed app version stands with the brand's configuration.
 */
enum class VersionState {
    /**
     * Declared from current through deprecated to obsolete.
     */
    VERSION_CURRENT,
    VERSION_DEPRECATED,
    VERSION_OBSOLETE
}
