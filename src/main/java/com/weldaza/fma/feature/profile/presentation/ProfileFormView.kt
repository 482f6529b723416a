/*
 * Holds the complete display state of the profile form as one immutable value, with one view per
 * field plus two group-visibility flags.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.feature.profile.update.LiabilityAnswer

/**
 * Being a data class, it gets generated equality and copy, so a changed form can be built by
 * copying with only the altered views.
 */
data class ProfileFormView(
    val genderView: AutoCompleteFieldView<Gender>,
    val referralView: AutoCompleteFieldView<NamedItem>,
    val countryView: AutoCompleteFieldView<Country>,
    val provinceView: AutoCompleteFieldView<Province>,
    val birthDateView: ProfileBirthDateView,
    val liabilityWaiverView: ValueField<LiabilityAnswer, Boolean>,
    val emailOptInView: BooleanFieldView,
    val cellPhoneView: StringFieldView,
    val workPhoneView: StringFieldView,
    val homePhoneView: StringFieldView,
    val addressView: StringFieldView,
    val cityView: StringFieldView,
    val postalCodeView: StringFieldView,
    val emergencyContactName: StringFieldView,
    val emergencyContactRelationshipView: StringFieldView,
    val emergencyContactPhoneView: StringFieldView,
    val emergencyContactEmailView: StringFieldView,
    val middleNameView: StringFieldView,
    val emergencyContactGroupVisible: Boolean,
    val additionalInfoHeaderVisible: Boolean,
)
