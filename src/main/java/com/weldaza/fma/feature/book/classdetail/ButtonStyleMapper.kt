/*
 * Maps a flag to a text style: true gives the brand-secondary body style, false the primary body
 * style.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.arch.core.util.Function
import com.weldaza.yogaroom.R

class ButtonStyleMapper : Function<Boolean, Int> {
    override fun apply(input: Boolean): Int {
        return if (input)
            R.style.Aurora_Body_BrandSecondary
        else
            R.style.Aurora_Body_Primary
    }
}
