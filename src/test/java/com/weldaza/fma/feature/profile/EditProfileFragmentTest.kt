/*
 * Drives the edit profile screen on the simulated device against the test backend. openEditProfile
 * signs in, opens the Profile tab and its Edit item, then waits for the form. saveCity replaces
 * the city and taps Save once Save is enabled. The tests check what the backend stores after a
 * save, and check that a refused save leaves the activity open and the stored city at Toronto. The
 * last test calls ProfileEditorValidator directly, off the main thread, through background.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.yogaroom.R
import com.weldaza.fma.common.domain.param.CountryRequest
import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.feature.profile.interactor.ValidationStage
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.PresentationState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.RegexValidator
import com.weldaza.fma.feature.profile.presentation.StringDisallowListValidator
import com.weldaza.fma.feature.profile.presentation.ValidationResult
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import stubs.host.Device
import stubs.host.DeviceTest

class EditProfileFragmentTest : DeviceTest() {

    /** Maya signs in, starts the app and opens edit profile as the app does; the screen, once her form shows. */
    private fun openEditProfile(): Activity {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        // The started activity hosts the tabs; openTab returns the Profile tab's fragment, and the
        // `!!` fails the test when either is missing.
        val profile = Device.openTab(Device.launch(Device.nextActivity()!!) as AppCompatActivity, R.id.profile_nav)!!
        // performIdentifierAction runs the Edit item as a tap would, which starts the edit profile
        // activity picked up next.
        profile.requireView().findViewById<Toolbar>(R.id.appToolbar).menu.performIdentifierAction(R.id.edit, 0)
        val activity = Device.launch(Device.nextActivity()!!)
        assertTrue(Device.waitFor { activity.findViewById<EditText>(R.id.cityInput)?.isShown == true })
        return activity
    }

    /** Types [city] into the city field and taps Save. */
    private fun saveCity(activity: Activity, city: String) {
        val cityInput = activity.findViewById<EditText>(R.id.cityInput)
        // A precondition: the seeded city is Toronto, and the refusal tests compare against it
        // afterwards.
        assertEquals("Toronto", cityInput.text.toString())
        cityInput.setText(city)
        // Gives the device time to process the text change before Save is looked for.
        Device.idle(600)
        val toolbar = activity.findViewById<Toolbar>(R.id.appToolbar)
        // Save can be hidden or disabled while the form loads, so the tap waits for it to be both
        // visible and enabled.
        assertTrue(Device.waitFor { toolbar.menu.findItem(R.id.save)?.let { it.isVisible && it.isEnabled } == true })
        toolbar.menu.performIdentifierAction(R.id.save, 0)
    }

    /** Runs [block] off the main thread, as the view model's scope would, and waits for it. */
    private fun <T> background(block: suspend () -> T): T {
        var result: Result<T>? = null
        // The block runs on its own thread, so this thread stays free to run Device.waitFor;
        // runCatching keeps any exception, and getOrThrow rethrows it here.
        Thread { result = runCatching { runBlocking(Dispatchers.IO) { block() } } }.start()
        assertTrue(Device.waitFor { result != null })
        return result!!.getOrThrow()
    }

    @Test
    fun `a changed city is saved to her client`() {
        val activity = openEditProfile()

        saveCity(activity, "Kingston")

        // A finished activity is how the screen shows that a save succeeded.
        assertTrue(Device.waitFor { activity.isFinishing })
        assertEquals("Kingston", backend.user("maya@yogaroom.example")!!.get("city").asString)
    }

    @Test
    fun `a work phone her studio asks for is saved to her client`() {
        // Makes WorkPhone required besides City; saving the unchanged city then checks that the
        // typed phone is saved.
        backend.setRequiredClientFields(-99, "City", "WorkPhone")
        val activity = openEditProfile()
        activity.findViewById<EditText>(R.id.workPhoneInput).setText("5550199")

        saveCity(activity, "Toronto")

        assertTrue(Device.waitFor { activity.isFinishing })
        assertEquals("5550199", backend.user("maya@yogaroom.example")!!.get("workPhone").asString)
    }

    @Test
    fun `an empty required city is refused with its message`() {
        val activity = openEditProfile()

        saveCity(activity, "")

        val cityLayout = activity.findViewById<TextInputLayout>(R.id.cityLayout)
        assertTrue(Device.waitFor { cityLayout.error != null })
        // An empty required field is refused with this message, and nothing is sent to the
        // backend.
        assertEquals("This field is required", cityLayout.error.toString())
        assertFalse(activity.isFinishing)
        assertEquals("Toronto", backend.user("maya@yogaroom.example")!!.get("city").asString)
    }

    /** A studio with a waiver asks her to agree to it, and a save without her agreement is refused. */
    @Test
    fun `a required waiver shows its checkbox and a save without agreeing to it is refused`() {
        // Sets a liability release for the seeded site, so the form shows the waiver checkbox.
        backend.setLiabilityRelease("-99", 7, "I take part at my own risk.")
        val activity = openEditProfile()
        val waiverLayout = activity.findViewById<TextInputLayout>(R.id.liabilityWaiverLayout)
        assertTrue(waiverLayout.isShown)

        saveCity(activity, "Kingston")

        // Waits for either outcome, so a wrongly accepted save fails the next assertion instead of
        // timing out.
        assertTrue(Device.waitFor { waiverLayout.error != null || activity.isFinishing })
        assertFalse(activity.isFinishing)
        assertEquals("Toronto", backend.user("maya@yogaroom.example")!!.get("city").asString)
    }

    @Test
    fun `the validators refuse an empty required field, a bad e-mail, a disallowed name and a too recent birth date`() {
        backend.setRequiredClientFields(-99, "FirstName", "City", "BirthDate", "EmergContactInfoEmail", "EmergContactInfoPhone")
        openEditProfile()
        // Taken from Koin after the app has started, so it is the app's own configured validator.
        val validator = KoinJavaComponent.get(ProfileEditorValidator::class.java)

        val profile = background {
            // STRICT mode checks every field, including the required ones left unset.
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

        // The cast throws if the validator left a field unvalidated, and the tag is null for a
        // field that passed.
        fun PresentationState<*>.tag() = ((this as PresentationState.Validated).validation as? ValidationResult.Invalid)?.tag
        // A blank city counts as empty, so it fails the required-field check rather than a pattern
        // check.
        assertEquals(ProfileEditorValidator.NoneValidatorTag, profile.city.tag())
        assertEquals(RegexValidator.RegexMismatchError, profile.emergencyContactEmail.tag())
        assertEquals(StringDisallowListValidator.DisallowedValueError, profile.firstName.tag())
        // Instant.now() is later than the latest allowed birth date, so it is refused as after the
        // max date.
        assertEquals(DateValidationError.AfterMaxDate, profile.birthDate.tag())
        assertEquals(ClientProfileState.ValidationStatus.INVALID, profile.validationStatus())

        // A profile whose only bad field is an empty required emergency contact phone is refused too.
        val phoneOnly = background {
            validator.validateProfile(
                ClientProfileState(
                    country = PresentationState.Input(KoinJavaComponent.get(ProfileRepository::class.java)
                        .getCountriesSuspend(CountryRequest()).first()),
                    city = PresentationState.Input("Toronto"),
                    emergencyContactEmail = PresentationState.Input("sam@yogaroom.example"),
                    emergencyContactPhone = PresentationState.Input(" "),
                    firstName = PresentationState.Input("Maya"),
                    birthDate = PresentationState.Input(Instant.parse("1990-05-01T00:00:00Z"))
                ),
                ValidationStage.ValidationMode.STRICT
            )
        }
        assertEquals(ProfileEditorValidator.NoneValidatorTag, phoneOnly.emergencyContactPhone.tag())
        assertEquals(ClientProfileState.ValidationStatus.INVALID, phoneOnly.validationStatus())
    }
}
