package com.weldaza.fma.feature.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.video.model.Difficulty
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.common.ui.list.binding.BindingViewHolder
import com.weldaza.fma.core.visit.Address2
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassSession
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.core.visit.HomeModule
import com.weldaza.fma.core.visit.SessionStatus
import com.weldaza.fma.core.visit.VideoModuleEntity
import com.weldaza.fma.databinding.NewVideosModuleBinding
import com.weldaza.fma.databinding.UpcomingClassesModuleBinding
import com.weldaza.fma.deeplink.uri.DeepLinkUris
import com.weldaza.fma.feature.home.presentation.adapter.HomeModuleAdapter
import com.weldaza.fma.feature.home.presentation.viewmodel.NavigationEvent
import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import com.weldaza.yogaroom.R
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.host.DeviceTest

/** The home page's module list: each module view model gets its card, and a card's own list shows its items. */
class HomeModuleAdapterTest : DeviceTest() {

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun `the upcoming classes card lists its classes, and a class opens its details`() {
        val start = ZonedDateTime.of(2026, 12, 11, 18, 30, 0, 0, ZoneId.of("UTC"))
        val session = ClassSession(7, 1, 1L, "Downtown", Address2("US", "1 Main St", "CA", "Oakland", "94607"),
            "Downtown", "", ZoneId.of("UTC"))
        val yinYoga = ClassDetails(42L, 1L, 1L, "Yin Yoga", "", 0, session,
            BookingDateTime.TimeRange(start, start.plusHours(1)), SessionStatus.None, CheckoutResult.NoTrainer,
            ClassStatus.ClassState(9L, false), "", ContentFormat.InPerson)
        val viewModel = UpcomingClassesViewModel(DeepLinkUris())
        viewModel.module = HomeModule.UpcomingClasses(listOf(yinYoga))
        shadowOf(Looper.getMainLooper()).idle()

        val list = RecyclerView(ContextThemeWrapper(application, R.style.FitnessBmaTheme))
        list.layoutManager = LinearLayoutManager(list.context)
        val adapter = HomeModuleAdapter(owner)
        list.adapter = adapter
        adapter.submitList(listOf(viewModel))
        layout(list)

        val card = (list.findViewHolderForAdapterPosition(0) as BindingViewHolder<*>).binding as UpcomingClassesModuleBinding
        card.executePendingBindings()
        shadowOf(Looper.getMainLooper()).idle()
        layout(list)

        val classes = card.classesRecyclerView
        assertEquals(1, classes.childCount)
        val row = classes.getChildAt(0)
        assertEquals("Yin Yoga", row.findViewById<TextView>(R.id.title_text).text.toString())
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NavigationEvent.ClassDetails(42L, 7L), viewModel.getReloadEvent().value)
    }

    @Test
    fun `the new videos card shows a thumbnail per video, and a thumbnail plays its video`() {
        val video = VideoModuleEntity("v-17", null, Difficulty.Beginner("Beginner"), "Morning Flow", "Ana",
            "Yoga", 1200L)
        val viewModel = NewVideosViewModel()
        viewModel.getTitleEvent().observeForever { }
        viewModel.module = HomeModule.NewVideos(listOf(video))
        shadowOf(Looper.getMainLooper()).idle()

        val list = RecyclerView(ContextThemeWrapper(application, R.style.FitnessBmaTheme))
        list.layoutManager = LinearLayoutManager(list.context)
        val adapter = HomeModuleAdapter(owner)
        list.adapter = adapter
        adapter.submitList(listOf(viewModel))
        layout(list)

        val card = (list.findViewHolderForAdapterPosition(0) as BindingViewHolder<*>).binding as NewVideosModuleBinding
        card.executePendingBindings()
        shadowOf(Looper.getMainLooper()).idle()
        layout(list)

        val thumbnails = card.videoList
        assertEquals(1, thumbnails.childCount)
        thumbnails.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("v-17", viewModel.getTitleEvent().value)
    }

    private fun layout(list: RecyclerView) {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
    }
}
