package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.yogaroom.R

/**
 * Shows the live stream icon only while the action label is "join live stream".
 */
internal class LiveStreamIconObserver(
    private val iconData: MediatorLiveData<Int?>
) : Observer<Int> {
    /**
     * Any other label, including null, clears the icon.
     */
    override fun onChanged(actionId: Int?) {
        iconData.value =
            if (actionId == R.string.action_join_live_stream) R.drawable.ic_live_stream else null
    }
}
