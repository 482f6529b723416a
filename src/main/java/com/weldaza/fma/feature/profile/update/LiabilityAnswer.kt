/*
 * Three-way answer with a boolean form. TENTATIVE maps to true, as YES does.
 */
package com.weldaza.fma.feature.profile.update

enum class LiabilityAnswer(val booleanValue: Boolean) {
    YES(true),
    NO(false),
    TENTATIVE(true)
}
