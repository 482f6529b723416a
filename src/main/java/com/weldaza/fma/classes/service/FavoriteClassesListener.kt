/*
 * Converts the favorite classes array from a Volley response into a List and resumes the coroutine
 * with it; an empty array gives an empty list.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.galrelor.domain.FavoriteClass
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FavoriteClassesListener(private val continuation: Continuation<List<FavoriteClass>>) : Response.Listener<Array<FavoriteClass>> {
    override fun onResponse(favoriteClass: Array<FavoriteClass>) {
        continuation.resume(favoriteClass.toList())
    }

}
