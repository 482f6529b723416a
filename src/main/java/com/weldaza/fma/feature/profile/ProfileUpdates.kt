/*
 * Each class is a function from ClientProfileState to ClientProfileState that returns a copy with
 * one field replaced by PresentationState.Input holding the new value. Applied in order, they fold
 * the form's edits into a profile, and a later edit of the same field wins because it replaces the
 * earlier one. The profile passed in is never changed, since only copy() is used.
 * ProfileUpdateAddressLine2 and ProfileUpdateEmail return their input unchanged.
 * PublishUpdatesRequest is a suspend function that finishes when its deferred completes.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.PresentationState
import java.time.Instant
import kotlinx.coroutines.CompletableDeferred

// The edits of the profile form, each setting one field as typed or picked (see ProfileValueUpdate).

internal class ProfileUpdateAddressLine1(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        // Input replaces whatever state the field had before, including a Validated one from an
        // earlier check.
        return profile.copy(address = PresentationState.Input(value))
    }
}

// The client profile holds no such field (the account's e-mail is the identity's, the address one line): unchanged.
internal class ProfileUpdateAddressLine2(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        // The same instance comes back and the value is ignored.
        return profile
    }
}

/**
 * Unlike the text edits, the value cannot be null, so this edit always sets a birth date and never
 * clears one.
 */
internal class ProfileUpdateBirthDate(private val value: Instant) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(birthDate = PresentationState.Input(value))
    }
}

internal class ProfileUpdateCity(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(city = PresentationState.Input(value))
    }
}

/**
 * A null country is kept as Input(null), which clears the picked country instead of leaving the
 * old one.
 */
internal class ProfileUpdateCountry(private val value: Country?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(country = PresentationState.Input(value))
    }
}

// The client profile holds no such field (the account's e-mail is the identity's, the address one line): unchanged.
internal class ProfileUpdateEmail(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile
    }
}

internal class ProfileUpdateEmailOptIn(private val value: Boolean) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(emailOptIn = PresentationState.Input(value))
    }
}

internal class ProfileUpdateEmergencyContactName(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(emergencyContactName = PresentationState.Input(value))
    }
}

internal class ProfileUpdateEmergencyContactPhone(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(emergencyContactPhone = PresentationState.Input(value))
    }
}

internal class ProfileUpdateEmergencyContactRelationship(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(emergencyContactRelationship = PresentationState.Input(value))
    }
}

internal class ProfileUpdateFirstName(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(firstName = PresentationState.Input(value))
    }
}

internal class ProfileUpdateGender(private val value: Gender?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(gender = PresentationState.Input(value))
    }
}

internal class ProfileUpdateLastName(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(lastName = PresentationState.Input(value))
    }
}

internal class ProfileUpdateMobilePhone(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        // The form's mobile phone is stored in the profile's cellPhone field.
        return profile.copy(cellPhone = PresentationState.Input(value))
    }
}

internal class ProfileUpdatePostalCode(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        // The postal code is stored in the profile's zip field.
        return profile.copy(zip = PresentationState.Input(value))
    }
}

internal class ProfileUpdateProvince(private val value: Province?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        // The picked province is stored in the profile's state field.
        return profile.copy(state = PresentationState.Input(value))
    }
}

internal class ProfileUpdateReferredBy(private val value: NamedItem?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(referredBy = PresentationState.Input(value))
    }
}

internal class ProfileUpdateWorkPhone(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(workPhone = PresentationState.Input(value))
    }
}

internal class ProfileUpdateHomePhone(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(homePhone = PresentationState.Input(value))
    }
}

internal class ProfileUpdateEmergencyContactEmail(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(emergencyContactEmail = PresentationState.Input(value))
    }
}

internal class ProfileUpdateMiddleName(private val value: String?) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(middleName = PresentationState.Input(value))
    }
}

/** Waits for the save that [response] reports. */
internal class PublishUpdatesRequest(private val response: CompletableDeferred<Unit>) : suspend () -> Unit {
    override suspend fun invoke() {
        // Suspends until the deferred completes; an exceptional completion is rethrown here, and a
        // cancelled deferred throws CancellationException.
        response.await()
    }
}
