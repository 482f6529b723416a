package com.weldaza.fma.feature.profile.presentation

import android.widget.ImageView
import com.weldaza.fma.imaging.ImageLoader
import com.weldaza.fma.imaging.applyProfileInitials

/** Loads a member's photo into a header's image, their initials standing in when there is no photo. */
object ProfileImageLoader {

    /**
     * avatarUrl may be null; header.avatar supplies the initials applied to the request.
     */
    fun load(header: ProfileHeader, imageView: ImageView) {
        ImageLoader.with(imageView.context)
            .load(header.avatarUrl)
            .applyProfileInitials(imageView.context, header.avatar)
            .into(imageView)
    }
}
