/*
 * Use case that returns a fixed dotted version number, ignoring its input.
 */
package com.weldaza.fma.domain.version

import com.weldaza.fma.domain.model.UseCase

class AppVersionNumber : UseCase<Unit, String> {
    override fun invoke(params: Unit): String = "5.2.6"
}
