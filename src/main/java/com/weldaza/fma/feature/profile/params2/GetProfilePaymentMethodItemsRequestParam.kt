/*
 * Options for loading payment method items; a refresh is not forced by default.
 */
package com.weldaza.fma.feature.profile.params2

data class GetProfilePaymentMethodItemsRequestParam(
    val forceRefresh: Boolean = false
)
