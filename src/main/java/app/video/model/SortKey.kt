/*
 * Selects what sortValue compares: the category name for NAME, the count for COUNT.
 */
package app.video.model

enum class SortKey {
    NAME,
    COUNT;
}
