/*
 * Binds a video category screen whose views come in nested groups. The top-level bind resolves a
 * toolbar, a list section, a shimmer section and a frame container. The nested Actual and Shimmer
 * types bind the list and shimmer sections, and Shimmer binds five rows through ShimmerVideo.
 * Every id lookup goes through the shared find helper, which throws a NullPointerException naming
 * the missing id at once. Binding therefore completes for the whole tree or fails on the first
 * absent view, and the nested binds run inside the outer call, before the outer constructor.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.weldaza.yogaroom.R;

/**
 * View binding of layout {@code fragment_video_category}: a category's videos, with its toolbar, the list (pull to
 * refresh, empty state) and its loading shimmer.
 */
public final class FragmentVideoCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarBinding appToolbar;

  /**
   * Holds the nested binding of the list section, not a view; its own fields are that section's
   * views.
   */
  @NonNull
  public final Actual fragmentVideoCategoryActual;

  @NonNull
  public final Shimmer fragmentVideoCategoryShimmer;

  @NonNull
  public final FrameLayout rootContainer;

  private FragmentVideoCategoryBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding appToolbar,
      @NonNull Actual fragmentVideoCategoryActual, @NonNull Shimmer fragmentVideoCategoryShimmer,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.fragmentVideoCategoryActual = fragmentVideoCategoryActual;
    this.fragmentVideoCategoryShimmer = fragmentVideoCategoryShimmer;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCategoryBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so lookups run toolbar, list, shimmer, then
    // container. The first one missing throws before any later lookup or the constructor runs.
    return new FragmentVideoCategoryBinding((LinearLayout) rootView,
        AppToolbarBinding.bind(find(rootView, R.id.appToolbar)),
        Actual.bind(find(rootView, R.id.fragmentVideoCategoryActual)),
        Shimmer.bind(find(rootView, R.id.fragmentVideoCategoryShimmer)),
        (FrameLayout) find(rootView, R.id.rootContainer));
  }

  /**
   * Finds id at or below rootView and throws if nothing matches. Nested types call it with their
   * own section's root, so their searches stay inside that section.
   */
  private static View find(View rootView, int id) {
    View view = rootView.findViewById(id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /** The list of layout {@code video_category_videos}. */
  public static final class Actual {
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final View emptyLayout;

    @NonNull
    public final EmptyStateBinding2 emptyViewLayout;

    private Actual(SwipeRefreshLayout swipeContainer, RecyclerView recyclerList, View emptyLayout,
        EmptyStateBinding2 emptyViewLayout) {
      this.swipeContainer = swipeContainer;
      this.recyclerList = recyclerList;
      this.emptyLayout = emptyLayout;
      this.emptyViewLayout = emptyViewLayout;
    }

    static Actual bind(View rootView) {
      // The section root is itself cast to SwipeRefreshLayout and kept as swipeContainer. The
      // list, the empty layout and the included empty state are found beneath it.
      return new Actual((SwipeRefreshLayout) rootView, (RecyclerView) find(rootView, R.id.recyclerList),
          find(rootView, R.id.emptyLayout), EmptyStateBinding2.bind(find(rootView, R.id.emptyViewLayout)));
    }
  }

  /** The loading shimmer of layout {@code shimmer_video_category}: five video rows. */
  public static final class Shimmer {
    @NonNull
    public final View shimmerContent;

    @NonNull
    public final ShimmerVideo shimmerVideo1;

    @NonNull
    public final ShimmerVideo shimmerVideo2;

    @NonNull
    public final ShimmerVideo shimmerVideo3;

    @NonNull
    public final ShimmerVideo shimmerVideo4;

    @NonNull
    public final ShimmerVideo shimmerVideo5;

    private Shimmer(View shimmerContent, ShimmerVideo shimmerVideo1, ShimmerVideo shimmerVideo2,
        ShimmerVideo shimmerVideo3, ShimmerVideo shimmerVideo4, ShimmerVideo shimmerVideo5) {
      this.shimmerContent = shimmerContent;
      this.shimmerVideo1 = shimmerVideo1;
      this.shimmerVideo2 = shimmerVideo2;
      this.shimmerVideo3 = shimmerVideo3;
      this.shimmerVideo4 = shimmerVideo4;
      this.shimmerVideo5 = shimmerVideo5;
    }

    static Shimmer bind(View rootView) {
      // The section root is kept as shimmerContent and not looked up again; each of the five rows
      // is found by its own id, then bound separately.
      return new Shimmer(rootView,
          ShimmerVideo.bind(find(rootView, R.id.shimmerVideo1)),
          ShimmerVideo.bind(find(rootView, R.id.shimmerVideo2)),
          ShimmerVideo.bind(find(rootView, R.id.shimmerVideo3)),
          ShimmerVideo.bind(find(rootView, R.id.shimmerVideo4)),
          ShimmerVideo.bind(find(rootView, R.id.shimmerVideo5)));
    }
  }

  /** One video row of the shimmer, layout {@code shimmer_video_item}. */
  public static final class ShimmerVideo {
    @NonNull
    public final View shimmerVideoThumbnail;

    @NonNull
    public final View shimmerVideoDifficulty;

    @NonNull
    public final View shimmerVideoName;

    @NonNull
    public final View shimmerVideoInstructorAndCategory;

    private ShimmerVideo(View shimmerVideoThumbnail, View shimmerVideoDifficulty, View shimmerVideoName,
        View shimmerVideoInstructorAndCategory) {
      this.shimmerVideoThumbnail = shimmerVideoThumbnail;
      this.shimmerVideoDifficulty = shimmerVideoDifficulty;
      this.shimmerVideoName = shimmerVideoName;
      this.shimmerVideoInstructorAndCategory = shimmerVideoInstructorAndCategory;
    }

    static ShimmerVideo bind(View rootView) {
      // Searches only within one row's root, so the same four ids can repeat in every row and each
      // ShimmerVideo still gets the views of its own row.
      return new ShimmerVideo(find(rootView, R.id.shimmerVideoThumbnail), find(rootView, R.id.shimmerVideoDifficulty),
          find(rootView, R.id.shimmerVideoName), find(rootView, R.id.shimmerVideoInstructorAndCategory));
    }
  }
}
