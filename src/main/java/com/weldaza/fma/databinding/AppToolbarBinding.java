/*
 * View binding for a layout whose root is itself the toolbar, so one Toolbar serves as both the
 * root and appToolbar.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class AppToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar appToolbar;

  private AppToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar appToolbar) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppToolbarBinding bind(@NonNull View rootView) {
    // A null view throws despite the annotation. The cast below throws ClassCastException if the
    // root is not a Toolbar.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar appToolbar = (Toolbar) rootView;

    // The same view is passed twice because the root and the toolbar are one object.
    return new AppToolbarBinding(appToolbar, appToolbar);
  }
}
