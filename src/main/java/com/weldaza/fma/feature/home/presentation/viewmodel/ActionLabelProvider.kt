/*
 * Maps five shared nullable flags to a label resource id on every call. It reads them fresh each
 * time, so other holders of the same references can change the result between calls.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.yogaroom.R
import java.util.concurrent.atomic.AtomicReference

/**
 * Picks the string resource for the next visit action button from the current flags.
 */
internal class ActionLabelProvider(
    private val primaryActionActive: AtomicReference<Boolean?>,
    private val isClass: AtomicReference<Boolean?>,
    private val isLiveStream: AtomicReference<Boolean?>,
    private val checkedIn: AtomicReference<Boolean?>,
    private val checkInWindowActive: AtomicReference<Boolean?>
) : () -> Int {

    override fun invoke(): Int {
        return when {
            // Order decides ties: an active primary action beats everything, and a live stream
            // beats check-in. A null flag counts as false, so with isClass unset the label falls
            // through to view details.
            primaryActionActive.get() == true -> R.string.empty_message
            isClass.get() == true && isLiveStream.get() == true -> R.string.action_join_live_stream
            isClass.get() == true && checkedIn.get() != true && checkInWindowActive.get() == true -> R.string.class_check_in
            else -> R.string.view_details
        }
    }
}
