/*
 * Builds the navigation directions for the global action that opens the staff activity. The
 * directions carry a staff id and a non-null site id, written to a Bundle under snake_case keys,
 * and they compare by value.
 */
package com.weldaza.fma

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R

class StaffActivityDirections {
    private class StaffActivityAction(
        private val staffId: Long,
        private val siteId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_staffActivity

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The keys "staff_id" and "site_id" must match what the destination reads.
            result.putLong("staff_id", this.staffId)
            result.putString("site_id", this.siteId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as StaffActivityAction

            if (staffId != other.staffId) return false
            if (siteId != other.siteId) return false

            return true
        }

        override fun hashCode(): Int {
            // For example, staffId 5 and siteId "a" give 31 × 5 + "a".hashCode().
            var result = staffId.hashCode()
            result = 31 * result + siteId.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionGlobalStaffActivity(staffId=$staffId, siteId=$siteId)"
    }

    companion object StaffActivityDirectionsFactory {
        fun staffActivity(staffId: Long, siteId: String): NavDirections =
            StaffActivityAction(staffId, siteId)
    }
}
