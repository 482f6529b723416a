/*
 * Holds one video entity and derives every displayed field from it through Transformations.map, so
 * a single setVideo call refreshes the title, difficulty, description, thumbnail, subtitle and
 * duration together. play reads the stored entity and sends its id as a one-shot event for the
 * screen to consume.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.video.model.VideoEntity
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.yogaroom.R

class NextVisitStateViewModel : ViewModel() {

    private val video = MutableLiveData<VideoEntity>()
    private val playRequest = SingleLiveEvent<String>()
    val playEvent: LiveData<String> = playRequest
    val title: LiveData<String> = Transformations.map(video) { it.title }
    val difficultyName: LiveData<String> = Transformations.map(video) { it.difficulty.name }
    /**
     * The difficulty key becomes a theme attribute id, or 0 for any key outside the four listed.
     */
    val difficultyAttr: LiveData<Int> = Transformations.map(video) { difficultyAttrId(it.difficulty.key) }
    val description: LiveData<String> = Transformations.map(video) { it.description }
    val thumbnailUrl: LiveData<String?> = Transformations.map(video) { it.thumbnailUrl }

    // Non-blank instructor and category joined with a bullet separator
    val subtitle: LiveData<String> = Transformations.map(video) { entity ->
        listOf(entity.instructor, entity.category.name)
            .filterNot { it.isBlank() }
            .joinToString(" \u2022 ")
    }
    /**
     * Seconds are rendered as clock text, for example 90 becomes 01:30 and 3725 becomes 1:02:05.
     */
    val duration: LiveData<String> = Transformations.map(video) { DateUtils.formatElapsedTime(it.durationSeconds) }

    private fun difficultyAttrId(difficultyId: String) : Int {
        return when(difficultyId) {
            "beginner" -> R.attr.videoDifficultyBeginner
            "all_levels" -> R.attr.videoDifficultyAllLevels
            "intermediate" -> R.attr.videoDifficultyIntermediate
            "advanced" -> R.attr.videoDifficultyAdvanced
            else -> 0
        }
    }

    fun setVideo(entity: VideoEntity) {
        // postValue applies the entity later, so calling play right after this may still read the
        // previous video.
        video.postValue(entity)
    }

    fun play() {
        // If no video has been set yet, the event carries a null id.
        playRequest.postValue(video.value?.id)
    }
}
