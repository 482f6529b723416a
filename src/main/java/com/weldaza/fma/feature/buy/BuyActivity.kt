/*
 * Hosts the purchase navigation graph. On first creation with extras, it picks the start
 * destination from the useSoapVersion flag and passes all the extras to that destination as
 * arguments.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import androidx.navigation.findNavController
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.yogaroom.R

class BuyActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_buy)

        // Skipped on recreation, so the restored navigation state is not reset to the start
        // destination.
        if (savedInstanceState == null) {
            intent.extras?.let { extras ->
                val navController = findNavController(R.id.posCategoriesFragment)
                val graph = navController.graph
                if (extras.getBoolean("useSoapVersion")) {
                    graph.setStartDestination(R.id.buyServicesFragmentSoap)
                } else {
                    graph.setStartDestination(R.id.buyServicesFragmentPos)
                }
                navController.setGraph(graph, extras)
            }
        }
    }
}
