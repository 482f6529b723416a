/*
 * Parses and formats phone numbers with libphonenumber, turning every failure into null. A null
 * input, a NumberParseException or an unparsed number each make formatNumber return null.
 * formatNumber passes the result of parseNumberOrNull, which delegates to the parseOrNull
 * extension, into formatParsedNumber. defaultCountryCode is the region used when the number has no
 * international prefix.
 */
package com.weldaza.fma.phone

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

fun formatNumber(numberToFormat: String?, defaultCountryCode: String, phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance(), format: PhoneNumberUtil.PhoneNumberFormat = PhoneNumberUtil.PhoneNumberFormat.NATIONAL) =
        numberToFormat?.let {
            formatParsedNumber(
                parseNumberOrNull(it, defaultCountryCode, phoneNumberUtil),
                phoneNumberUtil,
                format
            )
        }

fun parseNumberOrNull(numberToParse: String?, defaultCountryCode: String, phoneNumberUtil: PhoneNumberUtil) =
    numberToParse?.let { phoneNumberUtil.parseOrNull(it, defaultCountryCode) }

fun PhoneNumberUtil.parseOrNull(numberToParse: String, defaultCountryCode: String?) : Phonenumber.PhoneNumber? {
    return try {
        this.parse(numberToParse, defaultCountryCode)
    } catch (numberParseException: NumberParseException) {
        null
    }
}

fun formatParsedNumber(phoneNumber: Phonenumber.PhoneNumber?, phoneNumberUtil: PhoneNumberUtil, format: PhoneNumberUtil.PhoneNumberFormat): String? {
    return phoneNumber?.let { phoneNumberToBeFormatted ->
        phoneNumberUtil.format(phoneNumberToBeFormatted, format)
    }
}
