/*
 * Returns one staff member for a staff id and site, choosing between a cache held through StaffDao
 * and a remote service according to the AuthorizationRequest. fetchStaff dispatches on the
 * request. getStaffFromCache sorts a stored row into valid, expired or missing.
 * getStaffFromNetwork loads from the remote list call, maps the response to the domain type and
 * may write it back to the cache.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.StaffDao
import com.weldaza.fma.core.data.cache.entity.CachedGenderOptionValidator
import com.weldaza.fma.core.data.cache.entity.CachedStaff
import com.weldaza.fma.core.data.cache.exception.CacheException
import com.weldaza.fma.core.data.cache.mapper.CacheKeys
import com.weldaza.fma.visits.data.remote.ClassModel
import com.weldaza.fma.core.visit.failure.ApiException
import com.weldaza.fma.mapping.StaffDomainMapper
import com.weldaza.fma.core.visit.Staff2 as Staff
import com.weldaza.fma.core.domain.mapper.StaffCacheMapper
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.StaffRepository

class StaffRepositoryImpl(
    private val remoteStaffService: ClassModel,
    private val cacheStaffService: StaffDao
) : StaffRepository {


    override suspend fun fetchStaff(
        staffId: Long,
        siteId: String,
        authorizationRequest: AuthorizationRequest?
    ): Staff {
        return when (authorizationRequest) {
            // Cache-only: an expired entry is treated like a miss here, so both raise
            // CacheException and the network is never reached.
            AuthorizationRequest.CacheSource -> {
                val cacheResult = getStaffFromCache(staffId = staffId, siteId = siteId)
                if (cacheResult is CacheResult.Success) {
                    StaffCacheMapper.toStaff(cacheResult.value)
                } else {
                    throw CacheException("Staff not found in cache")
                }
            }

            is AuthorizationRequest.NetworkWithRefreshQuery -> {
                getStaffFromNetwork(
                    staffId = staffId,
                    siteId = siteId,
                    refresh = authorizationRequest.skipCache
                )
            }

            is AuthorizationRequest.LiveSource -> {
                getStaffFromNetwork(staffId = staffId, siteId = siteId)
            }

            // No source given: use a valid cache entry, otherwise load from the network
            null -> {
                // Both an expired entry and a miss fall through to the network load, which then
                // rewrites the cache.
                val cacheResult = getStaffFromCache(staffId = staffId, siteId = siteId)
                if (cacheResult is CacheResult.Success) {
                    StaffCacheMapper.toStaff(cacheResult.value)
                } else {
                    getStaffFromNetwork(staffId = staffId, siteId = siteId)
                }
            }
        }
    }

    private suspend fun getStaffFromCache(
        staffId: Long,
        siteId: String,
    ): CacheResult<CachedStaff> {
        val cacheResult = cacheStaffService.findStaff(staffId, siteId)
        return if (cacheResult != null) {
            // A found row that CachedGenderOptionValidator reports as expired is not returned,
            // even though its data is present.
            if (CachedGenderOptionValidator.isExpired(cacheResult)) {
                CacheResult.CacheResultExpired
            } else {
                CacheResult.Success(cacheResult)
            }
        } else {
            CacheResult.CacheResultMiss
        }
    }

    private suspend fun getStaffFromNetwork(
        staffId: Long,
        siteId: String,
        refresh: Boolean = false,
    ): Staff {
        // Requests a one-element id list and keeps only the first response; an empty list raises
        // ApiException.
        val staffResponse = remoteStaffService.fetchStaffList(listOf(staffId), siteId).firstOrNull() ?: throw ApiException("Staff not found in remote")
        val staff = StaffDomainMapper.toStaff(staffResponse)
        // The fetched staff is written to the cache unless the refresh flag is set
        if (!refresh) {
            cacheStaffService.upsert(CacheKeys.toCacheKey(staff, siteId))
        }
        return staff
    }
}
