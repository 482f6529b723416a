/*
 * Keeps three in-memory maps keyed by site id: liability waivers, referral types and required
 * fields. Each map is read and written independently. Nothing expires, and entries last only as
 * long as this instance.
 */
package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.visit.LiabilityWaiver
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.ProfileField

/** In-memory cache of the sites' profile configuration, by site id. */
class ProfileConfigurationCache {
    private val liabilityWaivers = mutableMapOf<Int, LiabilityWaiver>()
    private val referralTypes = mutableMapOf<Int, List<NamedItem>>()
    private val requiredFields = mutableMapOf<Int, ProfileField>()

    /**
     * Returns null until a waiver has been saved for that site. The other getters behave the same
     * way.
     */
    fun getLiabilityWaiver(siteId: Int): LiabilityWaiver? = liabilityWaivers[siteId]

    /**
     * Saving again for the same site overwrites the earlier value. The other setters behave the
     * same way.
     */
    fun saveLiabilityWaiver(siteId: Int, liabilityWaiver: LiabilityWaiver) {
        liabilityWaivers[siteId] = liabilityWaiver
    }

    fun getReferralTypes(siteId: Int): List<NamedItem>? = referralTypes[siteId]

    fun saveReferralTypes(siteId: Int, types: List<NamedItem>) {
        referralTypes[siteId] = types
    }

    fun getRequiredFields(siteId: Int): ProfileField? = requiredFields[siteId]

    fun saveRequiredFields(siteId: Int, fields: ProfileField) {
        requiredFields[siteId] = fields
    }
}
