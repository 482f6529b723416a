/*
 * Forwards each autofill event from AutofillManager into a coroutine producer as an event-to-view
 * pair.
 */
package com.weldaza.fma.autofill

import android.view.View
import android.view.autofill.AutofillManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.sendBlocking
import timber.log.Timber

class AutofillEventCallback(private val scope: ProducerScope<Pair<Int, View>>) : AutofillManager.AutofillCallback() {
    override fun onAutofillEvent(view: View, event: Int) {
        super.onAutofillEvent(view, event)
        try {
            scope.sendBlocking(event to view)
        } catch (e: Throwable) {
            // Sending throws once the channel is closed; the event is then logged and dropped, not
            // rethrown.
            Timber.e(e, "Error sending auto-fill event. Ignoring...")
        }
    }
}
