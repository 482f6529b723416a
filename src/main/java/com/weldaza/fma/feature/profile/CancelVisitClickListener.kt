/*
 * Runs a visit cancellation when the dialog button is pressed and reflects its progress and
 * outcome in the schedule list. onClick asks the fragment's view model to cancel, passing a
 * CancelLoadingCallback that flips the item's primary-action loading flag and redraws that row. It
 * then observes the returned LiveData with a CancelResultObserver, which shows an error or removes
 * the row. The observer detaches itself after the first value it receives.
 */
package com.weldaza.fma.feature.profile

import android.content.DialogInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.failure.ResponseErrorException
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.core.error.ApplicationException
import com.weldaza.fma.feature.profile.presentation.DirectionState
import com.weldaza.yogaroom.R

internal class CancelVisitClickListener(
    private val fragment: ProfileScheduleFragment,
    title: String,
    message: String,
    private val visitEntity: VisitEntity,
    private val visitEntityState: DirectionState.Available,
    private val itemIndex: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The callback is driven by the view model's flow, getting true when collection starts and
        // false after each emitted result.
        val data = fragment.viewModel.cancel(visitEntity, CancelLoadingCallback(this))
        // Observing with the view lifecycle owner stops delivery once the fragment's view is
        // destroyed.
        data.observe(fragment.viewLifecycleOwner, CancelResultObserver(this, data))
    }

    class CancelLoadingCallback(
        private val listener: CancelVisitClickListener
    ) : (Boolean) -> Unit {

        override fun invoke(isLoading: Boolean) {
            applyLoadingState(isLoading)
        }

        fun applyLoadingState(isLoading: Boolean) {
            // Notify item changed so that loading state updates
            listener.visitEntityState.primaryActionLoading = isLoading
            // Only the row at itemIndex is redrawn, so it picks up the changed loading flag
            // without rebinding the whole list.
            listener.fragment.visitAdapter.notifyItemChanged(listener.itemIndex)
        }
    }

    class CancelResultObserver(
        private val listener: CancelVisitClickListener,
        private val data: LiveData<Resource2<Boolean>>
    ) : Observer<Resource2<Boolean>?> {

        override fun onChanged(cancelResult: Resource2<Boolean>?) {
            val fragment = listener.fragment
            when (cancelResult) {
                is Resource2.Failure -> {
                    val exception = cancelResult.error
                    // A ResponseErrorException is replaced by the fixed not-allowed message, while
                    // any other failure is shown as is.
                    if (exception is ResponseErrorException) {
                        val error = ApplicationException(fragment.getString(R.string.class_cancel_not_allowed))
                        fragment.showError(error)
                    } else {
                        fragment.showError(exception)
                    }
                }
                is Resource2.Success -> {
                    // Since the cancellation was successful,
                    // delete the class from the schedule and update the adapter.
                    fragment.visitAdapter.removeItem(listener.itemIndex)
                    // Removing the row first and then notifying at the same index lets the adapter
                    // animate the removal.
                    fragment.visitAdapter.notifyItemRemoved(listener.itemIndex)
                }
                null -> {}
            }
            // Runs for every branch, null included, so only the first delivered value is ever
            // handled.
            data.removeObservers(fragment.viewLifecycleOwner)
        }
    }
}
