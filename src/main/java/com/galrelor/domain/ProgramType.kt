package com.galrelor.domain

/**
 * The kind of program a class, visit or service category belongs to.
 */
enum class ProgramType {
    /**
     * Declaration order sets the ordinals. fromString matches by name, so renaming a constant
     * changes what it parses.
     */
    CLASS,
    ENROLLMENT,
    APPOINTMENT,
    ARRIVAL,
    RESOURCE,
    OTHER;

    companion object {
        /** The program type of [value] (its name in any case), [OTHER] when it names none. */
        @JvmStatic
        fun fromString(value: String?): ProgramType =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: OTHER
    }
}
