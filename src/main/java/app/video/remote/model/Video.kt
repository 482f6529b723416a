/*
 * Gson model of one video. It holds an id, created and last modified dates, a popularity number,
 * and nested supplied metadata, pipeline metadata and source media blocks. Every field is
 * nullable, so a missing key reads as null.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Video(
    @SerializedName("id")
    val id: String?,
    @SerializedName("created")
    val created: Date?,
    @SerializedName("lastModified")
    val lastModified: Date?,
    @SerializedName("popularity")
    val popularity: Int?,
    @SerializedName("userSuppliedMetaData")
    val userSuppliedMetaData: UserSuppliedMetaData?,
    @SerializedName("pipelineGeneratedMetaData")
    val pipelineGeneratedMetaData: VideoMetadata?,
    @SerializedName("sourceMediaInfo")
    val sourceMediaInfo: SourceMediaInfo?
)
