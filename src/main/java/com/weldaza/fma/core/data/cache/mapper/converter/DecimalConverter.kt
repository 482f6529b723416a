/*
 * Room converter that stores BigDecimal as text.
 */
package com.weldaza.fma.core.data.cache.mapper.converter

import androidx.room.TypeConverter
import java.math.BigDecimal

/** Stores [BigDecimal] values as their plain text. */
class DecimalConverter {
    /**
     * toPlainString never uses exponent form, e.g. 1E+3 is stored as "1000"; null stays null.
     */
    @TypeConverter
    fun fromDecimal(value: BigDecimal?): String? = value?.toPlainString()

    @TypeConverter
    fun toDecimal(value: String?): BigDecimal? = value?.let { BigDecimal(it) }
}
