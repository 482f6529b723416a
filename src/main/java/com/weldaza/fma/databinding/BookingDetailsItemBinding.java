/*
 * Binds one booking row's views to a BookViewModel. The view model's title, progress, loading and
 * subtitle LiveData drive an image, the subtitle text and appearance, and a loading view, and a
 * click on the root layout goes to the view model's onItemClick. Pending work is kept as bits in
 * dirtyFlags. setViewModel, LiveData change callbacks and invalidateAll set bits and request a
 * rebind. executeBindings later takes and clears the bits under the object lock and updates only
 * the views those bits cover. The LiveData slots 0 to 3 registered there are the same slots that
 * onFieldChange dispatches on.
 */
package com.weldaza.fma.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.weldaza.fma.binding.BindingAdapters;
import com.weldaza.fma.feature.book.classdetail.BookViewModel;
import com.weldaza.fma.generated.callback.ClickListener;
import com.weldaza.fma.imaging.ImageBindings;
import com.weldaza.yogaroom.R;

public class BookingDetailsItemBinding extends BaseBinding implements ClickListener.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap =
      null;

  /**
   * Created once in the constructor with source id 1. It is attached to the root layout on a full
   * rebind, and its clicks arrive in onClick.
   */
  @Nullable
  private final View.OnClickListener clickListener;

  /**
   * Bits of pending work: 0x1 title, 0x2 progress, 0x4 loading, 0x8 subtitle, 0x10 view model
   * replaced, 0x20 full rebind. Starting at -1 sets every bit, so hasPendingBindings reports true
   * before any pass; the constructor's invalidateAll then replaces this with 0x20.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  public BookingDetailsItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    // mapBindings collects the layout's four views into an array that the private constructor
    // reads by index: 0 root, 1 image, 2 and 3 the two other views.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, viewIdMap));
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a LiveData change arriving during this
    // pass sets fresh bits and leads to another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    BookViewModel viewModel = this.viewModel;
    java.lang.Boolean viewModelLoadingGetValue = null;
    java.lang.String viewModelSubtitleGetValue = null;
    int viewModelProgressGetValue = 0;
    java.lang.String viewModelTitleGetValue = null;

    // 0x3f is the union of all six bits. Each inner mask is one field bit plus 0x10 and 0x20. For
    // example, after setViewModel the flags are 0x10, and 0x10 & 0x31 = 0x10, so all four values
    // are re-read; flags of 0x2 alone re-read only progress.
    if ((dirtyFlags & 0x3fL) != 0) {
        if ((dirtyFlags & 0x31L) != 0) {
                LiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                // Points slot 0 at the current title LiveData, so later title changes reach
                // onFieldChange with localFieldId 0. With no view model, null is passed.
                updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {
                LiveData<Integer> viewModelProgress = null;
                if (viewModel != null) {
                    viewModelProgress = viewModel.getProgress();
                }
                updateLiveDataRegistration(1, viewModelProgress);
                // safeUnbox turns a missing LiveData or a null value into 0.
                viewModelProgressGetValue = ViewDataBinding.safeUnbox(
                    viewModelProgress != null ? viewModelProgress.getValue() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(2, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {
                LiveData<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(3, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                }
        }
    }
    // Only a full rebind sets the listener. setViewModel need not touch it, because onClick reads
    // the view model at click time.
    if ((dirtyFlags & 0x20L) != 0) {
        this.rootLayout.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        // The title value goes to bindImage as its second argument, together with "circleCrop", a
        // default staff drawable and 40. A null value is passed through as well.
        ImageBindings.bindImage(this.userImage, viewModelTitleGetValue, null, "circleCrop",
            AppCompatResources.getDrawable(this.userImage.getContext(), R.drawable.ic_staff_picture_default), 40);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleGetValue);
    }
    // setTextAppearance(int) is only available from API 23
    if ((dirtyFlags & 0x32L) != 0 && ViewDataBinding.getBuildSdkInt() >= 23) {
        // The progress value is passed as the text appearance resource; below API 23 it is read
        // but not applied.
        this.subtitleView.setTextAppearance(viewModelProgressGetValue);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        // The loading value is null when there is no view model or no LiveData.
        BindingAdapters.setLoadingVisibility(this.loadingView, viewModelLoadingGetValue);
    }
  }

  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // The view model is read when the click happens, so a click before setViewModel, or after it
    // is set to null, does nothing. sourceId is not checked because only one listener feeds this
    // method.
    BookViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.onItemClick();
    }
  }

  @Override
  public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
  }

  @Override
  public void invalidateAll() {
        synchronized(this) {
            // This overwrites the flags rather than OR-ing into them. 0x20 still reaches every
            // LiveData block, because every inner mask in executeBindings includes it.
            dirtyFlags = 0x20L;
        }
        requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProgress((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
  }

  private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
    // Only fieldId 0 marks the title dirty. Returning true makes the caller schedule a rebind, and
    // any other fieldId is ignored.
    if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
  }
  private boolean onChangeViewModelProgress(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelProgress, int fieldId) {
    // Same rule as the title handler, marking bit 0x2 for progress.
    if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
  }
  private boolean onChangeViewModelLoading(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
    // Same rule, marking bit 0x4 for loading.
    if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
  }
  private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
    // Same rule, marking bit 0x8 for subtitle.
    if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 2 is the view model. Any other id returns false, so the caller knows it was not
    // accepted.
    if (2 == variableId) {
            setViewModel((BookViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BookViewModel ViewModel) {
        // The field is assigned before the flag is set, so the pass started by requestRebind sees
        // the new view model. Bit 0x10 makes every LiveData block re-read its value and
        // re-register.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        // Id 2 is the same id setVariable accepts for the view model.
        notifyPropertyChanged(2);
        super.requestRebind();
  }

  private BookingDetailsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root_,
      @NonNull Object[] bindings) {
    // 4 is the number of LiveData slots. bindings indexes 1 to 3 must be the image view and two
    // text views, in the order mapBindings produced them.
    super(bindingComponent, root_, 4
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the view tags that mapBindings used to find these views; setRootTag then marks the
    // root with this binding.
    this.rootLayout.setTag(null);
    this.userImage.setTag(null);
    this.subtitleView.setTag(null);
    this.loadingView.setTag(null);
    setRootTag(root_);
    this.clickListener = new ClickListener(this, 1);
    // Schedules the first full pass.
    invalidateAll();
  }
}
