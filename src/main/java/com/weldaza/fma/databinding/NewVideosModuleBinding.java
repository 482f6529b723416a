/*
 * Declares the data-binding base for the view_new_videos_module layout. It exposes the video
 * RecyclerView and a title TextView, and holds a bindable NewVideosViewModel whose setter is left
 * abstract for the concrete binding. Both inflate methods create the binding through
 * ViewDataBinding.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel;
import com.weldaza.yogaroom.R;

public abstract class NewVideosModuleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final TextView newVideosTitle;

  @Bindable
  protected NewVideosViewModel mViewModel;

  /**
   * The headerView argument is not stored; only videoList and newVideosTitle become fields.
   */
  protected NewVideosModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerView, RecyclerView videoList, TextView newVideosTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoList = videoList;
    this.newVideosTitle = newVideosTitle;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted and clears what the
   * views show.
   */
  public abstract void setViewModel(@Nullable NewVideosViewModel viewModel);

  @Nullable
  public NewVideosViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewVideosModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default binding component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewVideosModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the concrete binding class for the layout, typed as this base class.
    return ViewDataBinding.<NewVideosModuleBinding>inflateInternal(inflater, R.layout.view_new_videos_module, root, attachToRoot, component);
  }
}
