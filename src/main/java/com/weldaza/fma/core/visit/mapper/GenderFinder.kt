package com.weldaza.fma.core.visit.mapper

import com.weldaza.fma.core.visit.Gender

/** Finds a client's gender among a site's gender options. */
object GenderFinder {
    /**
     * Case-insensitive match; the first option wins on duplicates, and null means none matched.
     */
    fun findGender(options: List<Gender>, code: String): Gender? = options.firstOrNull { it.code.equals(code, true) }
}
