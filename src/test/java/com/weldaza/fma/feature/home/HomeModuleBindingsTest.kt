package com.weldaza.fma.feature.home

import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.weldaza.fma.databinding.EmptySectionBinding
import com.weldaza.fma.databinding.MoreTextBinding
import com.weldaza.fma.deeplink.uri.DeepLinkUris
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeActionHandler
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.host.DeviceTest

/** The home page's data-bound modules, each inflated from its layout and bound as the mapper would. */
class HomeModuleBindingsTest : DeviceTest() {

    private val inflater get() = LayoutInflater.from(ContextThemeWrapper(application, R.style.FitnessBmaTheme))

    @Test
    fun `the no-upcoming-visit module's button opens the schedule`() {
        val view = inflater.inflate(R.layout.view_no_upcoming_visit_module, null)
        val binding = EmptySectionBinding(null, view)
        val handler = HomeActionHandler(DeepLinkUris())
        binding.setViewModel(handler)
        binding.executePendingBindings()

        binding.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()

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
}
