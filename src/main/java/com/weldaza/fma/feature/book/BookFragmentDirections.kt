/*
 * Builds the navigation action from the Book tab to class details. It packs the action's four
 * values into a Bundle under the same keys that ClassDetailFragmentArgs.fromBundle reads.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R

/**
 * With a private constructor and a private action class, the companion factory is the only way to
 * get these directions.
 */
class BookFragmentDirections private constructor() {
  private data class ActionToClassDetails(
    val classInstanceId: Long,
    val siteId: Long,
    val isEnrollment: Boolean,
    val hideBookNowButton: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_bookFragment_to_classDetailFragment

    /**
     * Builds a fresh Bundle on each call. Renaming a key here breaks fromBundle on the receiving
     * screen.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("classInstanceId", this.classInstanceId)
        result.putLong("siteId", this.siteId)
        result.putBoolean("isEnrollment", this.isEnrollment)
        result.putBoolean("hideBookNowButton", this.hideBookNowButton)
        return result
      }
  }

  companion object {
    fun actionToClassDetails(classInstanceId: Long, siteId: Long, isEnrollment: Boolean, hideBookNowButton: Boolean):
        NavDirections = ActionToClassDetails(classInstanceId, siteId, isEnrollment, hideBookNowButton)
  }
}
