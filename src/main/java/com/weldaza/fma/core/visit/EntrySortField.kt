package com.weldaza.fma.core.visit

/**
 * The fields a list of provinces sorts by.
 */
enum class EntrySortField {
    /**
     * Ordinals follow declaration order: NAME is 0 and CODE is 1.
     */
    NAME,
    CODE
}
