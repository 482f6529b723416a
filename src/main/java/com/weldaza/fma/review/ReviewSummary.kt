/*
 * Holds a review header's values as LiveData a view can observe, and update fills all six from one
 * review.
 */
package com.weldaza.fma.review

import androidx.lifecycle.MutableLiveData
import com.galrelor.connect.utils.time.DateFormatUtils
import com.weldaza.fma.core.visit.Review

/**
 * A review's header: the reviewer's picture (or initials) and name, the rating and the visit reviewed.
 */
class ReviewSummary {
    val profileImage = MutableLiveData<String>()
    val profileInitials = MutableLiveData<String>()
    val reviewerName = MutableLiveData<String>()
    val rating = MutableLiveData<Int>()
    val visitLabel = MutableLiveData<String>()
    val visitDate = MutableLiveData<String>()

    fun update(review: Review) {
        // postValue lets update run off the main thread, but observers see the values only once
        // the main thread dispatches them.
        profileImage.postValue(review.user.photoUri)
        // Initials are the first letter of each name, e.g. Ana Lee gives AL; an empty name adds
        // nothing, since take(1) of an empty string is empty.
        profileInitials.postValue("${review.user.firstName.take(1)}${review.user.lastName.take(1)}")
        reviewerName.postValue(review.user.firstName)
        rating.postValue(review.rating)
        visitLabel.postValue(review.visitName)
        visitDate.postValue(DateFormatUtils.formatDate(review.createdDate).toString())
    }
}
