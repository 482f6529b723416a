/*
 * Renders HomeModuleAdapter in a bare RecyclerView with no activity around it. It checks that the
 * new-videos module binds a nested list of thumbnails, and that tapping one reports its video id
 * through the view model's title event. The test alternates idling the main looper, running
 * pending bindings and manual measure and layout passes, because nothing else drives frames here.
 */
package com.weldaza.fma.feature.home

import android.os.Looper
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.video.model.Difficulty
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.common.ui.list.binding.BindingViewHolder
import com.weldaza.fma.core.visit.HomeModule
import com.weldaza.fma.core.visit.VideoModuleEntity
import com.weldaza.fma.databinding.NewVideosModuleBinding
import com.weldaza.fma.feature.home.presentation.adapter.HomeModuleAdapter
import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.host.DeviceTest

/** The home page's module list: the new videos card gets its own list of thumbnails. */
class HomeModuleAdapterTest : DeviceTest() {

    /**
     * A lifecycle owner held in RESUMED for the adapter's bindings, so LiveData observed through
     * it is active at once.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun `the new videos card shows a thumbnail per video, and a thumbnail plays its video`() {
        val video = VideoModuleEntity("v-17", null, Difficulty.Beginner("Beginner"), "Morning Flow", "Ana",
            "Yoga", 1200L)
        val viewModel = NewVideosViewModel()
        // An observer stays attached for the whole test, so the event LiveData is active when its
        // value is read at the end.
        viewModel.getTitleEvent().observeForever { }
        viewModel.module = HomeModule.NewVideos(listOf(video))
        // Runs whatever setting module posted to the main looper before the list is built.
        shadowOf(Looper.getMainLooper()).idle()

        // The wrapper applies the app theme, so the module layouts inflate with it.
        val list = RecyclerView(ContextThemeWrapper(application, R.style.FitnessBmaTheme))
        list.layoutManager = LinearLayoutManager(list.context)
        val adapter = HomeModuleAdapter(owner)
        list.adapter = adapter
        adapter.submitList(listOf(viewModel))
        // Measures and lays out the list so position 0 gets a view holder; before this,
        // findViewHolderForAdapterPosition returns null.
        layout(list)

        // The single submitted module sits at position 0, and the casts fail if the adapter bound
        // any other layout.
        val card = (list.findViewHolderForAdapterPosition(0) as BindingViewHolder<*>).binding as NewVideosModuleBinding
        card.executePendingBindings()
        shadowOf(Looper.getMainLooper()).idle()
        // A second layout pass, run after the bindings and after posted work drains, gives the
        // nested video list its children.
        layout(list)

        val thumbnails = card.videoList
        // One video in the module means one thumbnail.
        assertEquals(1, thumbnails.childCount)
        thumbnails.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The clicked thumbnail's video id, "v-17", becomes the title event's value.
        assertEquals("v-17", viewModel.getTitleEvent().value)
    }

    private fun layout(list: RecyclerView) {
        // Exact 1080 by 1920 measure and layout, so every item is laid out in a single pass.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
    }
}
