package com.weldaza.fma.auth.token.cache

import shared.mobile.auth.token.data.cache.storage.param.TokenStorage as BaseTokenStorage
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow

interface TokenStorage : BaseTokenStorage {
    fun getTokenFlow(): Flow<AccessToken?>
}
