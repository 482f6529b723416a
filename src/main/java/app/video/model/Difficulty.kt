/*
 * Models a video's difficulty as a closed set: two fixed objects with preset keys and names, and
 * four data classes whose key is fixed while the display name is supplied.
 */
package app.video.model

sealed class Difficulty(open val key: String, open val name: String) {

    object Unknown : Difficulty(key = "unknown", name = "No Difficulty")
    object Default : Difficulty(key = "default", name = "Default")
    data class AllLevels(override val name: String) : Difficulty(key = "all_levels", name = name)
    data class Beginner(override val name: String) : Difficulty(key = "beginner", name = name)
    data class Advanced(override val name: String) : Difficulty(key = "advanced", name = name)
    data class Intermediate(override val name: String) : Difficulty(key = "intermediate", name = name)

    companion object {
        /**
         * Null or unmatched keys, including "unknown", yield Default, never Unknown; a null name
         * becomes "No Difficulty", so create("beginner", null) gives Beginner("No Difficulty").
         */
        fun create(key: String?, name: String?) =
            when (key) {
                "all_levels" -> AllLevels(name ?: "No Difficulty")
                "beginner" -> Beginner(name ?: "No Difficulty")
                "advanced" -> Advanced(name ?: "No Difficulty")
                "intermediate" -> Intermediate(name ?: "No Difficulty")
                else -> Default
            }
    }
}
