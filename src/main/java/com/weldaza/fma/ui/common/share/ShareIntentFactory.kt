package com.weldaza.fma.ui.common.share

import android.content.Intent

/**
 * The system's share sheet for a text, with its subject.
 */
object ShareIntentFactory {
    /**
     * subject is both the shared text's subject and the chooser's title.
     */
    fun create(subject: String, text: String): Intent = Intent.createChooser(
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
        },
        subject
    )
}
