/*
 * Builds a rating dialog with a star bar and a text field, prefilled from a review when one is
 * given, and posts the chosen rating and trimmed text for the visit through the injected review
 * API. newInstance stores the visit and review details in the arguments and keeps the review
 * itself in a field. The show listener wires up the submit button, which is enabled only at one
 * star or more. On success postReview passes the review from buildReview to the callback and
 * dismisses; on failure it re-enables submit and shows a network error dialog.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.android.volley.VolleyError
import com.galrelor.android.util.TaskCallback
import com.galrelor.data.services.MBAuthWrapper
import com.galrelor.data.services.network.ReviewApi
import com.galrelor.domain.apiModels.VisitReview
import com.weldaza.fma.core.visit.Address2
import com.weldaza.fma.core.visit.ClassSession
import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.core.visit.ReviewResponseState
import com.weldaza.fma.core.visit.ReviewType
import com.weldaza.fma.core.visit.Staff2
import com.weldaza.fma.core.visit.User2
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.time.ZoneId

/**
 * Rates a visit from one to five stars with an optional text, or edits the user's review of it, and posts the
 * review through [ReviewApi.postReview]; the callback receives the review as posted.
 */
class RateReviewDialogFragment : DialogFragment() {

    private val reviewApi: ReviewApi by inject()
    private val authWrapper: MBAuthWrapper by inject()

    /**
     * Optional; with no callback set, a successful post still dismisses the dialog.
     */
    private var callback: TaskCallback<in Review>? = null

    /** The review being edited, when the dialog was opened with one; the result keeps its other details. */
    private var editedReview: Review? = null

    fun setCallback(callback: TaskCallback<in Review>) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Converts 20 dp to pixels: at density 2.0 the padding is 40 px, applied to the start, top
        // and end of the content.
        val padding = (resources.displayMetrics.density * 20).toInt()

        val ratingBar = RatingBar(requireContext()).apply {
            numStars = MAX_RATING
            stepSize = 1f
            // A new review has no rating argument and so starts at 0 stars, which keeps submit
            // disabled until a star is picked.
            rating = args.getInt(ARG_RATING).toFloat()
        }
        val reviewText = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            setHint(R.string.review_text_hint)
            setText(args.getString(ARG_TEXT).orEmpty())
        }
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
            addView(ratingBar, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ))
            addView(reviewText, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ))
        }

        // A non-zero review id means an existing review is being edited, and that choice sets the
        // title.
        val title = if (args.getLong(ARG_REVIEW_ID) != 0L) R.string.edit_review_button else R.string.rating_rate_review
        // The positive button gets a null listener here and its own click listener later, which
        // replaces the dialog's default handling of that button.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setView(content)
            .setPositiveButton(R.string.review_submit, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        // the submit button stays until the review is posted: the dialog closes on success only
        dialog.setOnShowListener {
            // getButton returns the button only after the dialog is shown, which is why this runs
            // in the show listener.
            val submit = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // With a step of 1, any rating of 1 or more means at least one star is chosen, so 0
            // stars cannot be submitted.
            submit.isEnabled = ratingBar.rating >= 1
            ratingBar.setOnRatingBarChangeListener { _, rating, _ -> submit.isEnabled = rating >= 1 }
            submit.setOnClickListener {
                // Disabling submit stops a second post while one is in flight; the error lambda
                // turns it back on, and success closes the dialog instead.
                submit.isEnabled = false
                // The float rating is truncated to whole stars, which the step size keeps exact,
                // and the text is trimmed so surrounding blanks are not posted.
                postReview(ratingBar.rating.toInt(), reviewText.text.toString().trim()) { submit.isEnabled = true }
            }
        }
        return dialog
    }

    private fun postReview(rating: Int, text: String, onError: () -> Unit) {
        val args = requireArguments()
        val visitId = args.getLong(ARG_VISIT_ID)
        // The visit id comes from the arguments and is 0 when newInstance had neither a review nor
        // a visit to take it from.
        reviewApi.postReview(VisitReview(visitId, rating, text), {
            // The response may arrive after the fragment has been removed; dismiss and
            // parentFragmentManager need an attached fragment, so late results are dropped.
            if (isAdded) {
                callback?.onTaskComplete(buildReview(rating, text))
                dismiss()
            }
        }, { error ->
            if (isAdded) {
                // Submit is re-enabled before the error dialog appears, so the user can retry
                // after closing it.
                onError()
                showError(error)
            }
        })
    }

    /**
     * When editing, the result is a copy of the stored review with only rating and text replaced.
     * Otherwise a review is assembled from the arguments, with empty or zero values for everything
     * they lack. The site id is narrowed to Int, and the zone falls back to the system default
     * when no zone id was stored.
     */
    private fun buildReview(rating: Int, text: String): Review {
        val args = requireArguments()
        editedReview?.let { return it.copy(rating = rating, reviewText = text) }
        return Review(
            id = args.getLong(ARG_REVIEW_ID),
            rating = rating,
            reviewType = ReviewType.fromId(0),
            reviewText = text,
            responseState = ReviewResponseState.NoResponse,
            createdDate = null,
            upVotes = 0,
            downVotes = 0,
            classSession = ClassSession(
                args.getLong(ARG_SITE_ID).toInt(),
                0,
                0,
                args.getString(ARG_VISIT_NAME).orEmpty(),
                Address2("", "", "", "", ""),
                "",
                "",
                args.getString(ARG_ZONE_ID)?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
            ),
            staff = Staff2(0, "", "", "", "", false),
            user = User2(authWrapper.getUserId().toLong(), null, "", "", "", "", "", "", "", "", false, "", ""),
            visitId = args.getLong(ARG_VISIT_ID),
            visitName = args.getString(ARG_VISIT_NAME).orEmpty()
        )
    }

    private fun showError(error: VolleyError) {
        Timber.w(error, "Posting the review failed")
        val fragmentManager = parentFragmentManager
        // Only one error dialog is shown at a time: while one with this tag is attached, further
        // failures are only logged.
        if (fragmentManager.findFragmentByTag(ERROR_DIALOG_TAG) != null) {
            return
        }
        NetworkErrorDialog().show(fragmentManager, ERROR_DIALOG_TAG)
    }

    companion object {
        /**
         * Sets the number of stars on the bar and so the highest rating that can be posted.
         */
        private const val MAX_RATING = 5
        private const val ERROR_DIALOG_TAG = "error dialog tag"

        private const val ARG_VISIT_ID = "visit_id"
        private const val ARG_VISIT_NAME = "visit_name"
        private const val ARG_SITE_ID = "site_id"
        private const val ARG_ZONE_ID = "zone_id"
        private const val ARG_REVIEW_ID = "review_id"
        private const val ARG_RATING = "rating"
        private const val ARG_TEXT = "text"

        /** A dialog that rates [visit], or edits [review] (of the visit it names) when there is one. */
        @JvmStatic
        fun newInstance(visit: VisitEntity?, review: Review?) = RateReviewDialogFragment().apply {
            // The review is kept as an object in a field, not in the bundle, so buildReview can
            // copy it with all its details.
            editedReview = review
            // Review values take precedence for visit id and name, and visit values for site and
            // zone. For example, with no review and a visit whose id is 42 the visit id is 42, and
            // with neither it is 0. The zone is stored as its id string, or null.
            arguments = bundleOf(
                ARG_VISIT_ID to (review?.visitId ?: visit?.visitId ?: 0L),
                ARG_VISIT_NAME to (review?.visitName ?: visit?.name),
                ARG_SITE_ID to (visit?.siteId ?: review?.classSession?.siteId?.toLong() ?: 0L),
                ARG_ZONE_ID to (visit?.startDateTime?.zone ?: review?.classSession?.timeZoneId)?.id,
                ARG_REVIEW_ID to (review?.id ?: 0L),
                ARG_RATING to (review?.rating ?: 0),
                ARG_TEXT to review?.reviewText
            )
        }
    }
}
