/*
 * Checks the home page's data-bound modules without starting an activity. Each test inflates a
 * module layout through a themed inflater and wraps the view in its generated binding. It sets a
 * view model or a text and forces the binding to run. Clicks are then performed on bound views and
 * the main looper is drained. Finally the test reads the event or value the view model exposes,
 * which covers the wiring from the layout's click handling to the view model.
 */
package com.weldaza.fma.feature.home

import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.weldaza.fma.core.visit.Address2
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassSession
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.core.visit.HomeModule
import com.weldaza.fma.core.visit.SessionStatus
import com.weldaza.fma.databinding.EmptySectionBinding
import com.weldaza.fma.databinding.NewVideosModuleBindingImpl
import com.weldaza.fma.databinding.UpcomingClassesItemBinding
import com.weldaza.fma.databinding.ViewUpcomingClassBindingImpl
import com.weldaza.fma.databinding.MoreTextBinding
import com.weldaza.fma.deeplink.uri.DeepLinkUris
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeActionHandler
import com.weldaza.fma.feature.home.presentation.viewmodel.NavigationEvent
import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZoneId
import java.time.ZonedDateTime
import org.robolectric.Shadows.shadowOf
import stubs.host.DeviceTest

/** The home page's data-bound modules, each inflated from its layout and bound as the mapper would. */
class HomeModuleBindingsTest : DeviceTest() {

    /**
     * This is a getter, so each use builds a fresh inflater. Wrapping the application in the app
     * theme lets layouts that use theme attributes inflate outside an activity.
     */
    private val inflater get() = LayoutInflater.from(ContextThemeWrapper(application, R.style.FitnessBmaTheme))

    @Test
    fun `the no-upcoming-visit module's button opens the schedule`() {
        val view = inflater.inflate(R.layout.view_no_upcoming_visit_module, null)
        val binding = EmptySectionBinding(null, view)
        val handler = HomeActionHandler(DeepLinkUris())
        binding.setViewModel(handler)
        // Data Binding defers binding to the next frame. Executing the bindings now attaches the
        // view model, and with it the click handling, before the click below.
        binding.executePendingBindings()

        binding.button.performClick()
        // Runs anything the click queued on the main looper before the handler's value is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The empty module leads to the same schedule URI as the upcoming-classes module's see-all
        // button below.
        assertEquals(Uri.parse("book://home"), handler.observe().value)
    }

    @Test
    fun `the read-more text shows the text it is given`() {
        val view = inflater.inflate(R.layout.view_more_text_view, null)
        val binding = MoreTextBinding(null, view)
        binding.setText("Slow flow for tired bodies.")
        binding.executePendingBindings()

        assertEquals("Slow flow for tired bodies.", binding.textView.text.toString())
    }

    @Test
    fun `the upcoming classes module lists a class that opens its details, and see all opens the schedule`() {
        // The start and the session both use UTC. The expected text below is therefore 18:30 and
        // one hour later, 19:30, shown in 12-hour form as 6:30 PM and 7:30 PM.
        val start = ZonedDateTime.of(2026, 12, 11, 18, 30, 0, 0, ZoneId.of("UTC"))
        val session = ClassSession(7, 1, 1L, "Downtown", Address2("US", "1 Main St", "CA", "Oakland", "94607"),
            "Downtown", "", ZoneId.of("UTC"))
        // The 42 here and the 7 that opens the session above are the two ids the item click is
        // expected to carry, as NavigationEvent.ClassDetails(42L, 7L).
        val yinYoga = ClassDetails(42L, 1L, 1L, "Yin Yoga", "", 0, session,
            BookingDateTime.TimeRange(start, start.plusHours(1)), SessionStatus.None, CheckoutResult.NoTrainer,
            ClassStatus.ClassState(9L, false), "", ContentFormat.InPerson)
        val viewModel = UpcomingClassesViewModel(DeepLinkUris())
        // The test relies on setting the module to fill upcomingClasses. The idle lets any queued
        // update land before that value is read with !! further down.
        viewModel.module = HomeModule.UpcomingClasses(listOf(yinYoga))
        shadowOf(Looper.getMainLooper()).idle()

        // The module layout and the single-class item layout are bound separately, each to its own
        // binding and the same view model's data.
        val module = UpcomingClassesItemBinding(null, inflater.inflate(R.layout.view_upcoming_classes_module, null))
        module.setViewModel(viewModel)
        module.executePendingBindings()
        module.seeAllButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Uri.parse("book://home"), viewModel.getShareEvent().value)

        val item = ViewUpcomingClassBindingImpl(null, inflater.inflate(R.layout.view_upcoming_class, null))
        // single() also fails the test unless the one class given produced exactly one item view
        // model.
        item.setViewModel(viewModel.upcomingClasses.value!!.single())
        item.executePendingBindings()
        assertEquals("Yin Yoga", item.titleText.text.toString())
        assertEquals("6:30 PM | 7:30 PM", item.timeText.text.toString())
        item.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NavigationEvent.ClassDetails(42L, 7L), viewModel.getReloadEvent().value)
    }

    @Test
    fun `the new videos module's title opens the video library`() {
        val viewModel = NewVideosViewModel()
        // A view model built with no arguments is enough for this module.
        val binding = NewVideosModuleBindingImpl(null, inflater.inflate(R.layout.view_new_videos_module, null))
        binding.setViewModel(viewModel)
        binding.executePendingBindings()

        binding.newVideosTitle.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The title click is expected to set the event to true rather than carry a URI.
        assertEquals(true, viewModel.getTrackEvent().value)
    }
}
