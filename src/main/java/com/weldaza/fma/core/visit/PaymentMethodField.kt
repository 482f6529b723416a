package com.weldaza.fma.core.visit

/**
 * A field that a list of payment methods can be sorted by.
 */
enum class PaymentMethodField {
    /**
     * Unlike PassField, these carry no cache column or API name.
     */
    TYPE,
    STUDIO_NAME
}
