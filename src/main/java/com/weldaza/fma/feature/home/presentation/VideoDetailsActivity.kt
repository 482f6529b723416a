/*
 * Shows video details in a standalone activity: it rebuilds the video detail arguments nested in
 * its launch arguments, turns on playback that continues off screen, and starts the video details
 * navigation graph in the layout's NavHostFragment with the result.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.weldaza.fma.databinding.ActivityVideoDetailsBinding
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.video.VideoDetailArgs
import com.weldaza.yogaroom.R

class VideoDetailsActivity : BmaAppCompatActivity() {
    private val args by navArgs<VideoDetailsArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityVideoDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        val in_args = VideoDetailArgs.fromBundle(args.bundle)
        val out_args = in_args.copy(continuePlaybackWhenOffScreen = true)
        navController.setGraph(R.navigation.video_details_nav, out_args.toBundle())
    }
}
