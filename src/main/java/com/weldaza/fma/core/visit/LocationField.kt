package com.weldaza.fma.core.visit

/**
 * A field that a list of locations can be sorted by.
 */
enum class LocationField {
    /**
     * Sort keys for the locations list; NAME sorts by the location title.
     */
    NAME,
    STATE,
    COUNTRY
}
