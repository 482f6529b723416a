/*
 * Bundles an Int site id and location id into one value-compared parameter object.
 */
package com.weldaza.fma.feature.navigation.params

data class GetMasterLocationIdParam(val siteId: Int, val locationId: Int)
