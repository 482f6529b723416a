/*
 * Use case that ignores its Unit input and returns a fixed version code.
 */
package com.weldaza.fma.domain.version

import com.weldaza.fma.domain.model.UseCase

class AppVersionCode : UseCase<Unit, Long> {
    override fun invoke(params: Unit): Long = 520600L
}
