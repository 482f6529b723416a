/*
 * Converts contact data in both directions between the remote Contacts/Contact model and the
 * ClientProfile domain type. Reading tolerates a missing Contacts or contact by filling in empty
 * strings, an empty link list and 0.0 coordinates. Writing always builds a non-null Contact, with
 * the site and location ids supplied by the caller.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.Contact
import com.weldaza.fma.core.data.remote.model.Contacts
import com.weldaza.fma.core.data.remote.model.ExtraLink
import com.weldaza.fma.core.visit.ClientProfile

/**
 * Safe calls let a null receiver or a null contact yield a profile of blank strings at 0.0, 0.0
 * instead of throwing. Each field falls back on its own when it is null.
 */
fun Contacts?.toClientProfile(): ClientProfile = ClientProfile(
    this?.contact?.title ?: "",
    this?.contact?.address ?: "",
    this?.contact?.address2 ?: "",
    this?.contact?.comments ?: "",
    this?.contact?.phone ?: "",
    this?.contact?.email ?: "",
    this?.contact?.website ?: "",
    this?.contact?.monday ?: "",
    this?.contact?.tuesday ?: "",
    this?.contact?.wednesday ?: "",
    this?.contact?.thursday ?: "",
    this?.contact?.friday ?: "",
    this?.contact?.saturday ?: "",
    this?.contact?.sunday ?: "",
    this?.contact?.extraLinks?.map { it.toSortOrderItem() } ?: listOf(),
    this?.contact?.latitude ?: 0.0,
    this?.contact?.longitude ?: 0.0
)

/**
 * The ids are stored as decimal strings, so a siteId of 42 becomes "42". Each extra link's title
 * is written as the ExtraLink label.
 */
fun ClientProfile.toLegacy(siteId: Int, locationId: Int): Contacts = Contacts(
    contact = Contact(
        sunday = sunday,
        title = title,
        address = address,
        address2 = address2,
        latitude = latitude,
        longitude = longitude,
        comments = comments,
        phone = phone,
        email = email,
        website = website,
        monday = monday,
        tuesday = tuesday,
        wednesday = wednesday,
        thursday = thursday,
        friday = friday,
        saturday = saturday,
        extraLinks = extraLinks.map { ExtraLink(label = it.title, url = it.url) },
        siteId = siteId.toString(),
        locationId = locationId.toString(),
    )
)
