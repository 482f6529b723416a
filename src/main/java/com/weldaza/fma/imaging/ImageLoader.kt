package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment

/**
 * The app's Glide API. Glide's annotation processor generates it under this name from an
 * `@GlideModule(glideName = "ImageLoader")` and the `@GlideExtension` options; neither class is in
 * these sources, so it is written by hand here with the members the code calls.
 */
object ImageLoader {

    /**
     * Static so Java callers can write ImageLoader.with(...) as they would with the generated
     * class.
     */
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    /**
     * Requests follow the fragment's lifecycle: they pause when it stops and are cleared when it
     * is destroyed.
     */
    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)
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

/** The extension's option: the profile silhouette tinted [colorResId] while loading, in a circle with that border (see [applyProfilePlaceholder]). */
@Suppress("UNCHECKED_CAST")
fun RequestBuilder<Drawable>.colorPlaceholder(
    context: Context,
    @ColorRes colorResId: Int
): RequestBuilder<Drawable> = applyProfilePlaceholder(this, context, colorResId) as RequestBuilder<Drawable>
