/*
 * Hosts the authentication navigation graph and, on first creation only, picks its start
 * destination from the StartMode passed as navigation arguments: LOGIN opens the login screen and
 * CREATE_ACCOUNT opens the account-creation landing screen.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.annotation.Keep
import androidx.navigation.navArgs
import androidx.navigation.findNavController
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.yogaroom.R

class AuthenticationActivity : BmaAppCompatActivity() {

    val args by navArgs<AuthenticationActivityArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_authentication)

        // Skipped on recreation, because reassigning the graph would reset the back stack that the
        // system has restored.
        if (savedInstanceState == null) {
            val navController = findNavController(R.id.authenticationHostFragment)
            val navGraph = navController.graph
            when (args.startMode) {
                StartMode.LOGIN -> navGraph.startDestination = R.id.loginFragment
                StartMode.CREATE_ACCOUNT -> navGraph.startDestination = R.id.createAccountLandingFragment
            }
            navController.graph = navGraph
        }
    }

    @Keep
    enum class StartMode {
        LOGIN,
        CREATE_ACCOUNT,
    }
}
