/*
 * Carries paging fields plus category and difficulty ids, which may be null.
 */
package app.cache.request

data class RemoteVideoRequestParams(
    val studioId: Long,
    val pageSize: Int,
    val offset: Int,
    val categoryId: String?,
    val difficultyId: String?
)
