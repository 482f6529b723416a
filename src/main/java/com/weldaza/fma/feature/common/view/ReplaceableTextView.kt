package com.weldaza.fma.feature.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view of a "view more" block whose text the binding replaces; listeners hear of a new
 * text before it is shown.
 */
open class ReplaceableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var beforeTextReplaced: ((CharSequence?, CharSequence?) -> Unit)? = null

    fun doBeforeTextReplaced(listener: (oldText: CharSequence?, newText: CharSequence?) -> Unit) {
        beforeTextReplaced = listener
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        beforeTextReplaced?.invoke(this.text, text)
        super.setText(text, type)
    }
}
