/*
 * Context helpers that resolve theme attributes to font resources and color ints, load tinted
 * drawables, and build a context localized to the language saved in default preferences.
 */
@file:JvmName("ContextUtilsKt")

package com.weldaza.fma.theme

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.LocaleList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.preference.PreferenceManager
import com.weldaza.fma.feature.common.locale.LocaleMapper
import com.weldaza.yogaroom.R
import java.util.Locale
import timber.log.Timber

/**
 * Resolves the resource ID of a font stored in an attribute
 *
 * @param attr Attribute ID
 * @return Resource ID of the font resource stored in the attribute
 */
@FontRes
private fun resolveFontResourceId(context: Context, attr: Int): Int {
    val typedValue = TypedValue()
    // References are followed to the final value, and an attribute that does not resolve leaves
    // resourceId at 0.
    context.theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

/**
 * Returns the theme's light [Typeface].
 */
fun Context.getThemeFontLight(): Typeface? {
    return ResourcesCompat.getFont(this, resolveFontResourceId(this, R.attr.appFontFamilyLight))
}

fun Context.getTintedDrawable(@ColorInt colorInt: Int, @DrawableRes drawableRes: Int): Drawable? {
    val drawable = AppCompatResources.getDrawable(this, drawableRes)
    // A drawable that cannot be loaded is returned as null, without a tint.
    if(drawable != null) {
        DrawableCompat.setTint(drawable, colorInt)
    }
    return drawable
}

fun Context.localizedContext(): Context {
    val preferences =
        PreferenceManager.getDefaultSharedPreferences(this)
    // When the preference is unset, the empty default is passed to LocaleMapper as it is.
    val lang = preferences.getString(getString(R.string.preference_key_language), "")
    Timber.d("Language selected: %s", lang)
    val configuration = Configuration()
    val locale = LocaleMapper.toLocale(lang)
    // This also changes the default locale for the whole process.
    Locale.setDefault(locale)
    // API 24 and later take a LocaleList, while older versions set the single locale field.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        configuration.setLocales(LocaleList(locale))
    } else {
        configuration.locale = locale
    }
    // All other settings come from this context, which itself stays unchanged.
    return createConfigurationContext(configuration)
}

@ColorInt
fun Context.resolveColorAttribute(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    // data holds the color only when the attribute resolves to a color value.
    return typedValue.data
}
