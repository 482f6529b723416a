@file:JvmName("BarcodeFormatMapper")

package com.weldaza.fma.feature.location.settings.mapping

import com.google.zxing.BarcodeFormat
import java.util.Locale

/**
 * The barcode format a location's settings name (`barcodeType`, e.g. "code39", "code128", "ean13", "qrcode"),
 * matched to the zxing format of that name without its separators; Code 39 when it names none.
 */
fun String?.toBarcodeFormat(): BarcodeFormat {
    // Locale.US keeps the "i" of e.g. "qrcode" from becoming a dotted capital under a Turkish
    // locale. "code-128" becomes "CODE128", which matches CODE_128 once its underscore is dropped.
    // Null gives Code 39.
    val name = this?.uppercase(Locale.US)?.filter { it.isLetterOrDigit() } ?: return BarcodeFormat.CODE_39
    // No matching format also falls back to Code 39.
    return BarcodeFormat.values().firstOrNull { it.name.replace("_", "") == name } ?: BarcodeFormat.CODE_39
}

/**
 * The same mapping for callers that don't use the extension form.
 */
fun map(barcodeType: String?): BarcodeFormat = barcodeType.toBarcodeFormat()
