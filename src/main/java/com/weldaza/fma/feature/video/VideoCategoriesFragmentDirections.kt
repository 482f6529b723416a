/*
 * Builds the navigation requests that leave the video categories screen. The private constructor
 * leaves the companion's four factory functions as the only way to get them. Each private action
 * class pairs a fixed R.id action with a Bundle that getArguments builds on each call. Each also
 * bases equals, hashCode and toString on its arguments, so two requests with the same arguments
 * compare equal. toInitLocationActivity takes no arguments and uses the library's
 * ActionOnlyNavDirections.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.yogaroom.R
import java.io.Serializable

class VideoCategoriesFragmentDirections private constructor() {

    companion object {

        fun toAuthenticationActivity(launchMode: AuthenticationActivity.StartMode): NavDirections =
            AuthenticationAction(launchMode)

        fun toInitLocationActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_videoCategoriesFragment_to_initLocationActivity)

        fun toVideoCategory(categoryId: String?): NavDirections = VideoCategoryAction(categoryId)

        /**
         * isModal defaults to false. Both values are always written to the bundle, even a null
         * videoId.
         */
        fun toVideoDetail(videoId: String?, isModal: Boolean = false): NavDirections =
            VideoDetailAction(videoId, isModal)
    }

    private class AuthenticationAction(
        private val launchMode: AuthenticationActivity.StartMode
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_videoCategoriesFragment_to_authenticationActivity

        /**
         * The branch is chosen at runtime from the StartMode class, not from the value, and stored
         * under "launchMode". Parcelable wins over Serializable. Java enums implement
         * Serializable, so an enum StartMode takes the second branch. A type that is neither
         * throws only when getArguments is called, not when the action is created.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
                putParcelable("launchMode", launchMode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
                putSerializable("launchMode", launchMode as Serializable)
            } else {
                throw UnsupportedOperationException(
                    AuthenticationActivity.StartMode::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        /**
         * Equality depends only on launchMode, matching hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthenticationAction) return false
            if (launchMode != other.launchMode) return false
            return true
        }

        override fun hashCode(): Int = launchMode.hashCode()

        override fun toString(): String = "ActionVideoCategoriesFragmentToAuthenticationActivity(launchMode=$launchMode)"
    }

    /**
     * putString stores a null categoryId as a null entry under "categoryId". The default is the
     * four-character text, not a null reference.
     */
    private class VideoCategoryAction(
        private val categoryId: String? = "null"
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_videoCategoriesFragment_to_videoCategoryFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("categoryId", categoryId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VideoCategoryAction) return false
            if (categoryId != other.categoryId) return false
            return true
        }

        /**
         * A null id hashes to 0, consistent with equals treating two null ids as equal.
         */
        override fun hashCode(): Int = categoryId?.hashCode() ?: 0

        override fun toString(): String = "ActionVideoCategoriesFragmentToVideoCategoryFragment(categoryId=$categoryId)"
    }

    private class VideoDetailAction(
        private val videoId: String?,
        private val isModal: Boolean
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_videoCategoriesFragment_to_videoDetailFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("video_id", videoId)
            putBoolean("is_modal", isModal)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VideoDetailAction) return false
            if (videoId != other.videoId) return false
            if (isModal != other.isModal) return false
            return true
        }

        /**
         * Uses the 31-multiplier scheme over both fields. With a null videoId and isModal true
         * this gives 31*0+1 = 1. With id hash h and isModal false it gives 31*h.
         */
        override fun hashCode(): Int {
            var result = videoId?.hashCode() ?: 0
            result = 31 * result + if (isModal) 1 else 0
            return result
        }

        override fun toString(): String = "ActionVideoCategoriesFragmentToVideoDetailFragment(videoId=$videoId, isModal=$isModal)"
    }
}
