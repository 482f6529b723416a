/*
 * Inflates the screen layout and places a location picker fragment in its container.
 */
package com.weldaza.fma.views

import android.os.Bundle
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.location.LocationPickerFragment
import com.weldaza.yogaroom.R

/**
 * Lets the user choose a location when none is selected yet.
 */
class InitLocationActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init_location)
        // The picker is added only on a first start, because after recreation the fragment manager
        // restores the existing picker and adding it again would throw its state away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.locationPickerContainer, LocationPickerFragment())
                .commit()
        }
    }
}
