/*
 * Chooses the live stream icon when the button label is the join-live-stream string, and null for
 * any other or null label.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.yogaroom.R

internal class LiveStreamIconObserver(
    private val liveData: MediatorLiveData<Int?>
) : Observer<Int?> {

    override fun onChanged(buttonLabels: Int?) {
        liveData.value =
            if (buttonLabels == R.string.action_join_live_stream) R.drawable.ic_live_stream else null
    }
}
