package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * The app's Glide API. Glide's annotation processor generates it under this name from an
 * `@GlideModule(glideName = "ImageLoader")` and the `@GlideExtension` options; neither class is in
 * these sources, so it is written by hand here with the members the code calls.
 */
object ImageLoader {

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}

/**
 * The extension's option: a circle with a border, the default picture while loading and the
 * [initials] when the image can't be had (see [applyInitialsPlaceholder]).
 */
@Suppress("UNCHECKED_CAST")
fun RequestBuilder<Drawable>.applyProfileInitials(
    context: Context,
    initials: String
): RequestBuilder<Drawable> = applyInitialsPlaceholder(this, context, initials) as RequestBuilder<Drawable>
