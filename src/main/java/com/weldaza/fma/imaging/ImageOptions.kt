package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.request.BaseRequestOptions
import com.weldaza.fma.theme.resolveColorAttribute
import com.weldaza.fma.views.initials.InitialsDrawable
import com.weldaza.yogaroom.R

/**
 * Configures the profile silhouette placeholder and a bordered circle transform for Glide.
 */
fun applyProfilePlaceholder(
    options: BaseRequestOptions<*>,
    context: Context,
    @ColorRes colorResId: Int
): BaseRequestOptions<*> {

    // The cast requires profile_silhouette to be a layer list, otherwise it throws
    // ClassCastException.
    val placeholderProfile = ContextCompat.getDrawable(
            context, R.drawable.profile_silhouette
    ) as LayerDrawable

    // The drawable must contain a layer with the background id, since a null result fails the
    // non-null Drawable type.
    val profilePlaceholderBackground: Drawable =
            placeholderProfile.findDrawableByLayerId(R.id.background)

    // The given color tints the placeholder background and is also used for the border.
    val categoryBorderColor = ContextCompat.getColor(context, colorResId)

    // Set tint for the background drawable
    DrawableCompat.setTint(profilePlaceholderBackground, categoryBorderColor)
    // Applying CircleCrop
    val circleBorderWidth = context.resources.getDimension(R.dimen.photo_border_width)

    // The border uses the same color as the background tint, with its width read from the
    // dimension in pixels.
    val cropCircle = CircleBorderTransform(circleBorderWidth, categoryBorderColor)

    return options.transform(cropCircle)
            .placeholder(placeholderProfile)
}

/**
 * Configures placeholder options with an initials drawable as error image for Glide.
 * See [applyProfilePlaceholder] for the more generic use-case.
 */
fun applyInitialsPlaceholder(
    options: BaseRequestOptions<*>,
    context: Context,
    initials: String
): BaseRequestOptions<*> {

    // Unlike applyProfilePlaceholder, the border color comes from a theme attribute rather than a
    // color resource.
    val borderColor = context.resolveColorAttribute(R.attr.profilePicBorderColor)

    // Applying CircleCrop
    val circleBorderWidth = context.resources.getDimension(R.dimen.photo_border_width)
    val cropCircle = CircleBorderTransform(circleBorderWidth, borderColor)

    // The default picture shows while loading, and the initials drawable shows when the load
    // fails, including a null url since no fallback is set.
    return options
            .placeholder(R.drawable.profile_picture_default)
            .error(InitialsDrawable(context, initials))
            .transform(cropCircle)
}

/**
 * Configures placeholder options and error placeholder for video thumbnail from Glide.
 */
fun applyVideoThumbnailPlaceholder(options: BaseRequestOptions<*>): BaseRequestOptions<*> = options
        .placeholder(R.drawable.video_thumbnail_placeholder)
        .error(R.drawable.video_thumbnail_placeholder)
