package com.weldaza.fma.repository

import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Province

/** Orders the regions the server sent by the request's (field, ascending) pairs; `name` is the field known. */
object RegionAssembler {
    /**
     * The JvmName is needed because both overloads erase to assemble(List, List) on the JVM and
     * would clash.
     */
    @JvmName("assembleCountries")
    fun assemble(domains: List<Country>, filters: List<Pair<String, Boolean>>): List<Country> =
        domains.ordered(filters) { it.name }

    @JvmName("assembleProvinces")
    fun assemble(domains: List<Province>, filters: List<Pair<String, Boolean>>): List<Province> =
        domains.ordered(filters) { it.name }

    private fun <T> List<T>.ordered(filters: List<Pair<String, Boolean>>, name: (T) -> String): List<T> =
        when (filters.firstOrNull { it.first == "name" }?.second) {
            true -> sortedBy(name)
            false -> sortedByDescending(name)
            null -> this
        }
}
