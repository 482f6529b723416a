/*
 * Converts between the legacy LiveEdit model and FitmetrixEntity in both directions.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.LiveEdit
import com.weldaza.fma.core.visit.FitmetrixEntity

/**
 * Returns None when the feature is disabled or the input is null, even if data exists. A missing
 * code or url becomes an empty string.
 */
fun LiveEdit?.toDomain(enabled: Boolean): FitmetrixEntity {
    return if (enabled && this != null) {
        FitmetrixEntity.FitmetrixEntityItem(
            code = code.orEmpty(),
            url = url.orEmpty()
        )
    } else {
        FitmetrixEntity.None
    }
}

/**
 * The auth0Key is not held by FitmetrixEntity, so it is always null here.
 */
fun FitmetrixEntity.toLegacy(): LiveEdit? {
    return when (this) {
        FitmetrixEntity.None -> null
        is FitmetrixEntity.FitmetrixEntityItem -> {
            LiveEdit(
                code = code,
                url = url,
                auth0Key = null
            )
        }
    }
}
