/*
 * Checks whether calendar or fine location access is granted and supplies the calendar permission
 * names to request. hasCalendarPermission checks write access only, so a grant of read access
 * alone still reports false.
 */
package com.weldaza.fma.support

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class CalendarPermissions {
  companion object {
    /**
     * Returns a new array on each call, listing both write and read access for a single request.
     */
    fun getCalendarPermissions(): Array<String> = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)

    fun hasCalendarPermission(context: Context): Boolean {
      return ContextCompat.checkSelfPermission(context, getCalendarPermissionName()) == PackageManager.PERMISSION_GRANTED
    }

    fun hasLocationPermission(context: Context): Boolean {
      return ContextCompat.checkSelfPermission(context, getFineLocationPermissionName()) == PackageManager.PERMISSION_GRANTED
    }

    fun getCalendarPermissionName() = Manifest.permission.WRITE_CALENDAR
    fun getFineLocationPermissionName() = Manifest.permission.ACCESS_FINE_LOCATION
  }
}
