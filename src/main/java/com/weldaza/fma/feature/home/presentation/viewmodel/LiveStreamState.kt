package com.weldaza.fma.feature.home.presentation.viewmodel

import android.net.Uri

/** Joining the next class's live stream: the stream's [Ready.url], or why it can't be joined. */
sealed class LiveStreamState {
    object Unavailable : LiveStreamState()

    object Expired : LiveStreamState()

    /**
     * The only case that carries a URL to open.
     */
    data class Ready(val url: Uri) : LiveStreamState()
}
