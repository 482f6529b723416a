/*
 * Wraps AutofillManager callbacks in a cold Flow: each collector registers its own
 * AutofillEventCallback, receives event-to-view pairs, and unregisters the callback when
 * collection ends.
 */
package com.weldaza.fma.autofill

import android.content.Context
import android.os.Build
import android.view.View
import android.view.autofill.AutofillManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@RequiresApi(Build.VERSION_CODES.O)
fun autoFillEventFlow(context: Context): Flow<Pair<Int, View>> {
    return callbackFlow<Pair<Int, View>> {
        // This may return null; then no callback is registered and the flow emits nothing until it
        // is cancelled.
        val autofillManager = ContextCompat.getSystemService(context, AutofillManager::class.java)
        val callback = AutofillEventCallback(this)
        autofillManager?.registerCallback(callback)
        awaitClose { autofillManager?.unregisterCallback(callback) }
    }
}
