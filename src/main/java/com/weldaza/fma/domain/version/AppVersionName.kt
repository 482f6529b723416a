/*
 * Use case that returns a fixed version name string, ignoring its input.
 */
package com.weldaza.fma.domain.version

import com.weldaza.fma.domain.model.UseCase

class AppVersionName : UseCase<Unit, String> {
    override fun invoke(params: Unit): String = "v5.2.6"
}
