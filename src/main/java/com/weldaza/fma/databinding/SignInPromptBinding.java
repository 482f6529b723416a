/*
 * Gives typed access to a sign-in prompt with a header and two buttons, create account and sign
 * in, rooted at a ConstraintLayout. bind looks up the children in order and throws, naming the
 * first missing one. MainContentBinding uses it for its signed-out state.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class SignInPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button createAccount;

  @NonNull
  public final TextView header;

  /**
   * layout refers to the same ConstraintLayout as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Button signIn;

  private SignInPromptBinding(@NonNull ConstraintLayout rootView, @NonNull Button createAccount,
      @NonNull TextView header, @NonNull ConstraintLayout layout, @NonNull Button signIn) {
    this.rootView = rootView;
    this.createAccount = createAccount;
    this.header = header;
    this.layout = layout;
    this.signIn = signIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInPromptBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.createAccount;
      Button createAccount = (Button) rootView.findViewById(id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so it needs no null check and leaves id unchanged.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.signIn;
      Button signIn = (Button) rootView.findViewById(id);
      if (signIn == null) {
        break missingId;
      }

      return new SignInPromptBinding((ConstraintLayout) rootView, createAccount, header, layout,
          signIn);
    }
    // For example, with createAccount and header found but signIn absent, id is signIn and the
    // exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
