package com.weldaza.fma.toolbar

import android.view.View

/**
 * A toolbar navigation click that runs [func].
 */
class ToolbarClickListener(private val func: (View) -> Unit) : View.OnClickListener {
    /**
     * Lets a Kotlin lambda serve wherever a View.OnClickListener is expected.
     */
    override fun onClick(view: View) = func(view)
}
