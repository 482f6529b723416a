/*
 * Holds one video's metadata, playback and thumbnail links, frame geometry, instructor, category
 * and difficulty in read-only properties. Equality, hashing and the string form are written out by
 * hand, and each covers all seventeen properties. Any property added must therefore be added to
 * all three, so that equal objects keep hashing alike.
 */
package app.video.model

import java.util.Date

class VideoEntity(
    val id: String,
    val studioId: Long,
    val title: String,
    val description: String,
    val created: Date,
    val lastModified: Date,
    val popularity: Int,
    val durationSeconds: Long,
    val playbackUrl: String,
    val thumbnailUrl: String?,
    val rotation: String,
    val width: Int,
    val height: Int,
    val aspectRatio: Float,
    val instructor: String,
    val category: CategoryEntity,
    val difficulty: Difficulty
) {

    /**
     * Compares every property. Date equality compares millisecond instants. Difficulty equality is
     * by identity for Default and Unknown, and by name for the four data-class levels.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoEntity) return false

        if (id != other.id) return false
        if (studioId != other.studioId) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (created != other.created) return false
        if (lastModified != other.lastModified) return false
        if (popularity != other.popularity) return false
        if (durationSeconds != other.durationSeconds) return false
        if (playbackUrl != other.playbackUrl) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (rotation != other.rotation) return false
        if (width != other.width) return false
        if (height != other.height) return false
        // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f. This
        // matches Float.hashCode below, whereas plain == on floats would not.
        if (aspectRatio.compareTo(other.aspectRatio) != 0) return false
        if (instructor != other.instructor) return false
        if (category != other.category) return false
        return difficulty == other.difficulty
    }

    /**
     * Uses the usual 31-multiplier fold: Int properties are added directly, a null thumbnailUrl
     * contributes 0, and overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + studioId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + popularity
        result = 31 * result + durationSeconds.hashCode()
        result = 31 * result + playbackUrl.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + rotation.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + aspectRatio.hashCode()
        result = 31 * result + instructor.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + difficulty.hashCode()
        return result
    }

    /**
     * Includes every property, so the full description and both links appear wherever the object
     * is logged.
     */
    override fun toString(): String {
        return "VideoEntity(id=$id, studioId=$studioId, title=$title, description=$description, " +
                "created=$created, lastModified=$lastModified, popularity=$popularity, " +
                "durationSeconds=$durationSeconds, playbackUrl=$playbackUrl, thumbnailUrl=$thumbnailUrl, " +
                "rotation=$rotation, width=$width, height=$height, aspectRatio=$aspectRatio, " +
                "instructor=$instructor, category=$category, difficulty=$difficulty)"
    }
}
