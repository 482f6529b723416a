/*
 * Defers barcode rendering until the image view has been laid out: on the first layout change the
 * listener detaches itself, then passes itself, with its view, content and format, to
 * renderBarcode on an IO coroutine.
 */
package com.weldaza.fma.imaging

import android.view.View
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BarcodeLayoutListener(
    val imageView: ImageView,
    val content: String,
    val format: BarcodeFormat
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        // React to the first layout change only.
        view.removeOnLayoutChangeListener(this)

        CoroutineScope(Dispatchers.IO).launch {
            imageView.renderBarcode(this@BarcodeLayoutListener)
        }
    }
}
