/*
 * Supplies the signed-in user from a local cache or from the network and keeps the user held by
 * mbAuthWrapper in step with whatever is returned. Suspend reads go through getUserSuspend and
 * reactive reads through getUser; both pick cache, network or cache-then-network by the
 * AuthorizationRequest variant. Network fetches run through getUserFromNetworkSuspend, which wraps
 * a callback API in a coroutine, sets the wrapper's user and can save to the cache. Coalescing
 * support comes from the delegated coalescenceOwner.
 */
package com.weldaza.fma.repository

import android.net.Uri
import com.weldaza.fma.api.CoalescenceOwner
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CachedUserService
import com.weldaza.fma.core.data.cache.entity.CachedUser
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.cache.asCacheFlow
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.visits.data.remote.RemoteUserService
import com.weldaza.fma.core.data.remote.mapping.userToProfile as toUser
import com.weldaza.fma.core.data.remote.mapper.toUser2
import com.weldaza.fma.classes.service.ProfileModel
import com.weldaza.fma.client.params.VerificationLinkRequest
import com.weldaza.fma.core.visit.User2
import com.weldaza.fma.core.domain.mapper.toUser2
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.UserRepository
import com.galrelor.data.services.MBAuthWrapper
import com.galrelor.data.services.network.UserApi
import com.galrelor.domain.User
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.suspendCancellableCoroutine

class UserRepositoryImpl(
    private val remoteConnectUserService: UserApi,
    private val remoteUserService: RemoteUserService,
    private val retrofitUserService: ProfileModel,
    private val cachedUserService: CachedUserService,
    private val environmentManager: EnvironmentManager,
    private val mbAuthWrapper: MBAuthWrapper,
    coalescenceOwner: CoalescenceOwner
) : UserRepository, CoalescenceOwner by coalescenceOwner {

    /**
     * Converts the cache flow to a flow that emits a [CacheResult]
     */
    private val cachedUserFlow: Flow<CacheResult<out CachedUser>>
        get() = cachedUserService.observeUser().asCacheFlow()

    /**
     * The flow is cold, so the verification request is sent only when it is collected, and Unit is
     * emitted only after the request returns without throwing.
     */
    override fun observeSession(params: VerificationLinkRequest): Flow<Unit> = flow {
        remoteUserService.requestVerificationLink(params.userId, params.siteId)
        emit(Unit)
    }

    /**
     * A new Uri is parsed from the current auth endpoint on every read, with the forgotpassword
     * path segment appended.
     */
    override val uri: Uri
        get() = Uri.parse(environmentManager.getEndpoint().auth)
            .buildUpon()
            .appendPath("forgotpassword")
            .build()

    override val photoUri: Uri
        get() = Uri.parse("https://account.galrelor.com/")

    /**
     * Fetches the user from the network.
     * @param skipUpdatingCache if true, the internal cache will not be updated
     */
    internal fun getUserFromNetwork(skipUpdatingCache: Boolean = false): Flow<User2> = flow {
        // Each collection of this flow starts a fresh network fetch.
        emit(getUserFromNetworkSuspend(skipUpdatingCache))
    }

    override suspend fun getUserSuspend(
        request: AuthorizationRequest?
    ) = when (request) {
        is AuthorizationRequest.NetworkWithRefreshQuery ->
            getUserFromNetworkSuspend(request.skipCache)

        is AuthorizationRequest.LiveSource -> getUserFromNetworkSuspend()
        // CacheSource never reaches the network: a miss gives null, and an expired entry is
        // cleared before null is returned.
        AuthorizationRequest.CacheSource -> when (val user = getUserFromCacheSuspend()) {
            is CacheResult.Success -> user.value.toUser2()
            CacheResult.CacheResultMiss -> null
            CacheResult.CacheResultExpired -> {
                cachedUserService.clear()
                null
            }
        }

        // With no request, the cache is tried first, and the network is used on a miss or after an
        // expired entry is cleared.
        null -> when (val user = getUserFromCacheSuspend()) {
            is CacheResult.Success -> user.value.toUser2()
            CacheResult.CacheResultMiss -> getUserFromNetworkSuspend()
            CacheResult.CacheResultExpired -> {
                cachedUserService.clear()
                getUserFromNetworkSuspend()
            }
        }
    }.also {
        // Whatever the branch produced, the wrapper is reset when the result is null or its id
        // differs, e.g. wrapper id 5 and result id 7 gives clearUser then setUser of the mapped
        // user.
        val currentId = mbAuthWrapper.getUserId()
        // check if the current user has been modified
        if (it == null || currentId != it.id.toInt()) {
            mbAuthWrapper.clearUser()
            mbAuthWrapper.setUser(it?.toUser())
        }
    }

    internal suspend fun getUserFromCacheSuspend(): CacheResult<out CachedUser> =
        cachedUserService.getCacheEntry().toCacheResult()

    internal suspend fun getUserFromNetworkSuspend(skipUpdatingCache: Boolean = false): User2 =
        withCoalescingProxy(Unit, User2::class.java, "Untagged", null) {
            // The coroutine is resumed by the listeners handed to getUserProfile, and checkNotNull
            // throws IllegalStateException if they deliver a null user.
            val user = checkNotNull(suspendCancellableCoroutine<User?> { continuation ->
                remoteConnectUserService.getUserProfile(
                    UserResponseListener<User>(continuation),
                    UserErrorListener(continuation)
                )
            })
            mbAuthWrapper.setUser(user)
            // Passing skipUpdatingCache leaves the stored entry unchanged, so later cache reads
            // may still return the older user.
            if (!skipUpdatingCache) {
                cachedUserService.saveUser(user.toUser2())
            }
            user.toUser2()
        }

    override fun getUser(request: AuthorizationRequest?): Flow<User2> {
        return when (request) {
            is AuthorizationRequest.NetworkWithRefreshQuery ->
                getUserFromNetwork(skipUpdatingCache = request.skipCache)

            is AuthorizationRequest.LiveSource -> getUserFromNetwork()
            AuthorizationRequest.CacheSource -> UserCachedFlow(cachedUserFlow)

            // transformLatest cancels work for an earlier cache emission as soon as a newer one
            // arrives.
            null -> cachedUserFlow.transformLatest(UserFlatMapCollector(this))
        }.onEach { user ->
            if (mbAuthWrapper.getUserId() != user.id.toInt()) {
                mbAuthWrapper.clearUser()
                mbAuthWrapper.setUser(user.toUser())
            }
        }
    }

    override suspend fun updateUser(user: User) {
        // The wrapper is updated only after updateProfile returns, and the cache is not written
        // here.
        retrofitUserService.updateProfile(user.id, user)
        mbAuthWrapper.setUser(user)
    }

    /**
     * Both the wrapper's user and the cached entry are cleared.
     */
    override suspend fun clearUser() {
        mbAuthWrapper.clearUser()
        cachedUserService.clear()
    }
}
