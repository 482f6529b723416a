package com.weldaza.fma.feature.book.dialog

import android.net.Uri

/** The Fitmetrix booking page of a class. */
data class FitmetrixData(val url: Uri)
