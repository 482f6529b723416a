/*
 * A category with an id, name and description. Any and Unknown are fixed singletons with ids "ANY"
 * and "unknown", while NamedCategory carries its own values, and its data-class equality uses only
 * the underscored fields.
 */
package app.video.model

sealed class CategoryEntity(id: String, name: String, description: String) {
    val id: String = id

    val name: String = name

    val description: String = description

    data class NamedCategory(
        val _id: String,
        val _name: String,
        val _desc: String
    ) : CategoryEntity(_id, _name, _desc)

    object Any : CategoryEntity("ANY", "", "")
    object Unknown : CategoryEntity("unknown", "", "")
}
