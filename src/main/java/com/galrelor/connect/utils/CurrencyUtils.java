package com.galrelor.connect.utils;

import java.text.NumberFormat;

/**
 * Currency amounts as the member's locale writes them.
 */
public final class CurrencyUtils {

    private CurrencyUtils() {
    }

    public static NumberFormat getCurrencyFormat() {
        // Uses the default locale at the time of the call. Each call returns a new instance.
        return NumberFormat.getCurrencyInstance();
    }
}
