/*
 * Binds a placeholder layout of plain Views arranged as category rows. Each of four categories has
 * two video placeholders. Categories one to four have name placeholders, and categories two to
 * four have view-all placeholders. Only bind is provided, so the caller supplies an already
 * inflated root. bind resolves fifteen ids in order and either builds the binding or throws,
 * naming the first id it could not find; nothing changes after construction.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class ShimmerCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Eight fields, two per category, hold the video placeholders. All are typed as plain View, so
   * any widget class in the layout is accepted without a cast.
   */
  @NonNull
  public final View shimmerCategory1Video1;

  @NonNull
  public final View shimmerCategory1Video2;

  @NonNull
  public final View shimmerCategory2Video1;

  @NonNull
  public final View shimmerCategory2Video2;

  @NonNull
  public final View shimmerCategory3Video1;

  @NonNull
  public final View shimmerCategory3Video2;

  @NonNull
  public final View shimmerCategory4Video1;

  @NonNull
  public final View shimmerCategory4Video2;

  /**
   * Same object as rootView: bind passes the root cast to ConstraintLayout for both, so this field
   * and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout categoryLayout;

  /**
   * Category one has a name placeholder but no view-all field; categories two to four have both.
   */
  @NonNull
  public final View shimmerVideoCategory1Name;

  @NonNull
  public final View shimmerVideoCategory2Name;

  @NonNull
  public final View shimmerVideoCategory2ViewAll;

  @NonNull
  public final View shimmerVideoCategory3Name;

  @NonNull
  public final View shimmerVideoCategory3ViewAll;

  @NonNull
  public final View shimmerVideoCategory4Name;

  @NonNull
  public final View shimmerVideoCategory4ViewAll;

  /**
   * Parameter order follows the field order, with the root inserted after the eight video views.
   * The body only stores each argument, so swapping two View arguments would still compile and
   * bind the wrong placeholder to a field.
   */
  private ShimmerCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View shimmerCategory1Video1, @NonNull View shimmerCategory1Video2,
      @NonNull View shimmerCategory2Video1, @NonNull View shimmerCategory2Video2,
      @NonNull View shimmerCategory3Video1, @NonNull View shimmerCategory3Video2,
      @NonNull View shimmerCategory4Video1, @NonNull View shimmerCategory4Video2,
      @NonNull ConstraintLayout root, @NonNull View shimmerVideoCategory1Name,
      @NonNull View shimmerVideoCategory2Name, @NonNull View shimmerVideoCategory2ViewAll,
      @NonNull View shimmerVideoCategory3Name, @NonNull View shimmerVideoCategory3ViewAll,
      @NonNull View shimmerVideoCategory4Name, @NonNull View shimmerVideoCategory4ViewAll) {
    this.rootView = rootView;
    this.shimmerCategory1Video1 = shimmerCategory1Video1;
    this.shimmerCategory1Video2 = shimmerCategory1Video2;
    this.shimmerCategory2Video1 = shimmerCategory2Video1;
    this.shimmerCategory2Video2 = shimmerCategory2Video2;
    this.shimmerCategory3Video1 = shimmerCategory3Video1;
    this.shimmerCategory3Video2 = shimmerCategory3Video2;
    this.shimmerCategory4Video1 = shimmerCategory4Video1;
    this.shimmerCategory4Video2 = shimmerCategory4Video2;
    // The root parameter is stored under categoryLayout, not under a field of its own name.
    this.categoryLayout = root;
    this.shimmerVideoCategory1Name = shimmerVideoCategory1Name;
    this.shimmerVideoCategory2Name = shimmerVideoCategory2Name;
    this.shimmerVideoCategory2ViewAll = shimmerVideoCategory2ViewAll;
    this.shimmerVideoCategory3Name = shimmerVideoCategory3Name;
    this.shimmerVideoCategory3ViewAll = shimmerVideoCategory3ViewAll;
    this.shimmerVideoCategory4Name = shimmerVideoCategory4Name;
    this.shimmerVideoCategory4ViewAll = shimmerVideoCategory4ViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance that categoryLayout holds.
    return rootView;
  }

  @NonNull
  public static ShimmerCategoriesBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress; after a break it still holds the id that returned null.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are absent only the first is
      // reported, here shimmerCategory1Video1.
      id = R.id.shimmerCategory1Video1;
      View shimmerCategory1Video1 = rootView.findViewById(id);
      if (shimmerCategory1Video1 == null) {
        break missingId;
      }

      id = R.id.shimmerCategory1Video2;
      View shimmerCategory1Video2 = rootView.findViewById(id);
      if (shimmerCategory1Video2 == null) {
        break missingId;
      }

      id = R.id.shimmerCategory2Video1;
      View shimmerCategory2Video1 = rootView.findViewById(id);
      if (shimmerCategory2Video1 == null) {
        break missingId;
      }

      id = R.id.shimmerCategory2Video2;
      View shimmerCategory2Video2 = rootView.findViewById(id);
      if (shimmerCategory2Video2 == null) {
        break missingId;
      }

      id = R.id.shimmerCategory3Video1;
      View shimmerCategory3Video1 = rootView.findViewById(id);
      if (shimmerCategory3Video1 == null) {
        break missingId;
      }

      id = R.id.shimmerCategory3Video2;
      View shimmerCategory3Video2 = rootView.findViewById(id);
      if (shimmerCategory3Video2 == null) {
        break missingId;
      }

      id = R.id.shimmerCategory4Video1;
      View shimmerCategory4Video1 = rootView.findViewById(id);
      if (shimmerCategory4Video1 == null) {
        break missingId;
      }

      id = R.id.shimmerCategory4Video2;
      View shimmerCategory4Video2 = rootView.findViewById(id);
      if (shimmerCategory4Video2 == null) {
        break missingId;
      }

      // The cast comes after the eight video lookups, so a wrong root type throws
      // ClassCastException only once those all succeed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The name and view-all lookups follow. For example, a layout lacking only
      // shimmerVideoCategory3ViewAll passes the eight video checks and four more (names one to
      // three and the category-two view-all), then fails at the thirteenth.
      id = R.id.shimmerVideoCategory1Name;
      View shimmerVideoCategory1Name = rootView.findViewById(id);
      if (shimmerVideoCategory1Name == null) {
        break missingId;
      }

      id = R.id.shimmerVideoCategory2Name;
      View shimmerVideoCategory2Name = rootView.findViewById(id);
      if (shimmerVideoCategory2Name == null) {
        break missingId;
      }

      id = R.id.shimmerVideoCategory2ViewAll;
      View shimmerVideoCategory2ViewAll = rootView.findViewById(id);
      if (shimmerVideoCategory2ViewAll == null) {
        break missingId;
      }

      id = R.id.shimmerVideoCategory3Name;
      View shimmerVideoCategory3Name = rootView.findViewById(id);
      if (shimmerVideoCategory3Name == null) {
        break missingId;
      }

      id = R.id.shimmerVideoCategory3ViewAll;
      View shimmerVideoCategory3ViewAll = rootView.findViewById(id);
      if (shimmerVideoCategory3ViewAll == null) {
        break missingId;
      }

      id = R.id.shimmerVideoCategory4Name;
      View shimmerVideoCategory4Name = rootView.findViewById(id);
      if (shimmerVideoCategory4Name == null) {
        break missingId;
      }

      // Last of the fifteen lookups; past this check every View argument to the constructor is
      // non-null.
      id = R.id.shimmerVideoCategory4ViewAll;
      View shimmerVideoCategory4ViewAll = rootView.findViewById(id);
      if (shimmerVideoCategory4ViewAll == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as the argument stored in categoryLayout.
      return new ShimmerCategoriesBinding((ConstraintLayout) rootView, shimmerCategory1Video1,
          shimmerCategory1Video2, shimmerCategory2Video1, shimmerCategory2Video2,
          shimmerCategory3Video1, shimmerCategory3Video2, shimmerCategory4Video1,
          shimmerCategory4Video2, root, shimmerVideoCategory1Name, shimmerVideoCategory2Name,
          shimmerVideoCategory2ViewAll, shimmerVideoCategory3Name, shimmerVideoCategory3ViewAll,
          shimmerVideoCategory4Name, shimmerVideoCategory4ViewAll);
    }
    // getResourceName converts the stored id into its full resource name, so the message names the
    // view, for instance ending in id/shimmerCategory2Video1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
