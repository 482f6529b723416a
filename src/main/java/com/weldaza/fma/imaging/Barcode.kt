package com.weldaza.fma.imaging

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import timber.log.Timber

/**
 * Draws the [listener]'s content as a barcode of its format at this view's laid-out size and shows it.
 */
fun ImageView.renderBarcode(listener: BarcodeLayoutListener) {
    // Before layout the size is zero, so nothing is drawn.
    if (width <= 0 || height <= 0) return
    val matrix = try {
        MultiFormatWriter().encode(listener.content, listener.format, width, height)
    } catch (e: WriterException) {
        Timber.e(e, "Unable to encode the barcode")
        // On failure the view keeps whatever image it already shows.
        return
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    for (x in 0 until width) {
        for (y in 0 until height) {
            bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
        }
    }
    // post sets the bitmap on the UI thread.
    post { setImageBitmap(bitmap) }
}
