/*
 * Reaches the member card through the More tab by navigating the nav host directly, then waits for
 * the fragment's barcode image. It checks the shown client id and decodes the barcode bitmap with
 * ZXing to confirm it encodes the same id.
 */
package com.weldaza.fma.feature.profile

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.weldaza.fma.views.fragments.ProfileMemberCardFragment
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

class ProfileMemberCardFragmentTest : DeviceTest() {

    @Test
    fun `the member card shows the member's client id as a barcode`() {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val tabs = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        Device.openTab(tabs, R.id.more_nav)
        // The More list's barcode item leads here; the More screen is not in the build yet.
        tabs.findNavController(R.id.nav_host_fragment).navigate(R.id.action_moreFragment_to_profileMemberCardFragment)
        val host = tabs.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var barcode: ImageView? = null
        assertTrue(Device.waitFor {
            // The card is the nav host's primary fragment; waitFor retries until it exists and its
            // barcode image has a drawable.
            barcode = (host.childFragmentManager.primaryNavigationFragment as? ProfileMemberCardFragment)
                ?.view?.findViewById(R.id.member_card_barcode)
            barcode?.drawable != null
        })
        assertEquals("100042", barcode!!.rootView.findViewById<TextView>(R.id.member_card_id).text.toString())

        // The drawable must be a BitmapDrawable. Its ARGB pixels are copied row by row, with the
        // stride equal to the width, into one array.
        val bitmap = (barcode!!.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // ZXing turns the pixels into luminance, binarizes them and tries each format it supports.
        // decode throws if no code is found, which fails the test.
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("100042", read.text)
    }
}
