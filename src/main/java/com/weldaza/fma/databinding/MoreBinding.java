/*
 * Holds direct references to the views of a screen made of a toolbar, a user information block and
 * a list. bind requires the toolbar, client id and name texts, recycler view, user icon and user
 * information layout, and keeps all six. The first one not found ends the search with a
 * NullPointerException carrying its resource name. There is no inflate method, so callers pass an
 * already inflated root.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class MoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar moreAppToolbar;

  @NonNull
  public final TextView moreClientId;

  @NonNull
  public final TextView moreClientName;

  @NonNull
  public final RecyclerView moreRecyclerView;

  @NonNull
  public final ImageView moreUserIcon;

  @NonNull
  public final ConstraintLayout moreUserInformation;

  private MoreBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar moreAppToolbar,
      @NonNull TextView moreClientId, @NonNull TextView moreClientName,
      @NonNull RecyclerView moreRecyclerView, @NonNull ImageView moreUserIcon,
      @NonNull ConstraintLayout moreUserInformation) {
    this.rootView = rootView;
    this.moreAppToolbar = moreAppToolbar;
    this.moreClientId = moreClientId;
    this.moreClientName = moreClientName;
    this.moreRecyclerView = moreRecyclerView;
    this.moreUserIcon = moreUserIcon;
    this.moreUserInformation = moreUserInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming exactly the view that was missing;
    // later views are not checked.
    missingId: {
      id = R.id.moreAppToolbar;
      MaterialToolbar moreAppToolbar = (MaterialToolbar) rootView.findViewById(id);
      if (moreAppToolbar == null) {
        break missingId;
      }

      id = R.id.moreClientId;
      TextView moreClientId = (TextView) rootView.findViewById(id);
      if (moreClientId == null) {
        break missingId;
      }

      id = R.id.moreClientName;
      TextView moreClientName = (TextView) rootView.findViewById(id);
      if (moreClientName == null) {
        break missingId;
      }

      id = R.id.moreRecyclerView;
      RecyclerView moreRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (moreRecyclerView == null) {
        break missingId;
      }

      id = R.id.moreUserIcon;
      ImageView moreUserIcon = (ImageView) rootView.findViewById(id);
      if (moreUserIcon == null) {
        break missingId;
      }

      id = R.id.moreUserInformation;
      ConstraintLayout moreUserInformation = (ConstraintLayout) rootView.findViewById(id);
      if (moreUserInformation == null) {
        break missingId;
      }

      // All six views were found; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new MoreBinding((LinearLayout) rootView, moreAppToolbar, moreClientId, moreClientName,
          moreRecyclerView, moreUserIcon, moreUserInformation);
    }
    // The numeric id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
