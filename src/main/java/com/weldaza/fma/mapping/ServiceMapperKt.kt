package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.Site
import com.weldaza.fma.core.visit.LocationItem

fun Site.toDomain(): LocationItem =
    LocationItem(
        locationId = id?.toLong() ?: 0L,
        name = name.orEmpty(),
        phoneNumber = phoneNumber.orEmpty(),
        location = location.orEmpty(),
        latitude = latitude.orEmpty(),
        city = city?.toLong() ?: 0L,
        tax1 = tax1?.toLong() ?: 0L,
        isSelected = false,
    )

fun LocationItem.toLegacy(): Site {
    return Site(
        locationId.toString(),
        name,
        phoneNumber,
        location,
        latitude,
        name,
        city.toInt(),
        tax1.toString(),
        isSelected
    )
}
