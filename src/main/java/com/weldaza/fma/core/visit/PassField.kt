package com.weldaza.fma.core.visit

/** A field passes are sorted by: its cache [column] and its Connect v3 [apiName]. */
enum class PassField(val column: String, val apiName: String) {
    /**
     * The only pass sort field; column and apiName name the same field.
     */
    EXPIRATION_DATE("expiration_date", "ExpirationDate")
}
