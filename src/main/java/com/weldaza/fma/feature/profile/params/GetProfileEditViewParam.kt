/*
 * Holds the resolved strings, colors, birth-date bounds and date formatter that a profile-edit
 * screen reads, so the view doesn't have to look up resources itself. create resolves each
 * resource id once against a Context. Every other field keeps its constructor default. The default
 * profile-loading parameter is a plain GetUserProfileParam passed through andCreateUser, which
 * sets createAccountIfNotExists to IfAccountCreationEnabled.
 */
package com.weldaza.fma.feature.profile.params

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.weldaza.fma.feature.profile.params.GetUserProfileParam.Companion.andCreateUser
import com.weldaza.fma.support.getDateTimeFormatter
import com.weldaza.fma.theme.resolveColorAttribute
import com.weldaza.yogaroom.R
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * The birth-date bounds are computed in UTC when the object is built, so an instance kept past
 * midnight keeps the previous day's bounds. For example, if it is built at 15:30 UTC, maxBirthDate
 * is 00:00 UTC of that day and minBirthDate is 00:00 UTC of the same calendar day 120 years
 * earlier. The formatter uses the default locale at that moment.
 */
data class GetProfileEditViewParam(
    val emptyFullName: String,
    @ColorInt val emptyFullNameColor: Int,
    @ColorInt val fullNameColor: Int,
    val fieldRequiredErrorMessage: String,
    val countryRequiredErrorMessage: String,
    val stateRequiredErrorMessage: String,
    val dateInvalidErrorMessage: String,
    val notApplicableText: String,
    val noNetworkErrorHeader: String,
    val noNetworkErrorSubHeader: String,
    val genericErrorMessage: String,
    val getClientProfileParam: GetUserProfileParam =
        GetUserProfileParam().andCreateUser(),
    val minBirthDate: Instant = OffsetDateTime.now(ZoneOffset.UTC)
        .minusYears(120)
        .truncatedTo(ChronoUnit.DAYS)
        .toInstant(),
    val maxBirthDate: Instant = OffsetDateTime.now(ZoneOffset.UTC)
        .truncatedTo(ChronoUnit.DAYS)
        .toInstant(),
    val birthDateFormatter: DateTimeFormatter = getDateTimeFormatter(Locale.getDefault())
) {
    companion object {
        /**
         * Each id is resolved with the given Context, so the text follows that Context's locale
         * and fullNameColor follows its theme. emptyFullNameColorId is a color resource read
         * through ContextCompat, while fullNameColorId is a theme attribute read through
         * resolveColorAttribute, so the two ids can't be swapped. The profile parameter,
         * birth-date bounds and formatter always take their constructor defaults here.
         */
        fun create(
            context: Context,
            @StringRes emptyFullNameId: Int = R.string.edit_profile_missing_name,
            @ColorRes emptyFullNameColorId: Int = R.color.aurora_error,
            @AttrRes fullNameColorId: Int = R.attr.primaryTextColor,
            @StringRes fieldRequiredErrorMessageId: Int = R.string.error_field_required,
            @StringRes countryRequiredErrorMessageId: Int = R.string.requirement_country_missing,
            @StringRes stateRequiredErrorMessageId: Int = R.string.requirement_state_missing,
            @StringRes dateInvalidErrorMessageId: Int = R.string.create_account_birthday_validation_error,
            @StringRes notApplicableTextId: Int = R.string.edit_profile_not_applicable,
            @StringRes noNetworkErrorHeaderId: Int = R.string.generic_error_message_network_unavailable_header,
            @StringRes noNetworkErrorSubHeaderId: Int = R.string.generic_error_message_network_unavailable_sub_header,
            @StringRes genericErrorMessageId: Int = R.string.sorry_we_could_not_load_this,
        ): GetProfileEditViewParam {
            return GetProfileEditViewParam(
                emptyFullName = context.getString(emptyFullNameId),
                emptyFullNameColor = ContextCompat.getColor(context, emptyFullNameColorId),
                fullNameColor = context.resolveColorAttribute(fullNameColorId),
                fieldRequiredErrorMessage = context.getString(fieldRequiredErrorMessageId),
                countryRequiredErrorMessage = context.getString(countryRequiredErrorMessageId),
                stateRequiredErrorMessage = context.getString(stateRequiredErrorMessageId),
                dateInvalidErrorMessage = context.getString(dateInvalidErrorMessageId),
                notApplicableText = context.getString(notApplicableTextId),
                noNetworkErrorHeader = context.getString(noNetworkErrorHeaderId),
                noNetworkErrorSubHeader = context.getString(noNetworkErrorSubHeaderId),
                genericErrorMessage = context.getString(genericErrorMessageId)
            )
        }
    }
}
