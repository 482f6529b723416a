/*
 * Subclasses get a localized base context, report start and stop to the New Relic
 * ApplicationStateMonitor, and register themselves with TokenRequestManager while started; onStart
 * also passes the class's simple name to AnalyticsTracker as the interaction name.
 */
package com.weldaza.fma.feature.common.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.fma.support.AnalyticsTracker
import com.weldaza.fma.theme.localizedContext
import com.galrelor.data.services.network.TokenRequestManager
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

/**
 * Base activity that applies the localized context and registers itself
 * as the current activity while it is started.
 */
@Instrumented
abstract class BmaAppCompatActivity : AppCompatActivity(), TraceFieldInterface {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.localizedContext())
    }

    override fun onStart() {
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()
        TokenRequestManager.setCurrentActivity(this)
        AnalyticsTracker.setInteractionName(javaClass.simpleName)
    }

    override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        super.onStop()
        // Clearing only when this activity is still the registered one keeps a newer activity,
        // whose onStart can run before this onStop, from being unregistered.
        if (TokenRequestManager.getCurrentActivity() === this) {
            TokenRequestManager.setCurrentActivity(null)
        }
    }

    /**
     * Any Trace passed here is discarded.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }
}
