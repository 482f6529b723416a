/*
 * Static helpers for rendering HTML text, checking for empty strings, joining arrays, parsing
 * integers leniently and stripping markup.
 */
package com.weldaza.fma.support;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class StringUtils {
    public static Spanned toSpannedHtml(String source) {
        if(source == null) {
            return new SpannableString("");
        }
        else {
	        // Only CRLF pairs become line breaks; a lone newline is left in place.
	        source = source.replaceAll("\\r\\n", "<br>");
            return Html.fromHtml(source);
        }
    }

    public static boolean isBlank(String str) {
        // Whitespace counts as content, so " " is not blank.
        return (str == null || str.length() <= 0);
    }

    public static String join(String[] array, String delimiter) {
        if(array == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for(int i=0; i<array.length; i++) {
            builder.append(array[i]);
            // The delimiter goes only between elements: {"a","b"} joined with "," gives "a,b".
            if(i < array.length -1) {
                builder.append(delimiter);
            }
        }
        return builder.toString();
    }

    public static int parseIntOrZero(String value) {
        int ret = 0;
        try {
            // Null or non-numeric input throws NumberFormatException, which yields 0.
            ret = Integer.valueOf(value);
        } catch (NumberFormatException ignored) {
        }
        return ret;
    }

    public static String stripHtml(String text) {
        if (text == null) return null;

        // Encoding and then decoding turns any markup into literal text.
        String s = TextUtils.htmlEncode(text).trim();
        s = Html.fromHtml(s).toString().trim();

        // Removes entity-like runs from an & to a later ; with no whitespace in between.
        s = s.replaceAll("&[^\\s]*;", "");

        // These last two passes parse what is left as HTML, removing tags and decoding entities.
        s = Html.fromHtml(s).toString().trim();

        s = Html.fromHtml(s).toString().trim();
        return s;
    }
}
