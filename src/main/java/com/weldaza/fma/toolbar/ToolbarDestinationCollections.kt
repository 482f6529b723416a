package com.weldaza.fma.toolbar

import androidx.navigation.NavController

/**
 * The destinations a toolbar shows no up button on: the start destination of the controller's graph.
 */
object ToolbarDestinationCollections {
    /**
     * Read from the current graph on each call; every other destination shows an up button.
     */
    fun getTopLevelDestinationsForNavController(navController: NavController): Set<Int> =
        setOf(navController.graph.startDestination)
}
