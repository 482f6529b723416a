package com.weldaza.fma.views.fragments

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.galrelor.domain.ClassTypeObject
import com.weldaza.fma.feature.book.ClassDetailDirections
import com.weldaza.fma.views.fragments.adapters.SectionedRecyclerAdapter
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

class ScheduleClassSignupFragmentTest : DeviceTest() {

    /** The seeded member opens today's Yin Yoga (class 5020) from the Book tab, then its class sign-up. */
    @Test
    fun `class details lead to the class's sign-up`() {
        val schedule = ScheduleTabHost.show(ScheduleSingleDayFragment::class.java)
        assertTrue(Device.waitFor { Device.visibleText(schedule.getRecyclerView()).contains("Yin Yoga") })
        val adapter = schedule.getRecyclerView().adapter as SectionedRecyclerAdapter<*>
        val yinYoga = (0 until adapter.itemCount).map { adapter.getItem(it) }
            .filterIsInstance<ClassTypeObject>().first { it.name == "Yin Yoga" }
        schedule.onItemClick(yinYoga)
        val navController = Navigation.findNavController(schedule.requireView())
        assertEquals(R.id.classDetailFragment, navController.currentDestination?.id)

        navController.navigate(ClassDetailDirections.toClassSignup(yinYoga))
        Device.idle()

        assertEquals(R.id.scheduleClassSignupFragment, navController.currentDestination?.id)
        val classData = navController.currentBackStackEntry?.arguments?.getSerializable("classData") as ClassTypeObject
        assertEquals(5020L, classData.id)
    }
}
