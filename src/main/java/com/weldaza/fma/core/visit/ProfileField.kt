/*
 * Answers whether a site requires each client field by testing if that field's exact name appears
 * in the collection given at construction. Each property repeats the lookup on every read. An
 * empty collection makes every field optional.
 */
package com.weldaza.fma.core.visit

/**
 * The client fields a site requires, by their SOAP names (`GetRequiredClientFields`).
 */
class ProfileField(private val requiredFields: Collection<String>) {
    /**
     * Names are compared by String equality, so they must match the service's spelling and case
     * exactly; "firstname" would not count.
     */
    val firstNameRequired get() = "FirstName" in requiredFields
    val middleNameRequired get() = "MiddleName" in requiredFields
    val lastNameRequired get() = "LastName" in requiredFields
    /**
     * Only AddressLine1 is checked for the address. Several property names differ from the field
     * names they test, such as zip for PostalCode, cell phone for MobilePhone and referral type
     * for ReferredBy.
     */
    val addressRequired get() = "AddressLine1" in requiredFields
    val cityRequired get() = "City" in requiredFields
    val countryRequired get() = "Country" in requiredFields
    val stateRequired get() = "State" in requiredFields
    val zipRequired get() = "PostalCode" in requiredFields
    val cellPhoneRequired get() = "MobilePhone" in requiredFields
    val homePhoneRequired get() = "HomePhone" in requiredFields
    val workPhoneRequired get() = "WorkPhone" in requiredFields
    val emailRequired get() = "Email" in requiredFields
    val birthDateRequired get() = "BirthDate" in requiredFields
    val isGenderRequired get() = "Gender" in requiredFields
    val isReferralTypeRequired get() = "ReferredBy" in requiredFields
    /**
     * The four emergency-contact flags each test a separate EmergContactInfo field, so a site may
     * require some of them and not others.
     */
    val emergencyContactNameRequired get() = "EmergContactInfoName" in requiredFields
    val emergencyContactRelationshipRequired get() = "EmergContactInfoRelationship" in requiredFields
    val emergencyContactPhoneRequired get() = "EmergContactInfoPhone" in requiredFields
    val emergencyContactEmailRequired get() = "EmergContactInfoEmail" in requiredFields
}
