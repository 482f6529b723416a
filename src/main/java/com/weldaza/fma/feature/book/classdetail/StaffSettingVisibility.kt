/*
 * Staff shows only when the setting is true and the mask is not; a null setting hides it, a null
 * mask doesn't.
 */
package com.weldaza.fma.feature.book.classdetail

import java.util.concurrent.atomic.AtomicReference

internal class StaffSettingVisibility(
    private val showStaffSetting: AtomicReference<Boolean?>,
    private val staffMasked: AtomicReference<Boolean?>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return showStaffSetting.get() == true && staffMasked.get() != true
    }
}
