/*
 * Backs a paged list of reviews, where a null entry in the list stands for a loading footer.
 * setLoading appends or removes that single null entry. getItemViewType maps the null to view type
 * 0, the progress row, and any review to type 1. Review rows show the rating, rater, visit,
 * optional staff name, trimmed text, avatar and creation date, and a tapped row hands its bound
 * review to the callback. setCallback must run before review rows are created, because each holder
 * captures the callback when it is built.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.visit.Review;
import com.weldaza.fma.feature.profile.presentation.mapper.InstructorMapper;
import com.weldaza.fma.feature.profile.presentation.mappers.ProfileMapper;
import com.weldaza.fma.imaging.ImageLoader;
import com.weldaza.fma.imaging.ImageLoaderKt;
import com.weldaza.yogaroom.R;
import com.galrelor.connect.utils.time.DateFormatUtils;
import com.galrelor.android.util.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // a null entry stands for the loading footer
    private List<Review> reviews = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * This value is passed to each row as the flag that allows the staff name to show. It stays
     * true when no location settings are given.
     */
    private boolean hasMore = true;
    private TaskCallback<Review> callback;
    private Context context;

    public ReviewAdapter(Context context, GymSettings locationSettings) {
        this.context = context;
        if (locationSettings != null)
            hasMore = locationSettings.getInstructorNameAvailable();
    }

    public void setLoading(boolean isLoading) {
        // Only a real state change touches the list, so repeated calls with the same value neither
        // add a second footer nor remove anything.
        if (isLoading && !this.isLoading) {
            this.isLoading = true;
            this.reviews.add(null);
            notifyItemInserted(reviews.size() - 1);
        } else if (!isLoading && this.isLoading) {
            this.isLoading = false;
            // The footer is found by searching for null, not assumed to be the last entry.
            int footerIndex = reviews.indexOf(null);
            if (footerIndex >= 0) {
                reviews.remove(footerIndex);
                notifyItemRemoved(footerIndex);
            }
        }
    }

    public void addReviews(List<Review> reviews) {
        int positionStart = this.reviews.size();
        this.reviews.addAll(reviews);
        // New reviews are appended after everything already in the list. For example, with 10
        // entries and 5 new reviews, the inserted range is positions 10 to 14.
        notifyItemRangeInserted(positionStart, reviews.size());
    }

    public void removeReview(long reviewId) {
        int index = indexOfReview(reviewId);
        if (index >= 0) {
            this.reviews.remove(index);
            notifyItemRemoved(index);
        }
    }

    public int indexOfReview(long reviewId) {
        for (int i = 0; i < this.reviews.size(); i++) {
            // Null footer entries are skipped so they never match an id.
            if(this.reviews.get(i) != null && this.reviews.get(i).getId() == reviewId){
                return i;
            }
        }
        return -1;
    }

    public void setCallback(TaskCallback<Review> callback) {
        this.callback = callback;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews.clear();
        this.reviews.addAll(reviews);
        // This replaces the whole list and redraws everything, unlike the ranged notifications
        // used by the other mutators.
        notifyDataSetChanged();
    }

    public void updateReview(Review review) {
        int index = indexOfReview(review.getId());
        if (index >= 0) {
            this.reviews.set(index, review);
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 selects the progress footer and 1 a review row; onCreateViewHolder relies on the same
        // two values.
        return reviews.get(position) == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The branch is chosen by holder type, which comes from getItemViewType for this position.
        if (holder instanceof ReviewViewHolder) {
            Review review = reviews.get(position);
            ((ReviewViewHolder) holder).bind(context, review, hasMore);
        } else {
            ((ProgressViewHolder) holder).setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1
                ? new ReviewViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_review_row, parent, false), callback)
                : new ProgressViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_progress_item, parent, false));
    }

    public static class ReviewViewHolder extends RecyclerView.ViewHolder {

        private TextView visitName;
        private TextView staffName;
        private RatingBar ratingBar;
        private TextView reviewText;
        private TextView raterName;
        private ImageView avatar;
        private TextView visitDate;

        private Review review;

        public ReviewViewHolder(View view, TaskCallback<Review> callback) {
            super(view);

            avatar = view.findViewById(R.id.rating_row_user_image);
            ratingBar = view.findViewById(R.id.rating_row_rating_bar);
            raterName = view.findViewById(R.id.rating_row_rater_name);
            visitName = view.findViewById(R.id.rating_row_visit_name);
            staffName = view.findViewById(R.id.rating_row_visit_staff);
            reviewText = view.findViewById(R.id.rating_row_review_text);
            visitDate = view.findViewById(R.id.rating_row_visit_date);

            reviewText.setVisibility(View.VISIBLE);
            visitDate.setVisibility(View.VISIBLE);

            // The click listener is set once per holder and reports whichever review was bound
            // most recently.
            view.setOnClickListener(view1 -> onRowClicked(callback, view1));
        }

        private void onRowClicked(TaskCallback<Review> callback, View view) {
            callback.onTaskComplete(review);
        }

        public void bind(Context context, Review review, boolean hasInstructorName) {
            this.review = review;
            ratingBar.setRating(review.getRating());
            raterName.setText(context.getString(R.string.rating_by,
                    ProfileMapper.getDisplayName(review.getUser())));
            visitName.setText(review.getVisitName());

            String sgn = InstructorMapper.getDisplayName(review.getStaff());
            // The staff line shows the "with" text only when the name is non-empty and the flag
            // allows it. Otherwise it is cleared so a recycled row does not keep an earlier name.
            if(!TextUtils.isEmpty(sgn) && hasInstructorName) {
                staffName.setText(context.getString(R.string.visit_with, sgn));
            } else {
                staffName.setText("");
            }

            // Null or empty review text clears the field; otherwise leading and trailing
            // whitespace is trimmed.
            if (!TextUtils.isEmpty(review.getReviewText()))
                reviewText.setText(review.getReviewText().trim());
            else
                reviewText.setText("");

            String picUrl = review.getUser().getPhotoUri();
            // The rater's photo URI is loaded through ImageLoader, passed through
            // applyProfileInitials with the rater's display name, and cross-faded into the avatar.
            ImageLoaderKt.applyProfileInitials(ImageLoader.with(context)
                    .load(picUrl), context, ProfileMapper.getDisplayName(review.getUser()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(avatar);

            CharSequence visitDateString = DateFormatUtils.formatDate(review.getCreatedDate());
            visitDate.setText(visitDateString);
        }

    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressbar);
        }

        public void setIndeterminate(boolean indeterminate) {
            progressBar.setIndeterminate(indeterminate);
        }
    }
}
