/*
 * Hosts the bottom-tab screen. onCreate builds the navigation graph with a start tab chosen from
 * the launch extras and rebuilds the tab menu whenever the view model publishes a non-null tab
 * list. onPostCreate then ties the tab bar's visibility to a second view model, shows the privacy
 * policy dialog until it is dismissed, and follows a URI passed in the extras. The companion start
 * method is what packs that URI into the extras.
 */
package com.weldaza.fma.feature.navigation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.weldaza.fma.databinding.BottomNavigationBinding as ActivityBottomNavigationBinding
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.support.NavigationHelper
import com.weldaza.fma.support.PrivacyPolicyPrefs.isPrivacyPolicyDismissed
import com.weldaza.fma.views.fragments.dialogs.PrivacyPolicyDialog
import com.weldaza.yogaroom.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BottomNavigationActivity : BmaAppCompatActivity() {
    private val navigationViewModel: BottomNavigationViewModel by viewModel()
    private val visibilityViewModel: NavigationBarController by viewModel()

    private lateinit var binding: ActivityBottomNavigationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBottomNavigationBinding.inflate(layoutInflater)
        // A missing extra and a missing extras bundle both give false, which makes the booking tab
        // the start destination.
        val homeEnabled = intent.extras?.getBoolean("home_enabled") ?: false


        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.bottom_nav)
        // The start destination has to be set before setGraph below, because setting the graph
        // navigates to its start destination.
        navGraph.setStartDestination(if (homeEnabled) R.id.home_nav else R.id.book_nav)

        // The start tab gets the launch extras, a visit to check in to among them.
        navController.setGraph(navGraph, intent.extras)

        // Collection runs in the activity's lifecycle scope, and each new tab list replaces the
        // whole menu.
        lifecycleScope.launch {
            navigationViewModel.primaryTabs.collect { tabs ->
                tabs?.let {
                    binding.bottomNavigation.apply {
                        // Clearing first keeps items from an earlier emission from staying in the
                        // menu alongside the new ones.
                        menu.clear()
                        tabs.forEach { item ->
                            menu.add(Menu.NONE, item.id, Menu.NONE, item.titleRes)
                                .setIcon(item.iconRes)
                        }
                        // This is rebound after every rebuild so the new menu item ids are matched
                        // to graph destinations of the same id.
                        setupWithNavController(navController)
                        // Reselecting a tab does nothing
                        setOnNavigationItemReselectedListener { }
                    }
                }
            }
        }

        setContentView(binding.root)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Observed with the activity as owner, so updates stop once it is destroyed; GONE lets the
        // hidden bar give up its space.
        visibilityViewModel.bottomNavigationVisible.observe(this, Observer { showTabs ->
            binding.bottomNavigation.visibility = if (showTabs) View.VISIBLE else View.GONE
        })

        // After a configuration change the fragment manager restores a showing dialog under this
        // tag, so this lookup keeps a second copy from being shown.
        val privacyPolicyFragment =
            supportFragmentManager.findFragmentByTag("privacy_policy_tag") as DialogFragment?
        if (!isPrivacyPolicyDismissed(this) && privacyPolicyFragment == null) {
            PrivacyPolicyDialog().apply {
                show(
                    supportFragmentManager,
                    "privacy_policy_tag"
                )
            }
        }

        // The URI is routed through the graph's deep links on top of the start tab already set up
        // in onCreate.
        if (intent.hasExtra("uri_argument")) {
            // Extract the URI
            val uri = intent.extras?.getParcelable<Uri>("uri_argument")

            // Navigate to the URI
            if (uri != null) {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                val navController = navHostFragment.navController
                navController.navigate(uri)
            }
        }
    }


    companion object {

        /**
         * The bundle built here holds only the URI and no home_enabled value, so onCreate reads
         * that flag as false unless something else adds it.
         */
        fun start(context: Context, uri: Uri) {
            val extras = Bundle().apply {
                putParcelable("uri_argument", uri)
            }
            NavigationHelper.startBottomNavigation(context, extras)
        }

    }

}
