package com.weldaza.fma.core.visit

/**
 * What a review is about, by the service's review type id.
 */
class ReviewType private constructor(val id: Int) {
    /**
     * fromId builds a new instance each call and the class has no equals, so compare ids, not
     * instances.
     */
    companion object {
        @JvmStatic
        fun fromId(id: Int): ReviewType = ReviewType(id)
    }
}
