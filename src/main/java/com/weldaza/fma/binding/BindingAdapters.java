package com.weldaza.fma.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

/**
 * Binding adapters the data-binding layouts use.
 */
public final class BindingAdapters {
  private BindingAdapters() {
  }

  /** Shows the view when {@code visible} is true, hides it (gone) otherwise. */
  @BindingAdapter("visible")
  public static void setVisible(View view, @Nullable Boolean visible) {
    // Null counts as false, so an unset binding hides the view.
    view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
  }

  /** Hides the view (gone) when {@code hidden} is true. */
  @BindingAdapter("hidden")
  public static void setHidden(View view, boolean hidden) {
    // Takes no null, unlike visible; false shows the view.
    view.setVisibility(hidden ? View.GONE : View.VISIBLE);
  }

  /** Shows a loading view while {@code loading} is true. */
  @BindingAdapter("loadingVisibility")
  public static void setLoadingVisibility(View view, @Nullable Boolean loading) {
    // A null loading value hides the view, as in setVisible.
    setVisible(view, loading);
  }
}
