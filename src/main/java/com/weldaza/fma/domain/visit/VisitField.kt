package com.weldaza.fma.domain.visit

/**
 * A field a visits request asks for.
 */
enum class VisitField {
    /**
     * The only constant; VisitsRequest.fields maps each field to a Boolean.
     */
    NAME
}
