/*
 * Finds the first difficulty with the given key; a null collection or no match gives null.
 */
package app.video.model

fun Collection<Difficulty>?.findDifficultyByKey(key: String?) = this?.firstOrNull { it.key == key }
