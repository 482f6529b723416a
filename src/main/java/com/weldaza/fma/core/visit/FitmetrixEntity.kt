package com.weldaza.fma.core.visit

/**
 * The gym's Fitmetrix (live edit) integration, when it has one.
 */
sealed class FitmetrixEntity {
    /**
     * A cached location gets None when its stored code is empty.
     */
    object None : FitmetrixEntity()

    data class FitmetrixEntityItem(val code: String, val url: String) : FitmetrixEntity()
}
