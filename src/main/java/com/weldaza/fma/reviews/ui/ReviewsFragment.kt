/*
 * Shows the member's reviews in a list and opens a tapped review in a dialog bound to this
 * fragment's ReviewDetailsViewModel. onViewCreated sets up the toolbar and adapter, subscribes to
 * the view model's rating and relation events, and then collects GetReviews in the view
 * lifecycle's scope. A tap calls showReview, which binds a fresh dialog to the same view model and
 * hands it the review, so every dialog reports through the same event sources. Rating events go to
 * a VoteObserver given this fragment, and relation errors go to handleVoteError.
 */
package com.weldaza.fma.reviews.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.databinding.ReviewDetailBinding
import com.weldaza.fma.feature.profile.interactor.GetReviews
import com.weldaza.fma.review.ReviewDetailsViewModel
import com.weldaza.fma.review.ReviewRelationEvent
import com.weldaza.fma.session.SessionStore
import com.weldaza.fma.toolbar.setupWithNavControllerTopDestinations
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.fma.views.fragments.adapters.ReviewAdapter
import com.weldaza.yogaroom.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Reviews: the member's reviews of her visits (GetReviews: none when the gym turns reviews off); a review opens its
 * details, where she votes it helpful or not helpful, and the row shows the review as the vote left it.
 */
class ReviewsFragment : BaseFragment() {

    /**
     * Koin's inject is lazy, so the use case is resolved at its first call inside the coroutine
     * launched in onViewCreated.
     */
    private val getReviews: GetReviews by inject()
    /**
     * viewModel() scopes the view model to this fragment, so every review dialog shares one
     * instance and its event sources.
     */
    private val viewModel: ReviewDetailsViewModel by viewModel()
    /**
     * Set in onViewCreated; handleVoteSuccess and the row callback must not run before that, or
     * the lateinit access throws.
     */
    private lateinit var adapter: ReviewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_reviews, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.appToolbar)
        toolbar.setupWithNavControllerTopDestinations(findNavController())
        toolbar.setTitle(R.string.reviews_title)

        // The gym settings may reach the adapter as null, since the session store lookup can yield
        // none.
        adapter = ReviewAdapter(requireContext(), SessionStore.getInstance(requireContext())?.gymSettings)
        // A row tap opens the detail dialog for that row's review.
        adapter.setCallback { showReview(it) }
        view.findViewById<RecyclerView>(R.id.reviews_list).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not get each event twice.
        viewModel.ratingEventsSource.observe(viewLifecycleOwner, VoteObserver<Review>(this))
        // ReviewRelationEvent has only the Error case, and each one is shown as an error dialog.
        viewModel.relationEventsSource.observe(viewLifecycleOwner) { event ->
            if (event is ReviewRelationEvent.Error) handleVoteError(event.error)
        }

        // Launched in the view's lifecycle scope, so collection is cancelled together with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            // catch sits before collect, so it handles failures of the reviews flow only; an
            // exception thrown inside the collect block is not caught here.
            getReviews(Unit)
                .catch { dialogHelper.showErrorWithTitle(it) }
                .collect { reviews ->
                    adapter.setReviews(reviews)
                    // Checked on every emission, so the empty view hides again once a later list
                    // holds reviews.
                    view.findViewById<View>(R.id.reviews_empty).isVisible = reviews.isEmpty()
                }
        }
    }

    /**
     * Inflates a new binding for each tap with no parent, since the AlertDialog supplies the
     * container.
     */
    private fun showReview(review: Review) {
        val binding = DataBindingUtil.inflate<ReviewDetailBinding>(
            layoutInflater, R.layout.dialog_review_detail, null, false
        )
        // Without a lifecycle owner the binding would not observe the view model's LiveData, and
        // the dialog would not refresh as votes change.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // Loads the tapped review into the shared view model that the dialog's layout is bound to.
        viewModel.setRating(review)
        AlertDialog.Builder(requireContext()).setView(binding.getRoot()).show()
    }

    fun handleVoteSuccess(review: Review) {
        // Replaces the review's row through the adapter, which needs onViewCreated to have run.
        adapter.updateReview(review)
    }

    fun handleVoteError(error: Throwable) {
        // Uses the same dialog helper as the list load's catch, so vote and load failures look
        // alike.
        dialogHelper.showErrorWithTitle(error)
    }
}
