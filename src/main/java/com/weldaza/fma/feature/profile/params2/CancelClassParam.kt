/*
 * Holds the site id and visit id needed to cancel a class.
 */
package com.weldaza.fma.feature.profile.params2

data class CancelClassParam(val siteId: String, val visitId: Long)
