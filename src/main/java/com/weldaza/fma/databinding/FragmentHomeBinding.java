/*
 * Binds the home screen layout to a HomeViewModel. It maps the inflated view tree, including the
 * shimmer layout included inside mboundView1, into fields, observes the view model's LiveData, and
 * pushes their values into text, visibility, list and text-appearance updates. Each change is
 * recorded as a bit in mDirtyFlags: setViewModel, invalidateAll and the onChange handlers set bits
 * under the object's lock, and executeBindings takes and clears them, reads only the LiveData
 * whose bits are dirty, and updates only the views those bits affect. Clicks on the menu, sign-up
 * and login buttons come back through onClick by callback id and reach the view model only when
 * one is set.
 */
package com.weldaza.fma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldaza.fma.generated.callback.ClickListener;
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel;
import com.weldaza.fma.binding.BindingAdapters;
import com.weldaza.fma.binding.ListBindingAdapters;
import com.weldaza.yogaroom.R;

import java.util.List;

public class FragmentHomeBinding extends HomeFragmentBinding implements ClickListener.ClickHandler {

    /**
     * Binding slot 1 (mboundView1) holds the view_fragment_home_shimmer include, whose binding
     * goes into slot 11 and becomes the shimmer field; 20 is the total slot count, also passed to
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expressions, mapped to slots 12 to 19 so the
     * constructor can pass them to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1,
            new String[] {"view_fragment_home_shimmer"},
            new int[] {11},
            new int[] {R.layout.view_fragment_home_shimmer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_container, 12);
        sViewsWithIds.put(R.id.start_guide, 13);
        sViewsWithIds.put(R.id.end_guide, 14);
        sViewsWithIds.put(R.id.divider, 15);
        sViewsWithIds.put(R.id.upcoming_header, 16);
        sViewsWithIds.put(R.id.upcoming_subheader, 17);
        sViewsWithIds.put(R.id.explore_button, 18);
        sViewsWithIds.put(R.id.snackbar_anchor, 19);
    }
    /**
     * Slot 1 container hosting the shimmer include, held here because the superclass constructor
     * takes no argument for it.
     */
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * Slot 10 text, shown only when showLoggedOutContent and ready are both true in
     * executeBindings.
     */
    @NonNull
    private final TextView mboundView10;
    /**
     * mCallback4, mCallback5 and mCallback6 carry callback ids 1, 2 and 3 and are attached to the
     * menu, sign-up and login buttons.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;

    /**
     * mapBindings walks root and fills a 20-slot array using sIncludes and sViewsWithIds, and the
     * private constructor then casts each slot to its view type.
     */
    public FragmentHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed local fields, matching ids 0 to 10 in onFieldChange; the
        // casts fix which slot becomes which superclass field, so these indexes must agree with
        // the static tables above and with the layout.
        super(bindingComponent, root, 11
            , (LinearLayout) bindings[6]
            , (Button) bindings[8]
            , (View) bindings[15]
            , (Guideline) bindings[14]
            , (Button) bindings[18]
            , (ConstraintLayout) bindings[0]
            , (ImageButton) bindings[2]
            , (TextView) bindings[4]
            , (Group) bindings[9]
            , (RecyclerView) bindings[5]
            , (ModuleBindingBase) bindings[11]
            , (Button) bindings[7]
            , (View) bindings[19]
            , (Guideline) bindings[13]
            , (SwipeRefreshLayout) bindings[12]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[3]
            );
        // Clears the binding tags on the views that carry expressions or listeners, once
        // mapBindings has found them.
        this.loginLayout.setTag(null);
        this.loginButton.setTag(null);
        this.homeLayout.setTag(null);
        this.menuButton.setTag(null);
        this.titleText.setTag(null);
        this.upcomingGroup.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.recyclerView.setTag(null);
        // Links the shimmer binding to this one as its container.
        setContainedBinding(this.shimmer);
        this.signUpButton.setTag(null);
        this.welcomeText.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // The listeners are created once and, being final, are never replaced, which is why
        // executeBindings attaches them only on the full-invalidate bit 0x1000.
        mCallback5 = new ClickListener(this, 2);
        mCallback6 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 1);
        // Sets bit 0x1000 so the first executeBindings computes every view.
        invalidateAll();
    }

    /**
     * Overwrites the field's all-ones starting value, or any pending bits, with 0x1000, a bit that
     * every mask in executeBindings includes, so the next pass recomputes all views; the shimmer
     * binding is invalidated too and a rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        shimmer.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if any local bit is set or if the shimmer binding reports its own
     * pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (shimmer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 2, the view model, is accepted; any other id returns false so the caller
     * knows it was not handled, and an object of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x800 is in every LiveData mask of executeBindings, so a new view model makes each
     * observed LiveData be read and re-registered from it; with null, every registration gets null
     * and every value falls back to its default.
     */
    @Override
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the shimmer binding so its LiveData observers follow the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.shimmer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable changes; localFieldId is the id given to
     * updateLiveDataRegistration in executeBindings, with 0 standing for the shimmer binding, and
     * each handler sets the bit 1 shifted left by that id, so id 10 gives 0x400. Returning true
     * requests a rebind, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShimmer((ModuleBindingBase) object, fieldId);
            case 1 :
                return onChangeIsRefreshing((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeSelectedTab((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeUserName((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeIsLoggedIn((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeCategories((MutableLiveData<List<ViewModel>>) object, fieldId);
            case 6 :
                return onChangeIsReady((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeHeaderTitle((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeIsFavorite((MutableLiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeUpcomingCount((MutableLiveData<Integer>) object, fieldId);
            case 10 :
                return onChangeIsOffline((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole object, marks the bit; changes reported for other
     * property ids are ignored.
     */
    private boolean onChangeShimmer(ModuleBindingBase Shimmer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1 is the isLoadingVisible() LiveData registered at the refresh step of
     * executeBindings.
     */
    private boolean onChangeIsRefreshing(MutableLiveData<Boolean> IsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2 is the getSubtitleStyle() LiveData used for welcomeText's appearance.
     */
    private boolean onChangeSelectedTab(MutableLiveData<Integer> SelectedTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 3 is the getAvatarUrl() LiveData formatted into the logged-in welcome text.
     */
    private boolean onChangeUserName(MutableLiveData<String> UserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 is the isLoadingVisible() LiveData registered at the loading step.
     */
    private boolean onChangeIsLoggedIn(MutableLiveData<Boolean> IsLoggedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 5 is the getModules() list fed to the RecyclerView.
     */
    private boolean onChangeCategories(MutableLiveData<List<ViewModel>> Categories, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 6 is the getHasModules() LiveData.
     */
    private boolean onChangeIsReady(LiveData<Boolean> IsReady, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 7 is the getUserName() LiveData used for the title.
     */
    private boolean onChangeHeaderTitle(MutableLiveData<String> HeaderTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 8 is the isAuthenticated() LiveData; bit 0x100 is in most masks because the auth
     * state drives the welcome text, title, login layout and content visibility.
     */
    private boolean onChangeIsFavorite(MutableLiveData<Boolean> IsFavorite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 9 is the getTitleStyle() LiveData.
     */
    private boolean onChangeUpcomingCount(MutableLiveData<Integer> upcomingCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 10 is the getShowLocationPickerIcon() LiveData that drives the menu button's
     * visibility.
     */
    private boolean onChangeIsOffline(LiveData<Boolean> IsOffline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the bits under the lock, so a change that arrives mid-pass sets fresh bits
     * and causes another pass. Bits 0x1 to 0x1000 come from outside; the higher bits, 0x2000 to
     * 0x4000000, are set only on the local copy to record which way a boolean came out, so later
     * steps know which values they need.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel viewModel = mViewModel;
        boolean loggedOutTextVisible = false;
        boolean notRefreshing;
        Boolean loading;
        boolean notLoading;
        List<ViewModel> categories;
        MutableLiveData<Boolean> loggedInData;
        Boolean loggedInValue;
        boolean loggedIn;
        int titleTextAppearance;
        Boolean menuButtonVisible;
        int welcomeTextAppearance;

        // 0x1ffe covers every bit except the shimmer's 0x1, so a change in the shimmer alone
        // leaves every value at its default, touches no view here and only reaches
        // executeBindingsOn.
        if ((dirtyFlags & 0x1ffeL) != 0) {

            // Mask 0x1942 is full invalidate, view model, and local ids 8, 6 and 1, because
            // notRefreshing feeds the content visibility that auth and getHasModules also drive;
            // bits 0x40000 and 0x4000000 record not refreshing, 0x20000 and 0x2000000 refreshing.
            if ((dirtyFlags & 0x1942L) != 0) {
                MutableLiveData<Boolean> refreshingData = (viewModel != null) ? viewModel.isLoadingVisible() : null;
                updateLiveDataRegistration(1, refreshingData);
                // safeUnbox turns a null Boolean, as with no view model or no value yet, into
                // false, which makes notRefreshing true.
                notRefreshing = !ViewDataBinding.safeUnbox(refreshingData != null ? refreshingData.getValue() : null);
                if (notRefreshing) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x2000000L;
                }
            }
            else {
                notRefreshing = false;
            }

            // The style id unboxes to 0 when the LiveData or its value is null.
            if ((dirtyFlags & 0x1804L) != 0) {
                MutableLiveData<Integer> welcomeAppearanceData = (viewModel != null) ? viewModel.getSubtitleStyle() : null;
                updateLiveDataRegistration(2, welcomeAppearanceData);
                welcomeTextAppearance = ViewDataBinding.safeUnbox(welcomeAppearanceData != null ? welcomeAppearanceData.getValue() : null);
            }
            else {
                welcomeTextAppearance = 0;
            }

            // Mask 0x1910 also includes the auth bit, since notLoading decides the login layout;
            // loading stays a Boolean, null included, for the shimmer, and bits 0x100000 and
            // 0x80000 record not loading and loading.
            if ((dirtyFlags & 0x1910L) != 0) {
                MutableLiveData<Boolean> loadingData = (viewModel != null) ? viewModel.isLoadingVisible() : null;
                updateLiveDataRegistration(4, loadingData);
                loading = (loadingData != null) ? loadingData.getValue() : null;
                notLoading = !ViewDataBinding.safeUnbox(loading);
                if (notLoading) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            else {
                loading = null;
                notLoading = false;
            }

            if ((dirtyFlags & 0x1820L) != 0) {
                MutableLiveData<List<ViewModel>> categoriesData = (viewModel != null) ? viewModel.getModules() : null;
                updateLiveDataRegistration(5, categoriesData);
                categories = (categoriesData != null) ? categoriesData.getValue() : null;
            }
            else {
                categories = null;
            }

            // Mask 0x1988 reads auth for the welcome text (mask 0x1908, which adds local id 3) and
            // the title (mask 0x1980, which adds local id 7); each sub-check records loggedIn in
            // its own pair of bits: 0x400000 or 0x200000, and 0x1000000 or 0x800000.
            if ((dirtyFlags & 0x1988L) != 0) {
                loggedInData = (viewModel != null) ? viewModel.isAuthenticated() : null;
                updateLiveDataRegistration(8, loggedInData);
                loggedInValue = (loggedInData != null) ? loggedInData.getValue() : null;
                loggedIn = ViewDataBinding.safeUnbox(loggedInValue);
                if((dirtyFlags & 0x1908L) != 0) {
                    if(loggedIn) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x1980L) != 0) {
                    if(loggedIn) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
            else {
                loggedInData = null;
                loggedInValue = null;
                loggedIn = false;
            }

            if ((dirtyFlags & 0x1a00L) != 0) {
                MutableLiveData<Integer> titleAppearanceData = (viewModel != null) ? viewModel.getTitleStyle() : null;
                updateLiveDataRegistration(9, titleAppearanceData);
                titleTextAppearance = ViewDataBinding.safeUnbox(titleAppearanceData != null ? titleAppearanceData.getValue() : null);
            }
            else {
                titleTextAppearance = 0;
            }

            // Kept as a Boolean so a null value reaches setVisible unchanged.
            if ((dirtyFlags & 0x1c00L) != 0) {
                LiveData<Boolean> menuButtonData = (viewModel != null) ? viewModel.getShowLocationPickerIcon() : null;
                updateLiveDataRegistration(10, menuButtonData);
                menuButtonVisible = (menuButtonData != null) ? menuButtonData.getValue() : null;
            }
            else {
                menuButtonVisible = null;
            }
        }
        else {
            menuButtonVisible = null;
            categories = null;
            loggedInData = null;
            loggedInValue = null;
            loading = null;
            notRefreshing = false;
            welcomeTextAppearance = 0;
            notLoading = false;
            titleTextAppearance = 0;
            loggedIn = false;
        }

        boolean notLoggedIn;
        // Mask 0x4140000 holds the not-refreshing and not-loading bits, so auth is read here even
        // when the block above skipped it; for example, if only bit 0x2 changed and the value is
        // false, 0x40000 is set and this block supplies loggedIn and notLoggedIn.
        if ((dirtyFlags & 0x4140000L) != 0) {
            if (viewModel != null) {
                loggedInData = viewModel.isAuthenticated();
            }
            updateLiveDataRegistration(8, loggedInData);
            if (loggedInData != null) {
                loggedInValue = loggedInData.getValue();
            }
            loggedIn = ViewDataBinding.safeUnbox(loggedInValue);
            if((dirtyFlags & 0x1908L) != 0) {
                if(loggedIn) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x1980L) != 0) {
                if(loggedIn) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            // notLoggedIn is derived only when not loading or not refreshing (0x140000); otherwise
            // it has no use.
            notLoggedIn = ((dirtyFlags & 0x140000L) != 0) ? !loggedIn : false;
        }
        else {
            notLoggedIn = false;
        }

        boolean showLoggedOutContent;
        boolean showLoggedInContent;
        // Both content flags need notRefreshing; for example, not refreshing and isAuthenticated
        // false gives showLoggedOutContent true (bit 0x10000) and showLoggedInContent false (bit
        // 0x2000).
        if ((dirtyFlags & 0x1942L) != 0) {
            showLoggedOutContent = notRefreshing ? notLoggedIn : false;
            showLoggedInContent = notRefreshing ? loggedIn : false;
            if (showLoggedOutContent) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            if ((dirtyFlags & 0x1942L) != 0) {
                if (showLoggedInContent) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        else {
            showLoggedInContent = false;
            showLoggedOutContent = false;
        }

        // notLoggedIn is overwritten here after showLoggedOutContent has used it, so these two
        // steps must keep this order.
        long loginLayoutFlags = dirtyFlags & 0x1910L;
        // the login layout is shown only while not loading and logged out
        if (loginLayoutFlags == 0 || !notLoading) {
            notLoggedIn = false;
        }

        String welcomeTextValue;
        // Bit 0x400000 means the welcome text is due and the user is logged in: R.string.hi_title
        // is formatted with the current getAvatarUrl() value.
        if ((dirtyFlags & 0x400000L) != 0) {
            MutableLiveData<String> userNameData = (viewModel != null) ? viewModel.getAvatarUrl() : null;
            updateLiveDataRegistration(3, userNameData);
            String userName = (userNameData != null) ? userNameData.getValue() : null;
            welcomeTextValue = String.format(this.welcomeText.getResources().getString(R.string.hi_title), userName);
        }
        else {
            welcomeTextValue = null;
        }

        boolean ready;
        // 0x14000 is set when either content flag is true; when both are false, the two
        // visibilities that use ready are false anyway.
        if ((dirtyFlags & 0x14000L) != 0) {
            LiveData<Boolean> readyData = (viewModel != null) ? viewModel.getHasModules() : null;
            updateLiveDataRegistration(6, readyData);
            // the empty state: loaded without a module to show
            ready = !ViewDataBinding.safeUnbox(readyData != null ? readyData.getValue() : null);
        }
        else {
            ready = false;
        }

        String headerTitle;
        String welcomeTitle;
        // 0x1800000 is set whenever the title is due, whatever the auth state; only with
        // 0x1000000, logged in, is the getUserName() value formatted into R.string.welcome_to.
        if ((dirtyFlags & 0x1800000L) != 0) {
            MutableLiveData<String> headerTitleData = (viewModel != null) ? viewModel.getUserName() : null;
            updateLiveDataRegistration(7, headerTitleData);
            headerTitle = (headerTitleData != null) ? headerTitleData.getValue() : null;
            welcomeTitle = ((dirtyFlags & 0x1000000L) != 0) ? String.format(this.titleText.getResources().getString(R.string.welcome_to), headerTitle) : null;
        }
        else {
            headerTitle = null;
            welcomeTitle = null;
        }

        long contentFlags = dirtyFlags & 0x1942L;
        boolean upcomingGroupVisible;
        if (contentFlags != 0) {
            // For example, logged in, not refreshing and getHasModules false makes upcomingGroup
            // visible; a logged-out user under the same conditions gets the slot 10 text instead,
            // and in every other case it stays false.
            upcomingGroupVisible = showLoggedInContent ? ready : false;
            if (showLoggedOutContent) {
                loggedOutTextVisible = ready;
            }
        }
        else {
            upcomingGroupVisible = false;
        }

        // When logged out, the fixed R.string.welcome_to_single replaces the formatted text.
        long welcomeFlags = dirtyFlags & 0x1908L;
        if (welcomeFlags != 0) {
            if (!loggedIn) {
                welcomeTextValue = this.welcomeText.getResources().getString(R.string.welcome_to_single);
            }
        }
        else {
            welcomeTextValue = null;
        }

        long titleFlags = dirtyFlags & 0x1980L;
        // Logged in shows the formatted welcome_to title; logged out shows the plain getUserName()
        // value.
        String titleTextValue = (titleFlags != 0) ? (loggedIn ? welcomeTitle : headerTitle) : null;

        if (loginLayoutFlags != 0) {
            BindingAdapters.setVisible(this.loginLayout, notLoggedIn);
        }
        // The final callbacks only need attaching on a full invalidate.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.loginButton.setOnClickListener(mCallback6);
            this.menuButton.setOnClickListener(mCallback4);
            this.signUpButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            BindingAdapters.setVisible(this.menuButton, menuButtonVisible);
        }
        if (titleFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
        // setTextAppearance(int) exists only from API 23, so older devices keep the layout's
        // appearance.
        if ((dirtyFlags & 0x1a00L) != 0 && getBuildSdkInt() >= 23) {
            this.titleText.setTextAppearance(titleTextAppearance);
        }
        if (contentFlags != 0) {
            BindingAdapters.setVisible(this.upcomingGroup, upcomingGroupVisible);
            BindingAdapters.setVisible(this.mboundView10, loggedOutTextVisible);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            ListBindingAdapters.setItems(this.recyclerView, categories);
        }
        // The shimmer root's visibility takes the raw loading Boolean, which may be null; mask
        // 0x1810 leaves out the auth bit that 0x1910 needs.
        if ((dirtyFlags & 0x1810L) != 0) {
            BindingAdapters.setLoadingVisibility(this.shimmer.getRoot(), loading);
        }
        if (welcomeFlags != 0) {
            TextViewBindingAdapter.setText(this.welcomeText, welcomeTextValue);
        }
        if ((dirtyFlags & 0x1804L) != 0 && getBuildSdkInt() >= 23) {
            this.welcomeText.setTextAppearance(welcomeTextAppearance);
        }
        // Runs the shimmer binding's own pending work last, after this binding's views are set.
        executeBindingsOn(this.shimmer);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // Callback id 1 (menu button) calls requestRefresh, 2 (sign-up) calls requestLateCancel, 3
        // (login) calls requestSignIn; with no view model set, the click does nothing.
        switch(callbackId) {
            case 1: {
                HomeViewModel viewModel = mViewModel;
                boolean viewModelnull = false;

                viewModelnull = (viewModel) != (null);
                if (viewModelnull) {
                    viewModel.requestRefresh();
                }
                break;
            }
            case 2: {
                HomeViewModel viewModel = mViewModel;
                boolean viewModelnull = false;

                viewModelnull = (viewModel) != (null);
                if (viewModelnull) {
                    viewModel.requestLateCancel();
                }
                break;
            }
            case 3: {
                HomeViewModel viewModel = mViewModel;
                boolean viewModelnull = false;

                viewModelnull = (viewModel) != (null);
                if (viewModelnull) {
                    viewModel.requestSignIn();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
