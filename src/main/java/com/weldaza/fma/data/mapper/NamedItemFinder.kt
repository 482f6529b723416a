/*
 * Returns the first exact name match. A null name or no match gives null.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.NamedItem

internal fun List<NamedItem>.findByName(name: String?): NamedItem? {
    return name?.let {
        return this.firstOrNull { it.name == name }
    }
}
