/*
 * Adds a flow of the current, possibly null token to the base storage.
 */
package com.weldaza.fma.auth.token.cache

import auth.token.param.TokenStorage as BaseTokenStorage
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow

interface TokenStorage : BaseTokenStorage {
    fun getTokenFlow(): Flow<AccessToken?>
}
