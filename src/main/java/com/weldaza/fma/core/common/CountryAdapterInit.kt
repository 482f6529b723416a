package com.weldaza.fma.core.common

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.weldaza.fma.core.visit.Country

/**
 * The countries of a country field, and its validator: a text that names no country is cleared.
 */
class CountryAdapterInit(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
    private val items: MutableList<Country>
) : ArrayAdapter<Country>(context, resource, textViewResourceId, items), AutoCompleteTextView.Validator {

    /**
     * Refills the list given at construction, which the adapter shows, then redraws.
     */
    fun setCountries(countries: List<Country>) {
        items.clear()
        items.addAll(countries)
        notifyDataSetChanged()
    }

    /**
     * Valid only when the text equals a country name ignoring case, and null is never valid.
     */
    override fun isValid(text: CharSequence?): Boolean =
        items.any { it.name.equals(text?.toString(), ignoreCase = true) }

    /**
     * An invalid text is cleared, not corrected.
     */
    override fun fixText(invalidText: CharSequence?): CharSequence = ""
}
