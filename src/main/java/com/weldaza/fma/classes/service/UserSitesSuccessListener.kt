/*
 * Turns the Volley array of user sites into a list and resumes the waiting coroutine with that
 * list.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.galrelor.domain.UserSite
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class UserSitesSuccessListener(
    private val continuation: CancellableContinuation<List<UserSite>>
) : Response.Listener<Array<UserSite>> {
    override fun onResponse(response: Array<UserSite>?) {
        // A null response array becomes an empty list, so the caller never receives null.
        continuation.resume(response?.toList().orEmpty())
    }
}
