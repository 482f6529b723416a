package com.weldaza.fma.feature.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that tells a listener about each text before it replaces the shown one
 */
class ReplaceableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var beforeTextReplaced: ((CharSequence?, CharSequence?) -> Unit)? = null

    /**
     * One listener at a time; a new one replaces the previous.
     */
    fun doBeforeTextReplaced(action: (oldText: CharSequence?, newText: CharSequence?) -> Unit) {
        beforeTextReplaced = action
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Called before super, so the listener can read the old text and the new one together. The
        // superclass constructor may call setText before the field is set; the safe call then does
        // nothing.
        beforeTextReplaced?.invoke(this.text, text)
        super.setText(text, type)
    }
}
