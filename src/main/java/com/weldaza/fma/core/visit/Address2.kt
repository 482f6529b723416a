/*
 * Holds a postal address as plain non-null strings: country, street address, state, city and zip
 * code.
 */
package com.weldaza.fma.core.visit

data class Address2(
    val country: String,
    val address: String,
    val state: String,
    val city: String,
    val zipCode: String
)
