/*
 * Builds the navigation action from the video category screen to the video detail screen, and
 * packs the video id and modal flag into a Bundle under fixed string keys.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R

class VideoCategoryFragmentDirections private constructor() {
  companion object Builder {
    fun actionVideoDetail(videoId: String?, isModal: Boolean = false): NavDirections =
        ActionVideoCategoryFragmentToVideoDetailFragment(videoId, isModal)
  }

  private data class ActionVideoCategoryFragmentToVideoDetailFragment(
    val videoId: String?,
    val isModal: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_videoCategoryFragment_to_videoDetailFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // putString accepts null, so a null videoId is stored under the key and not left out.
        result.putString("video_id", this.videoId)
        result.putBoolean("is_modal", this.isModal)
        return result
      }
  }
}
