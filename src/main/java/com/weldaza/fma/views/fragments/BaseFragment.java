package com.weldaza.fma.views.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.weldaza.fma.Application;
import com.weldaza.fma.support.DialogHelper;

public abstract class BaseFragment extends Fragment {

  private DialogHelper dialogHelper;

  /**
   * Created once, on first use, and bound to whatever activity is attached at that moment; later
   * calls reuse that instance.
   */
  public DialogHelper getDialogHelper() {
    if (dialogHelper == null) {
      dialogHelper = new DialogHelper(getActivity());
    }

    return dialogHelper;
  }

  /**
   * Returns the Application instance, falling back to the global instance when the fragment is
   * not attached to an activity.
   *
   * @return Returns the Application instance for use with your fragments.
   */
  protected Application getFMAApplication() {
    // Before attach, or after detach, this falls back to the global instance rather than returning
    // null.
    return (Application) (getActivity() != null ? getActivity().getApplication()
        : Application.requireInstance());
  }

  /**
   * Requires an attached activity. Does nothing when no view in the window has focus.
   */
  public void hideKeyboard() {
    View view = getActivity().getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getActivity()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    hideKeyboard();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
