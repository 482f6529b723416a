package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.LiabilityWaiver
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.ProfileField

/** A site's profile configuration: its liability waiver, referral types and required client fields. */
interface ProfileConfigurationRepository {
    suspend fun getLiabilityWaiver(siteId: Int): LiabilityWaiver

    suspend fun getReferralTypes(siteId: Int): List<NamedItem>

    /**
     * An empty field list makes every ProfileField flag false.
     */
    suspend fun getRequiredFields(siteId: Int): ProfileField
}
