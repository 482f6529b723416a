/*
 * Tints drawables with a color taken from a theme attribute, and draws a drawable into a Maps
 * BitmapDescriptor at its intrinsic size or at a given size.
 */
@file:JvmName("DrawableUtilsKt")

package com.weldaza.fma.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import com.weldaza.fma.theme.resolveColorAttribute
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

fun Array<Drawable>.applyTintFromAttribute(context: Context, @AttrRes attr: Int) {
    // Null entries are skipped, and the attribute is resolved again for each drawable.
    filterNotNull().forEach { drawable ->
        drawable.setTint(context.resolveColorAttribute(attr))
    }
}

fun Drawable.getBitmapDescriptor() = getBitmapDescriptor(this.intrinsicWidth, this.intrinsicHeight)

fun Drawable.getBitmapDescriptor(width: Int, height: Int): BitmapDescriptor {
    val canvas = Canvas()
    // Width and height must be positive, because createBitmap rejects zero or negative sizes.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    canvas.setBitmap(bitmap)
    // The drawable keeps these bounds after it has been drawn.
    setBounds(0, 0, width, height)
    draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
