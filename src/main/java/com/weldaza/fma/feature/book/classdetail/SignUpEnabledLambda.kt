/*
 * Combines four shared cells into the sign-up enabled flag, reading them at call time.
 */
package com.weldaza.fma.feature.book.classdetail

import kotlin.jvm.internal.Ref

internal class SignUpEnabledLambda(
    private val isEnrollment: Ref.BooleanRef,
    private val enrollmentMobileSignUpEnabled: Ref.BooleanRef,
    private val classMobileSignUpEnabled: Ref.BooleanRef,
    private val isMessage: Ref.BooleanRef
) : kotlin.Function0<Boolean> {
    override fun invoke(): Boolean {
        // For example, enrollment true, enrollment sign-up true, class sign-up false and no
        // message gives true. Any pending message forces false.
        return ((isEnrollment.element && enrollmentMobileSignUpEnabled.element) || (!isEnrollment.element && classMobileSignUpEnabled.element)) && !isMessage.element
    }
}
