/*
 * Assembles the profile form's ProfileEditorValidator from one validator per field, plus a final
 * stage built with no inputs. Most fields share StringPresenceValidator and differ only in the
 * ProfileField property reference that picks which required flag from getRequiredProfileFields
 * applies to them. Country and province also use the regions repository, while gender, referral
 * type and the waiver take their options from their own use cases. The function only wires objects
 * together and performs no validation itself.
 */
package com.weldaza.fma.di

import androidx.core.util.PatternsCompat
import com.weldaza.fma.core.visit.ProfileField
import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.feature.profile.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.interactor.ValidationStage
import com.weldaza.fma.feature.profile.presentation.CountryValidator
import com.weldaza.fma.feature.profile.presentation.DateValidator
import com.weldaza.fma.feature.profile.presentation.GenderValidator
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverValidator
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProvinceValidator
import com.weldaza.fma.feature.profile.presentation.ReferralTypeValidator
import com.weldaza.fma.feature.profile.presentation.RegexValidator
import com.weldaza.fma.feature.profile.presentation.StringDisallowListValidator
import com.weldaza.fma.feature.profile.presentation.StringPresenceValidator
import java.time.Instant
import java.time.OffsetDateTime

// The profile form's validators (moved here from Providers.kt, whose other providers are not in the build yet).

fun provideProfileFormViewModel(
  worldRegionsRepository: ProfileRepository,
  getGenderOptions: GetGenderOptions,
  getRequiredProfileFields: GetRequiredProfileFields,
  getLiabilityWaiver: GetLiabilityWaiver,
  getReferralTypes: GetReferralTypes,
): ProfileEditorValidator {
  val liabilityWaiverValidator = LiabilityWaiverValidator(getLiabilityWaiver)
  // This is a property reference, not a value, so no ProfileField is read here.
  val cellPhoneValidator =
      StringPresenceValidator(
          getRequiredProfileFields,
          ProfileField::cellPhoneRequired,
      )
    val workPhoneValidator =
      StringPresenceValidator(
        getRequiredProfileFields,
        ProfileField::workPhoneRequired
      )
    val homePhoneValidator =
      StringPresenceValidator(
          getRequiredProfileFields,
          ProfileField::homePhoneRequired,
      )
  // The country validator gets only the regions repository and no required-field flag.
  val countryValidator = CountryValidator(worldRegionsRepository)
  val addressValidator =
      StringPresenceValidator(
          getRequiredProfileFields,
          ProfileField::addressRequired,
      )
    val cityValidator =
      StringPresenceValidator(getRequiredProfileFields, ProfileField::cityRequired)
  val provinceValidator =
      ProvinceValidator(
          getRequiredProfileFields,
          worldRegionsRepository,
      )
    val zipValidator =
      StringPresenceValidator(getRequiredProfileFields, ProfileField::zipRequired)
  val emergencyContactNameValidator =
      StringPresenceValidator(
          getRequiredProfileFields,
          ProfileField::emergencyContactNameRequired,
      )
    val emergencyContactRelationshipValidator =
      StringPresenceValidator(
          getRequiredProfileFields,
          ProfileField::emergencyContactRelationshipRequired,
      )
    val emergencyContactPhoneValidator =
      StringPresenceValidator(
          getRequiredProfileFields,
          ProfileField::emergencyContactPhoneRequired,
      )
    // The e-mail is matched against PatternsCompat.EMAIL_ADDRESS, converted to a Kotlin Regex. The
    // required flag comes last here, unlike in the presence validators.
    val emergencyContactEmailValidator =
      RegexValidator(
          getRequiredProfileFields,
          PatternsCompat.EMAIL_ADDRESS.toRegex(),
          ProfileField::emergencyContactEmailRequired
      )
    // Both bounds are computed once, when this function runs. The earlier bound, 120 years before
    // now, goes first and the later bound, 13 years before now, goes second, and a validator kept
    // past that moment keeps these bounds. minusYears keeps the month and day, but turns 29
    // February into 28 February when the target year is not a leap year.
    val birthDateValidator =
      DateValidator(
          getRequiredProfileFields,
          Instant.from(OffsetDateTime.now().minusYears(120)),
          Instant.from(OffsetDateTime.now().minusYears(13)),
          ProfileField::birthDateRequired
      )
    val genderValidator = GenderValidator(getRequiredProfileFields, getGenderOptions)
    val referralTypeValidator =
        ReferralTypeValidator(
            getRequiredProfileFields,
            getReferralTypes,
        )
    // The first and last name validators are each given a disallow list holding only the literal
    // "N/A".
    val firstNameValidator =
        StringDisallowListValidator(
            listOf("N/A"),
            getRequiredProfileFields,
            ProfileField::firstNameRequired
        )
    val middleNameValidator =
        StringPresenceValidator(
            getRequiredProfileFields,
            ProfileField::middleNameRequired,
        )
    val lastNameValidator =
        StringDisallowListValidator(
            listOf("N/A"),
            getRequiredProfileFields,
            ProfileField::lastNameRequired
        )
    val actionButton = ValidationStage.DefaultValidationStage<Boolean>()

  // Arguments are positional and several share the same type, so swapping, for example, the cell
  // and work phone validators still compiles. Keep this order matching the ProfileEditorValidator
  // constructor.
  return ProfileEditorValidator(
    liabilityWaiverValidator,
    cellPhoneValidator,
    workPhoneValidator,
    homePhoneValidator,
    countryValidator,
    addressValidator,
    cityValidator,
    provinceValidator,
    zipValidator,
    emergencyContactNameValidator,
    emergencyContactRelationshipValidator,
    emergencyContactPhoneValidator,
    emergencyContactEmailValidator,
    birthDateValidator,
    genderValidator,
    referralTypeValidator,
    firstNameValidator,
    middleNameValidator,
    lastNameValidator,
    actionButton,
  )
}
