// Generated view binding of layout/tab_layout.xml (the data-binding classes are the generated code here; this one
// was not among them).
package com.weldaza.fma.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final TabLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  private TabLayoutBinding(@NonNull TabLayout rootView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    // Checked explicitly because Java callers can still pass null despite @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is itself the tab layout, so both fields hold the same view; a root of any other
    // type throws ClassCastException.
    TabLayout tabLayout = (TabLayout) rootView;
    return new TabLayoutBinding(tabLayout, tabLayout);
  }
}
