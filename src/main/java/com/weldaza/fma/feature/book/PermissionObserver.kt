/*
 * Handles GateKeeper permission results for a ClassDetailFragment and ignores any permission not
 * in its list. A granted calendar write permission leads to a request for read access. Any other
 * granted listed permission starts the calendar lookup, and a denial goes to the fragment's denial
 * handler.
 */
package com.weldaza.fma.feature.book

import android.Manifest
import androidx.lifecycle.Observer
import com.weldaza.yogaroom.R
import com.galrelor.gatekeeper.GateKeeper
import com.galrelor.gatekeeper.GateKeeper.PermissionResult as b

class PermissionObserver(
    private val permissions: Array<String>,
    private val fragment: ClassDetailFragment
) : Observer<b> {
    override fun onChanged(it: b) {
        if (permissions.contains(it.permission)) {
            when (it.isGranted) {
                true -> {
                    if (it.permission == Manifest.permission.WRITE_CALENDAR) {
                        // Write access granted; read access is requested next
                        GateKeeper.requestPermissions(
                            fragment,
                            Manifest.permission.READ_CALENDAR to fragment.getString(
                                R.string.permissions_request_calendar,
                                fragment.getString(R.string.app_name)
                            )
                        )
                    } else {
                        fragment.calendarCoordinator.observeCalendars {
                            // Any count other than one, including zero calendars, shows the choice
                            // list. Exactly one calendar is used directly.
                            if (it.size != 1) {
                                fragment.showClassChoice(it)
                            } else {
                                fragment.addToCalendar(it.first().id)
                            }
                        }
                    }
                }
                false -> {
                    fragment.onCalendarPermissionDenied()
                }
            }
        }
    }
}
