package com.weldaza.fma.core.util

import app.api.util.CardUtils
import java.util.Calendar
import java.util.Date

/**
 * Whether a card expiring in this date's month has expired: the card is good through the end of that month.
 */
fun Date.isExpired(): Boolean {
    // This uses the default time zone. Calendar.MONTH counts from 0, so 1 is added to get months 1
    // to 12.
    val calendar = Calendar.getInstance().apply { time = this@isExpired }
    return CardUtils.isExpired(
        (calendar.get(Calendar.MONTH) + 1).toString(),
        calendar.get(Calendar.YEAR).toString()
    )
}
