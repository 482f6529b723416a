package com.weldaza.fma.review

import androidx.lifecycle.MutableLiveData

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
}
