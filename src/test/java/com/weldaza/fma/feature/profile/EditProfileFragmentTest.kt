package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.interactor.SubmitPendingProfileChangeIntention
import com.weldaza.fma.feature.profile.interactor.ValidationStage
import com.weldaza.fma.feature.profile.params2.ProfileAction
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.PresentationState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.RegexValidator
import com.weldaza.fma.feature.profile.presentation.StringDisallowListValidator
import com.weldaza.fma.feature.profile.presentation.ValidationResult
import com.weldaza.fma.feature.profile.update.ClientProfileRepository
import java.time.Instant
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import stubs.host.Device
import stubs.host.DeviceTest

class EditProfileFragmentTest : DeviceTest() {

    /** Maya signs in and starts the app to its tabs. */
    private fun openEditProfile() {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        assertEquals(BottomNavigationActivity::class.java.name, Device.nextActivity()?.component?.className)
    }

    /** Runs [block] off the main thread, as the view model's scope would, and waits for it. */
    private fun <T> background(block: suspend () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching { runBlocking(Dispatchers.IO) { block() } } }.start()
        assertTrue(Device.waitFor { result != null })
        return result!!.getOrThrow()
    }

    /** Edits the city as the form does, validates the pending change and saves it; the save's outcome. */
    private fun saveCity(city: String): Result<Unit> {
        val intention = KoinJavaComponent.get(SubmitPendingProfileChangeIntention::class.java)
        val saved = CompletableDeferred<Unit>()
        background {
            intention(ProfileAction.Update { it.copy(city = PresentationState.Input(city)) })
            intention(ProfileAction.Dismiss)
            intention(ProfileAction.Save(saved))
        }
        return background { runCatching { saved.await() } }
    }

    @Test
    fun `a changed city is saved to her client`() {
        openEditProfile()

        assertTrue(saveCity("Kingston").isSuccess)

        assertEquals("Kingston", backend.user("maya@yogaroom.example")!!.get("city").asString)
    }

    @Test
    fun `an empty required city is refused`() {
        openEditProfile()

        val result = saveCity("")

        assertEquals("Only validated, and valid state can be saved.", result.exceptionOrNull()?.message)
        val city = KoinJavaComponent.get(ClientProfileRepository::class.java).state.value.city
        assertEquals(ValidationResult.Invalid(ProfileEditorValidator.NoneValidatorTag),
            (city as PresentationState.Validated).validation)
        assertEquals("Toronto", backend.user("maya@yogaroom.example")!!.get("city").asString)
    }

    @Test
    fun `the validators refuse an empty required field, a bad e-mail, a disallowed name and a too recent birth date`() {
        backend.setRequiredClientFields(-99, "FirstName", "City", "BirthDate", "EmergContactInfoEmail")
        openEditProfile()
        val validator = KoinJavaComponent.get(ProfileEditorValidator::class.java)

        val profile = background {
            validator.validateProfile(
                ClientProfileState(
                    city = PresentationState.Input(" "),
                    emergencyContactEmail = PresentationState.Input("maya@"),
                    firstName = PresentationState.Input("N/A"),
                    birthDate = PresentationState.Input(Instant.now())
                ),
                ValidationStage.ValidationMode.STRICT
            )
        }

        fun PresentationState<*>.tag() = ((this as PresentationState.Validated).validation as? ValidationResult.Invalid)?.tag
        assertEquals(ProfileEditorValidator.NoneValidatorTag, profile.city.tag())
        assertEquals(RegexValidator.RegexMismatchError, profile.emergencyContactEmail.tag())
        assertEquals(StringDisallowListValidator.DisallowedValueError, profile.firstName.tag())
        assertEquals(DateValidationError.AfterMaxDate, profile.birthDate.tag())
        assertEquals(ClientProfileState.ValidationStatus.INVALID, profile.validationStatus())
    }
}
