/*
 * Declares suspend calls that fetch one site's profile configuration by integer site id: liability
 * waiver, referral types and required client fields.
 */
package com.weldaza.fma.visits.data.remote

import com.weldaza.fma.core.visit.LiabilityWaiver
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.ProfileField

/** A site's profile configuration from the servers. */
interface RemoteProfileService {
    suspend fun getLiabilityWaiver(siteId: Int): LiabilityWaiver

    suspend fun getReferralTypes(siteId: Int): List<NamedItem>

    suspend fun getRequiredFields(siteId: Int): ProfileField
}
