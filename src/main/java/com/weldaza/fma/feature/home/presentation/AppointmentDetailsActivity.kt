/*
 * Shows appointment details in a standalone activity: it unwraps the fragment arguments nested in
 * its own launch arguments, forces the book-now button hidden, and starts the appointment details
 * navigation graph in the layout's NavHostFragment with them.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.weldaza.fma.databinding.AppointmentDetailsBinding
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.views.fragments.AppointmentDetailFragmentArgs
import com.weldaza.yogaroom.R

class AppointmentDetailsActivity : BmaAppCompatActivity() {
    private val args by navArgs<AppointmentDetailsArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AppointmentDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The layout must be set first, because the NavHostFragment is created by inflating it.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        val in_args = AppointmentDetailFragmentArgs.fromBundle(args.bundle)
        // copy keeps every other argument as it arrived.
        val start_args = in_args.copy(hideBookNowButton = true)
        navController.setGraph(R.navigation.appointment_details_nav, start_args.toBundle())
    }
}
