/*
 * Opens class details in their own activity: the class detail fragment arguments nested in the
 * launch arguments are rebuilt, copied with the book-now button hidden, and passed as start
 * arguments to the class details navigation graph in the layout's NavHostFragment.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.weldaza.fma.databinding.ClassDetailsBinding
import com.weldaza.fma.feature.book.ClassDetailFragmentArgs
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.yogaroom.R

class ClassDetailsActivity : BmaAppCompatActivity() {
    private val args by navArgs<ClassDetailsArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ClassDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        val in_args = ClassDetailFragmentArgs.fromBundle(args.bundle)
        // Only hideBookNowButton changes; all other arguments pass through unchanged.
        val out_args = in_args.copy(hideBookNowButton = true)
        navController.setGraph(R.navigation.class_details_nav, out_args.toBundle())
    }
}
