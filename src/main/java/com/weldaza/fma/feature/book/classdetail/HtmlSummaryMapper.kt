package com.weldaza.fma.feature.book.classdetail

import android.text.Spanned
import androidx.arch.core.util.Function
import androidx.core.text.HtmlCompat
import com.weldaza.fma.core.visit.ClassDetails

/**
 * For an escaped description such as "&lt;b&gt;Yoga&lt;/b&gt;", the result is "Yoga" in bold. With
 * no image getter or tag handler, images and unknown tags get no custom handling.
 */
class HtmlSummaryMapper : Function<ClassDetails, Spanned> {
    override fun apply(input: ClassDetails): Spanned {
        // Parsed twice: the first pass yields the markup as plain text, the second renders it
        return HtmlCompat.fromHtml(input.classDescription, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null).run {
            HtmlCompat.fromHtml(
                this.toString(),
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                null,
                null
            )
        }
    }
}
