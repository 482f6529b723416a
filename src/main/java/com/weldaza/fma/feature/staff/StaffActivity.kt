/*
 * Hosts the staff screens by attaching the staff navigation graph to the layout's nav host.
 */
package com.weldaza.fma.feature.staff

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.yogaroom.R

class StaffActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_staff)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.staffNavHostFragment) as NavHostFragment
        val navController = navHostFragment.navController
        // The launching intent's extras become the start destination's arguments; this must follow
        // setContentView so the nav host fragment exists.
        navController.setGraph(R.navigation.staff_nav, intent.extras)
    }
}
