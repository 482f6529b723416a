/*
 * Gson model holding a source media duration in seconds, null when absent.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class SourceMediaInfo(
    @SerializedName("durationSeconds")
    val durationSeconds: Long?
)
