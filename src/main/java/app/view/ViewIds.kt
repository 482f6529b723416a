/*
 * Returns the view's id, generating and assigning a new one when unset.
 */
package app.view

import android.view.View
import androidx.core.view.ViewCompat

fun View.assignIdAndGet(): Int {
  if (id > View.NO_ID) return id
  val newId = ViewCompat.generateViewId()
  id = newId
  return newId
}
