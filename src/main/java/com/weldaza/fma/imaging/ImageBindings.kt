@file:JvmName("ImageBindings")

package com.weldaza.fma.imaging

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.weldaza.fma.dimension.toPixels
import com.weldaza.yogaroom.R

/**
 * A BindingAdapter for any image from the web
 *
 * @receiver the image view
 * @param url the remote url of the image to load
 * @param initials initials of the name to be rendered instead of picture
 * @param cropType the crop type to apply to the image, one of "centerCrop",
 * "centerInside", "circleCrop" or "profileInitials"; center crop otherwise
 * @param placeholder placeholder drawable, the brand logo is used when null
 * @param sizeDp the desired size in dp
 */
@BindingAdapter(
    value = ["imageUrl", "imageInitials", "imageCropType", "imagePlaceholder", "imageSizeDp"],
    requireAll = false
)
/**
 * All attributes are optional (requireAll = false), so every parameter may be null in any
 * combination.
 */
fun ImageView.bindImage(
    url: String?,
    initials: String?,
    cropType: String?,
    placeholder: Drawable?,
    sizeDp: Int?
) {
    // Null sizeDp leaves sizePx null, so no size override is applied.
    val sizePx = sizeDp?.let { resources.displayMetrics.toPixels(it) }

    // A null or unknown crop type falls back to center crop.
    when (cropType) {
        "circleCrop" -> loadCircleCrop(url, placeholder, sizePx)
        "centerInside" -> loadCenterInside(url, placeholder, sizePx)
        "profileInitials" -> loadProfileWithInitials(url, initials, sizePx)
        else -> loadCenterCrop(url, placeholder, sizePx)
    }
}

private fun RequestBuilder<Drawable>.applyPlaceholder(
    placeholder: Drawable?
): RequestBuilder<Drawable> =
    when (placeholder) {
        // A null placeholder always falls back to the brand logo.
        null -> placeholder(R.drawable.brand_logo)
        else -> placeholder(placeholder)
    }

/**
 * Loads the [url] into this view center cropping it (filling it and cutting edges as required).
 */
fun ImageView.loadCenterCrop(
    url: String?,
    placeholder: Drawable?,
    sizePx: Int?
) {
    val request = Glide.with(context)
        .load(url)
        .centerCrop()
        .applyPlaceholder(placeholder)

    // The same value is used for width and height, giving a square request, and the result is not
    // reassigned.
    sizePx?.let { request.override(it) }

    request.into(this)
}

/**
 * Loads the [url] into this view setting the center inside.
 */
fun ImageView.loadCenterInside(
    url: String?,
    placeholder: Drawable?,
    sizePx: Int?
) {
    val request = Glide.with(context)
        .load(url)
        .centerInside()
        .applyPlaceholder(placeholder)

    sizePx?.let { request.override(it) }

    request.into(this)
}

fun ImageView.loadCircleCrop(
    url: String?,
    placeholder: Drawable?,
    sizePx: Int?
) {
    val request = Glide.with(context)
        .load(url)
        .circleCrop()
        .applyPlaceholder(placeholder)

    sizePx?.let { request.override(it) }

    request.into(this)
}

/**
 * Unlike the other loaders, this takes no placeholder and goes through ImageLoader instead of
 * Glide.
 */
fun ImageView.loadProfileWithInitials(
    url: String?,
    initials: String?,
    sizePx: Int?
) {
    val request = ImageLoader.with(context)
        .load(url)

    sizePx?.let { request.override(it) }

    // Null initials are passed on as an empty string.
    request
        .applyProfileInitials(context, initials ?: "")
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}
