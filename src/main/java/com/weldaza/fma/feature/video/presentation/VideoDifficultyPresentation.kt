/*
 * Models a video's difficulty as shown: four levels carry whatever label and color they are given,
 * while an unknown level has fixed ones.
 */
package com.weldaza.fma.feature.video.presentation

import android.graphics.Color

/**
 * A video's difficulty as shown: its [label] and the [color] of its marker.
 */
sealed class VideoDifficultyPresentation(open val label: String, open val color: Int) {
    data class BeginnerDifficulty(override val label: String, override val color: Int) :
        VideoDifficultyPresentation(label, color)

    data class IntermediateDifficulty(override val label: String, override val color: Int) :
        VideoDifficultyPresentation(label, color)

    data class AdvancedDifficulty(override val label: String, override val color: Int) :
        VideoDifficultyPresentation(label, color)

    data class AllLevelsDifficulty(override val label: String, override val color: Int) :
        VideoDifficultyPresentation(label, color)

    /**
     * Empty label and transparent color, so a video of unknown level shows no readable label and
     * no visible marker.
     */
    object UnknownDifficulty : VideoDifficultyPresentation("", Color.TRANSPARENT)
}
