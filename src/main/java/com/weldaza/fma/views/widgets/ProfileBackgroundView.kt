/*
 * Paints a header background that is filled from the top down to a curve dipping below its sides.
 * It is shaded with a vertical gradient from the brand colour to a brightness-adjusted version of
 * it. onSizeChanged derives the side and control heights from the view height and rebuilds the
 * shader. onDraw rebuilds the path from those values on every draw.
 */
package com.weldaza.fma.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.weldaza.yogaroom.R

import com.weldaza.fma.theme.resolveColorAttribute
import com.weldaza.fma.core.ui.drawable.adjustBrightness

/**
 * Background view for profile header that displays a gradient curve
 */
class ProfileBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private val path = Path()
    private var sideY: Float = 0f
    private var curveY: Float = 0f
    private val adjustedBrandColor: Int

    companion object {
        /**
         * These are fractions of the view height. On a 200 px view the sides sit at 60 px and the
         * middle control point at 140 px, so the curve dips but stays above 140 px.
         */
        private const val SIDE_HEIGHT_FRACTION = 0.3f
        private const val CONTROL_POINT_HEIGHT_FRACTION = 0.7f
        private const val DEFAULT_BRIGHTNESS = 0.2f
    }

    init {
        paint.style = Paint.Style.FILL
        val brandColor = context.resolveColorAttribute(R.attr.brandColor)
        paint.color = brandColor
        // Computed once here. The gradient later starts from paint.color, which still holds the
        // unadjusted brand colour.
        adjustedBrandColor = adjustBrightness(brandColor, Companion.DEFAULT_BRIGHTNESS)
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        // The first control point equals the start point, so the bend comes only from the middle
        // control point.
        path.moveTo(0f, sideY) // start from x = 0, sideHeight
        path.cubicTo(
            0f,
            sideY, // control point 0
            width / 2f,
            curveY, // control point 1
            width.toFloat(),
            sideY // end at x = width, sideHeight
        )
        path.lineTo(width.toFloat(), 0f) // top right point
        path.lineTo(0f, 0f) // top left point
        // Closing back to the left side makes the filled shape the area above the curve.
        path.lineTo(0f, sideY) // left point

        canvas.drawPath(path, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        sideY = height * SIDE_HEIGHT_FRACTION
        curveY = height * CONTROL_POINT_HEIGHT_FRACTION

        // The gradient runs over the full height h, so the filled area, which ends above 0.7h,
        // shows only its upper part.
        paint.shader = LinearGradient(
            0f, 0f, 0f, h.toFloat(), paint.color, adjustedBrandColor, Shader.TileMode.CLAMP
        )

    }
}
