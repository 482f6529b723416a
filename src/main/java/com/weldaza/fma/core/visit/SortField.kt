package com.weldaza.fma.core.visit

/**
 * The fields a list of countries sorts by.
 */
enum class SortField {
    /**
     * Countries sort by name or by code; no default is set here.
     */
    NAME,
    CODE
}
