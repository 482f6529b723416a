package com.weldaza.fma.feature.book.dialog

/** A class as its share text names it. */
data class ClassDetailInfo(
    val className: String,
    val location: String,
    val date: String,
    val time: String,
    val streaming: Boolean
)
