/*
 * Maps a difficulty's key to a presentation subtype that carries the difficulty's name and a theme
 * colour resolved from the given context.
 */
package com.weldaza.fma.feature.video.presentation.f

import android.content.Context
import app.video.model.Difficulty
import com.weldaza.fma.feature.video.presentation.VideoDifficultyPresentation
import com.weldaza.fma.theme.resolveColorAttribute
import com.weldaza.yogaroom.R

internal fun Difficulty.toPresentation(context: Context): VideoDifficultyPresentation {
    // Keys are matched exactly and case-sensitively, so "Beginner" would fall through to the
    // unknown branch.
    return when (key) {
        "beginner" -> {
            VideoDifficultyPresentation.BeginnerDifficulty(
                name,
                context.resolveColorAttribute(R.attr.videoDifficultyBeginner)
            )
        }
        "intermediate" -> {
            VideoDifficultyPresentation.IntermediateDifficulty(
                name,
                context.resolveColorAttribute(R.attr.videoDifficultyIntermediate)
            )
        }
        "advanced" -> {
            VideoDifficultyPresentation.AdvancedDifficulty(
                name,
                context.resolveColorAttribute(R.attr.videoDifficultyAdvanced)
            )
        }
        "all_levels" -> {
            VideoDifficultyPresentation.AllLevelsDifficulty(
                name,
                context.resolveColorAttribute(R.attr.videoDifficultyAllLevels)
            )
        }
        else -> {
            // Any other key yields the unknown singleton, which drops the difficulty's name and
            // resolves no colour.
            VideoDifficultyPresentation.UnknownDifficulty
        }
    }
}
