package com.weldaza.fma.di

import android.os.Build
import java.util.Base64

/*
 * Decodes Base64 with java.util.Base64 on API 26 and above, otherwise with Base64Utils
 */
val Base64DecodeFunction: (String) -> ByteArray = { input: String ->
    if (Build.VERSION.SDK_INT >= 26) {
        // java.util.Base64 does not exist below API 26; this decoder throws
        // IllegalArgumentException on malformed input.
        Base64.getDecoder().decode(input)
    } else {
        com.google.android.gms.common.util.Base64Utils.decode(input)
    }
}
