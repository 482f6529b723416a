package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.ProfileConfigurationCache
import com.weldaza.fma.visits.data.remote.RemoteProfileService
import com.weldaza.fma.core.visit.LiabilityWaiver
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.ProfileField

/**
 * Repository implementation for profile configuration.
 * Follows the pattern: Check cache first -> if miss, fetch from network -> save to cache.
 */
class ProfileConfigurationRepository(
    private val remote: RemoteProfileService,
    private val cache: ProfileConfigurationCache,
) : com.weldaza.fma.data.repository.ProfileConfigurationRepository {

    /**
     * A null from the cache is the only miss. The remote result is saved before it is returned, so
     * if the remote call throws, nothing is cached and the exception reaches the caller.
     */
    override suspend fun getLiabilityWaiver(siteId: Int): LiabilityWaiver {
        // Check cache first
        cache.getLiabilityWaiver(siteId)?.let { return it }

        // Cache miss - fetch from remote service
        return remote.getLiabilityWaiver(siteId).also { liabilityWaiver ->
            // Save to cache
            cache.saveLiabilityWaiver(siteId, liabilityWaiver)
        }
    }

    /**
     * An empty cached list is a hit, not a miss, because only null falls through to the network.
     */
    override suspend fun getReferralTypes(siteId: Int): List<NamedItem> {
        // Check cache first
        cache.getReferralTypes(siteId)?.let { return it }

        // Cache miss - fetch from remote service
        return remote.getReferralTypes(siteId).also { referralTypes ->
            // Save to cache
            cache.saveReferralTypes(siteId, referralTypes)
        }
    }

    /**
     * Entries are keyed by siteId alone, so every caller for a site shares one cached value.
     */
    override suspend fun getRequiredFields(siteId: Int): ProfileField {
        // Check cache first
        cache.getRequiredFields(siteId)?.let { return it }

        // Cache miss - fetch from remote service
        return remote.getRequiredFields(siteId).also { requiredFields ->
            // Save to cache
            cache.saveRequiredFields(siteId, requiredFields)
        }
    }
}
