/*
 * Draws a round avatar from a filled circle, an optional stroked border and centred initials, with
 * colours and font taken from the context's theme attributes. The path and text position are
 * computed only in setBounds, so they stay empty until bounds are set. draw just replays them.
 * Alpha and the colour filter reach only the text paint.
 */
package com.weldaza.fma.views.initials

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint

import com.weldaza.yogaroom.R

import com.weldaza.fma.theme.getThemeFontLight
import com.weldaza.fma.theme.resolveColorAttribute

internal class InitialsDrawable(
    context: Context, private var initials: String, private val showBorder: Boolean = true
) : Drawable() {
    private val path: Path = Path()
    private val borderPaint: TextPaint
    private val textBounds: Rect = Rect()
    private val textPaint: TextPaint
    private val backgroundPaint: Paint
    private var textX = 0f
    private var textY = 0f

    init {
        borderPaint = TextPaint().apply {
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimension(R.dimen.photo_border_width)
            color = context.resolveColorAttribute(R.attr.profilePicBorderColor)
            isAntiAlias = true
        }
        textPaint = TextPaint().apply {
            typeface = context.getThemeFontLight()
            color = context.resolveColorAttribute(R.attr.defaultPicTextColor)
            isAntiAlias = true
        }
        backgroundPaint = Paint().apply {
            color = context.resolveColorAttribute(R.attr.defaultPicBackground)
            style = Paint.Style.FILL
        }
    }

    private fun updateLayout(width: Int, height: Int) {
        val bounds = bounds
        path.reset()
        val arcRect = RectF(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat()
        )
        // Inset by half the stroke width so that the border, which is centred on the path, stays
        // inside the bounds.
        arcRect.inset(borderPaint.strokeWidth / 2f, borderPaint.strokeWidth / 2f)
        // The lower half and then the upper half each start at angle 0 as a new contour. Together
        // they outline the oval that fits arcRect.
        path.arcTo(arcRect, 0f, 180f, true)
        path.arcTo(arcRect, 0f, -180f, true)
        // The text size scales with the width, so a drawable 96 px wide gets 36 px text.
        textPaint.textSize = (width * 0.375).toFloat() // 48/128
        textPaint.getTextBounds(initials, 0, initials.length, textBounds)
        // Offsetting by the exact centre of the glyph bounds puts the drawn ink, not the baseline,
        // at the middle.
        textX = width / 2f - textBounds.exactCenterX()
        textY = height / 2f - textBounds.exactCenterY()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, backgroundPaint)
        if (showBorder) {
            canvas.drawPath(path, borderPaint)
        }
        canvas.drawText(initials, textX, textY, textPaint)
    }

    /**
     * Only the text fades, while the background and border keep their alpha.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        val width = right - left
        val height = bottom - top
        updateLayout(width, height)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    /**
     * Translucent because the corners outside the circle are never painted.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
