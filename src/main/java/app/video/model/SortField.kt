/*
 * Lists the fields a video listing can be sorted on, each paired with a Boolean in sort orders.
 */
package app.video.model

enum class SortField {
    CREATED, MODIFIED, POPULARITY
}
