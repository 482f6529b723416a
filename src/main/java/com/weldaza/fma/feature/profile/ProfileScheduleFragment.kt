/*
 * Shows the user's visits in a pull-to-refresh list and turns each row action into a cancel or
 * waitlist dialog, a rate-and-review dialog, a live-stream launch or a navigation. onViewCreated
 * builds the adapter, wires the refresh gesture, observes viewModel.visits and viewModel.actions,
 * then starts the first fetch. Each successful result replaces the whole adapter contents through
 * applyPresentationState. An optional objectId argument, set by createFragment from a URI query
 * parameter, is used once on the first load to open the review dialog for the one matching visit.
 * Error dialogs share one fragment tag, so only one is shown at a time.
 */
package com.weldaza.fma.feature.profile

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.android.volley.VolleyError
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.browser.branding.applyBranding
import com.weldaza.fma.core.error.ApplicationException
import com.weldaza.fma.core.visit.CancellabilityStatus
import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.core.visit.checker.WaitlistChecker
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.databinding.RecyclerRefreshBinding
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.presentation.ExploreAction
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.feature.home.presentation.viewmodel.LiveStreamState
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.feature.profile.presentation.PreviousVisitStatus
import com.weldaza.fma.feature.profile.presentation.VisitMatcher
import com.weldaza.fma.feature.profile.presentation.action.ButtonLabel
import com.weldaza.fma.feature.profile.presentation.DirectionState as VisitEntityState
import com.weldaza.fma.feature.profile.presentation.DirectionState.Available as AvailableState
import com.weldaza.fma.views.fragments.dialogs.RateReviewDialogFragment
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrelor.android.util.TaskCallback
import com.galrelor.domain.ProgramType
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

@Instrumented
class ProfileScheduleFragment : Fragment(R.layout.fragment_profile_schedule), TraceFieldInterface {

  internal val viewModel : ProfileScheduleViewModel by viewModel()

  /**
   * Assigned in onViewCreated; every handler below reads rows from it, so none may run before the
   * view exists.
   */
  internal lateinit var visitAdapter : ProfileScheduleVisitAdapter

  /**
   * Set in onViewCreated and cleared on the next list update, so the pending review dialog is
   * tried at most once. Because the id is also removed from arguments, a recreated view reads 0
   * from getLong and leaves this false.
   */
  private var hasPendingObjectId = false

  /**
   * The Int is the row's layout position, which the handlers use to read the row state back from
   * the adapter.
   */
  private val onVisitAction: (ButtonLabel, layoutPosition: Int) -> Unit = { action, index ->
    when (action) {
      is ButtonLabel.Cancel -> handleCancellability(action.cancellabilityStatus, index)
      is ButtonLabel.EditReview -> showRateReviewDialog(layoutPosition = index)
      ButtonLabel.EmptyLabel -> Timber.d("No action clicked")
      is ButtonLabel.RateAndReview -> showRateReviewDialog(layoutPosition = index)
      is ButtonLabel.OpenLivestream -> joinLiveStream(action.livestreamUrl, index)
    }
  }

  /**
   * The link is followed only while the fragment is attached, since navigateToUri may need a
   * context for its fallback.
   */
  private val onRequestAction: (ExploreAction) -> Unit = {
    when (it) {
      is ExploreAction.ExploreActionLink -> context?.let { navigateToUri(viewModel.getDeepLinkUri()) }
      ExploreAction.Dismissed -> Timber.d("No action clicked")
    }
  }

  private val onItemSelected: (VisitEntity) -> Unit = {
    navigateToUri(viewModel.buildVisitUri(it))
  }

  override fun _nr_setTrace(trace: Trace?) {
  }

  /**
   * Replaces the whole list rather than diffing, so row positions handed out earlier refer to the
   * new contents after this runs.
   */
  private fun applyPresentationState(presentationState: List<VisitEntityState>) {
    visitAdapter.clearItems()
    visitAdapter.addAll(presentationState)

    // For example, objectId 42 matching exactly one state opens that visit's review dialog. No
    // match or two matches open nothing, and the id is still removed, so it is not retried.
    if (hasPendingObjectId) {
      hasPendingObjectId = false
      arguments?.let {
        val pendingObjectId = it.getLong(KEY_OBJECT_ID)
        it.remove(KEY_OBJECT_ID)
        presentationState.filter {
          VisitMatcher.matches(it, pendingObjectId)
        }.takeIf {
          it.size == 1
        }?.let {
          showRateReviewDialog(visitEntityState = it[0])
        }
      }
    }
  }

  /**
   * NavController.navigate(Uri) throws IllegalArgumentException when no destination in the graph
   * matches the deep link, which triggers the fallback below.
   */
  private fun navigateToUri(uri: Uri) {
    try {
      findNavController().navigate(uri)
    } catch (e: IllegalArgumentException) {
      // Destination is not in this graph; let BottomNavigationActivity handle the uri
      context?.let {
        BottomNavigationActivity.start(
          it,
          uri
        )
      }
    }
  }

  /**
   * Opens the stream in a branded Custom Tab and does nothing when the fragment is detached.
   */
  private fun openCustomTab(liveStreamUri: Uri) {
    context?.apply {
      CustomTabsIntent.Builder()
        .applyBranding(this)
        .build()
        .launchUrl(this, liveStreamUri)
    }
  }

  /**
   * Only Available rows can start a stream; any other row type is ignored without feedback.
   */
  private fun joinLiveStream(liveStreamUrl: String?, itemIndex: Int) {
    (visitAdapter.getItem(itemIndex) as? AvailableState)?.apply {
        viewModel.processLiveStreamUrl(
            entity, liveStreamUrl,
            VisitLoadingCallback(
                visitEntityState = this,
                fragment = this@ProfileScheduleFragment,
                liveStreamUrl = liveStreamUrl,
                itemIndex = itemIndex
            )
        )
    }
  }

  /**
   * Uses requireContext, so it must only be called while the fragment is attached.
   */
  private fun showMessage(message: String) {
    MaterialAlertDialogBuilder(requireContext())
      .setMessage(message)
      .setPositiveButton(
        android.R.string.ok, null
      )
      .show()
  }

  private fun handleCancellability(
    cancellabilityStatusEntity: CancellabilityStatus,
    itemIndex: Int
  ) {
    // Cancel actions are expected only on Available rows; this hard cast throws for any other row
    // type.
    val visit = visitAdapter.getItem(itemIndex) as AvailableState
    val visitEntity = visit.entity
    when (visitEntity.programType) {
      // The waitlist check comes first, so a waitlisted class offers to leave the waitlist
      // whatever its cancellability status is.
      ProgramType.CLASS, ProgramType.ENROLLMENT -> when {
        WaitlistChecker.isWaitlist(visitEntity) -> {
          val title = getString(R.string.leave_waitlist)
          val message = getString(R.string.class_remove_waitlist_warning_msg, visitEntity.name)
          showCancelConfirmation(title, message, visit, visitEntity, itemIndex)
        }

        cancellabilityStatusEntity == CancellabilityStatus.Cancellable -> {
          val title = getString(R.string.cancel_booking)
          val message = getString(R.string.class_cancel_warning_msg, visitEntity.name)
          showCancelConfirmation(title, message, visit, visitEntity, itemIndex)
        }
        cancellabilityStatusEntity == CancellabilityStatus.LateCancel -> {
          val title = getString(R.string.late_cancel_booking)
          val message = getString(R.string.class_late_cancel_message)
          showCancelConfirmation(title, message, visit, visitEntity, itemIndex)
        }
        // When the visit cannot be cancelled in the app, the user is offered a call to the
        // location instead.
        cancellabilityStatusEntity == CancellabilityStatus.NotCancellable -> dialPhone(visitEntity.location.phone)
      }
      // Appointments have no waitlist branch. Any status not listed here, and any other program
      // type, does nothing.
      ProgramType.APPOINTMENT -> when {
        cancellabilityStatusEntity == CancellabilityStatus.Cancellable -> {
          val title = getString(R.string.cancel_booking)
          val message = getString(R.string.appointment_cancel_confirmation_message, visitEntity.name)
          showCancelConfirmation(title, message, visit, visitEntity, itemIndex)
        }
        cancellabilityStatusEntity == CancellabilityStatus.LateCancel -> {
          val title = getString(R.string.late_cancel_booking)
          val message = getString(R.string.class_late_cancel_message)
          showCancelConfirmation(title, message, visit, visitEntity, itemIndex)
        }
        cancellabilityStatusEntity == CancellabilityStatus.NotCancellable -> dialPhone(visitEntity.location.phone)
      }
      else -> {}
    }
  }

  /**
   * The dialog has no title. The title strings from handleCancellability arrive as
   * positiveButtonLabel and become the confirm button's text, and CancelVisitClickListener
   * receives the same label and message.
   */
  private fun showCancelConfirmation(
    positiveButtonLabel: String,
    message: String,
    visitEntityState: AvailableState,
    visitEntity: VisitEntity,
    itemIndex: Int
  ) {
    context?.let {
      MaterialAlertDialogBuilder(it)
        .setMessage(message)
        .setPositiveButton(
          positiveButtonLabel,
          CancelVisitClickListener(
                  this,
                  message,
                  positiveButtonLabel,
                  visitEntity,
                  visitEntityState,
                  itemIndex
          )
        )
        .setNegativeButton(R.string.dismiss, null)
        .show()
    }
  }

  /**
   * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
   */
  private fun dialPhone(phone: String?) {
    context?.let {
      MaterialAlertDialogBuilder(it)
        .setMessage(getString(R.string.cannot_cancel_message, phone))
        .setPositiveButton(
          R.string.call_menu_title
        ) { _: DialogInterface?, _: Int ->
          val intent = Intent()
          intent.action = Intent.ACTION_DIAL
          intent.data = Uri.parse("tel: $phone")
          startActivity(intent)
        }
        .setNegativeButton(R.string.dismiss, null)
        .show()
    }
  }

  /**
   * Takes either a state directly (the pending objectId path) or an adapter position (a row
   * action). The position decides later whether one row or the whole list is refreshed.
   */
  private fun showRateReviewDialog(
    visitEntityState: VisitEntityState? = null,
    layoutPosition: Int? = null
  ) {
    val visitState =
      visitEntityState ?: layoutPosition?.let { visitAdapter.getItem(it) } as? AvailableState
    val visitEntity = (visitState as? AvailableState)?.entity ?: return
    // An earlier review is passed in so the dialog can edit it; otherwise it gets null.
    val review = (visitEntity.previousStatus as? PreviousVisitStatus.Reviewed)?.review

    val rateReviewDialog = RateReviewDialogFragment.newInstance(visitEntity, review)

    rateReviewDialog.setCallback(object : TaskCallback<Review?> {
      override fun onTaskComplete(review: Review?) {
        // Changes the entity in place, so rebinding the row shows the new status. A null result
        // sets NoReview.
        visitEntity.previousStatus = review?.let { PreviousVisitStatus.Reviewed(it) }
          ?: PreviousVisitStatus.NoReview

        // With a position, only that row is rebound. The objectId path has no position, so the
        // whole list is refreshed instead.
        layoutPosition?.let {
          visitAdapter.notifyItemChanged(it)
        } ?: visitAdapter.notifyDataSetChanged()
      }
    })
    activity?.supportFragmentManager?.let {
      rateReviewDialog.show(it, "RateReviewDialog")
    }
  }

  internal fun showError(error: Throwable) {
    // Finds an error dialog already shown under FRAGMENT_DIALOG_TAG.
    val existingDialog = (activity?.supportFragmentManager?.findFragmentByTag(FRAGMENT_DIALOG_TAG) as? DialogFragment)

    if(existingDialog != null) {
      return // Do not show multiple dialogs
    }

    Timber.e(error, "Something went wrong")
    // NetworkException and VolleyError both get the network dialog. ApplicationException shows its
    // message, or an empty one if it has none, through an untagged alert, so that case is not
    // blocked by the check above.
    when (error) {
      is NetworkException -> showError(NetworkErrorDialog())
      is VolleyError -> showError(NetworkErrorDialog())
      is ApplicationException -> showMessage(error.message ?: "")
      else -> showError(GenericErrorDialogFragment())
    }
  }

  /**
   * Showing under the shared tag is what lets the check in showError(Throwable) find this dialog
   * later.
   */
  private fun showError(dialogFragment: DialogFragment) {
    activity?.supportFragmentManager?.let { fragmentManager ->
      dialogFragment.show(fragmentManager, FRAGMENT_DIALOG_TAG)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val binding = RecyclerRefreshBinding.bind(view)
    val arguments = arguments
    // Since getLong returns 0 for a missing key, 0 means no pending id. A null arguments bundle
    // also sets the flag, but then the block in applyPresentationState is skipped.
    hasPendingObjectId = arguments == null || arguments.getLong(KEY_OBJECT_ID) != 0L

    visitAdapter = ProfileScheduleVisitAdapter(view.context, emptyList()).apply {
      setListeners(onItemSelected, onVisitAction, onRequestAction)
    }
    binding.list.apply {
      adapter = visitAdapter
    }

    // Empties the list at once; the spinner the gesture shows is stopped by the visits observer
    // when the result arrives.
    binding.refreshLayout.setOnRefreshListener {
      visitAdapter.clearItems()
      viewModel.fetchVisits()
    }

    viewModel.visits.observe(viewLifecycleOwner, Observer {
      // Stopped for both Success and Failure, so a failed fetch does not leave the spinner
      // running.
      binding.refreshLayout.isRefreshing = false
      when (it) {
        is Resource2.Success -> applyPresentationState(it.data)
        is Resource2.Failure -> showError(it.error)
      }
    })

    viewModel.actions.observe(viewLifecycleOwner) {
      when (it) {
        is LiveStreamState.Ready -> openCustomTab(it.url)
        LiveStreamState.Expired -> showMessage(getString(R.string.live_stream_ended))
        LiveStreamState.Unavailable -> showMessage(getString(R.string.live_stream_too_early))
        // A null action is ignored.
        null -> {}
      }
    }

    // Shows the spinner for the first load; the visits observer hides it when the result comes.
    binding.refreshLayout.isRefreshing = true
    viewModel.fetchVisits()
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onStop() {
    super.onStop()
  }

  companion object {
    /**
     * Used both as the URI query parameter name in createFragment and as the arguments key.
     */
    private const val KEY_OBJECT_ID = "objectId"
    private const val FRAGMENT_DIALOG_TAG = "error dialog tag"

    /**
     * For example, a URI with ?objectId=42 stores 42L under KEY_OBJECT_ID. A null URI, or one
     * without the parameter, still gets an empty Bundle, so arguments is never null for fragments
     * made here.
     */
    fun createFragment(uri: Uri?): Fragment = ProfileScheduleFragment().apply {
      val id = uri?.getQueryParameter(KEY_OBJECT_ID)
      arguments = Bundle().apply {
        id?.let { putLong(KEY_OBJECT_ID, it.toLong()) }
      }
    }
  }
}
