/*
 * Wraps the login screen layout, rooted in a LinearLayout, finding every required child view and
 * three included layouts, each wrapped in its own binding. bind checks the ids in a fixed order
 * and keeps the id under check in a local. The first view not found ends the lookup and throws an
 * exception naming that resource. Only the views callers use are stored as fields. The rest are
 * checked for presence and then dropped. The root is exposed both through getRoot and as
 * loginScreen.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final Button continueWithAppleButton;

  @NonNull
  public final Button continueWithFacebookButton;

  @NonNull
  public final Button continueWithGoogleButton;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final LoadingOverlayBinding loadingOverlay;

  @NonNull
  public final LinearLayout loginScreen;

  @NonNull
  public final MessageHeaderBinding messageLayout;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final TextInputEditText username;

  /**
   * These arguments are not stored: createAccountBusinessLogo, leftBar, loginLayout, loginScroll,
   * messageBarrier, orText, rightBar and title.
   */
  private LoginBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding appToolbar,
      @NonNull Button continueWithAppleButton, @NonNull Button continueWithFacebookButton,
      @NonNull Button continueWithGoogleButton, @NonNull ImageView createAccountBusinessLogo,
      @NonNull Button createAccountButton, @NonNull TextInputLayout emailInputLayout,
      @NonNull Button forgotPassword, @NonNull View leftBar,
      @NonNull LoadingOverlayBinding loadingOverlay, @NonNull ConstraintLayout loginLayout,
      @NonNull LinearLayout loginScreen, @NonNull NestedScrollView loginScroll,
      @NonNull Barrier messageBarrier, @NonNull MessageHeaderBinding messageLayout,
      @NonNull TextView orText, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordInputLayout, @NonNull View rightBar,
      @NonNull Button signInButton, @NonNull TextView title, @NonNull TextInputEditText username) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.continueWithAppleButton = continueWithAppleButton;
    this.continueWithFacebookButton = continueWithFacebookButton;
    this.continueWithGoogleButton = continueWithGoogleButton;
    this.createAccountButton = createAccountButton;
    this.emailInputLayout = emailInputLayout;
    this.forgotPassword = forgotPassword;
    this.loadingOverlay = loadingOverlay;
    this.loginScreen = loginScreen;
    this.messageLayout = messageLayout;
    this.password = password;
    this.passwordInputLayout = passwordInputLayout;
    this.signInButton = signInButton;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      // Unlike the other lookups, this test wraps all of the rest. A missing toolbar falls out of
      // both blocks with id still set to the toolbar's id, which reaches the same throw.
      if (appToolbar != null) {
        // The toolbar binding is created before any other view is checked, so anything it raises
        // comes before the checks on this layout's remaining views.
        AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);
        id = R.id.continueWithAppleButton;
        Button continueWithAppleButton = rootView.findViewById(id);
        if (continueWithAppleButton == null) {
          break missingId;
        }

        id = R.id.continueWithFacebookButton;
        Button continueWithFacebookButton = rootView.findViewById(id);
        if (continueWithFacebookButton == null) {
          break missingId;
        }

        id = R.id.continueWithGoogleButton;
        Button continueWithGoogleButton = rootView.findViewById(id);
        if (continueWithGoogleButton == null) {
          break missingId;
        }

        id = R.id.createAccountBusinessLogo;
        ImageView createAccountBusinessLogo = rootView.findViewById(id);
        if (createAccountBusinessLogo == null) {
          break missingId;
        }

        id = R.id.createAccountButton;
        Button createAccountButton = rootView.findViewById(id);
        if (createAccountButton == null) {
          break missingId;
        }

        id = R.id.emailInputLayout;
        TextInputLayout emailInputLayout = rootView.findViewById(id);
        if (emailInputLayout == null) {
          break missingId;
        }

        id = R.id.forgotPassword;
        Button forgotPassword = rootView.findViewById(id);
        if (forgotPassword == null) {
          break missingId;
        }

        id = R.id.leftBar;
        View leftBar = rootView.findViewById(id);
        if (leftBar == null) {
          break missingId;
        }

        id = R.id.loadingOverlay;
        View loadingOverlay = rootView.findViewById(id);
        if (loadingOverlay == null) {
          break missingId;
        }
        // The overlay include is wrapped only after its presence has been confirmed.
        LoadingOverlayBinding binding_loadingOverlay = LoadingOverlayBinding.bind(loadingOverlay);

        id = R.id.loginLayout;
        ConstraintLayout loginLayout = rootView.findViewById(id);
        if (loginLayout == null) {
          break missingId;
        }

        // The root is itself the login screen, so there is no lookup; the cast requires the root
        // to be a LinearLayout.
        LinearLayout loginScreen = (LinearLayout) rootView;

        id = R.id.loginScroll;
        NestedScrollView loginScroll = rootView.findViewById(id);
        if (loginScroll == null) {
          break missingId;
        }

        id = R.id.messageBarrier;
        Barrier messageBarrier = rootView.findViewById(id);
        if (messageBarrier == null) {
          break missingId;
        }

        id = R.id.messageLayout;
        View messageLayout = rootView.findViewById(id);
        if (messageLayout == null) {
          break missingId;
        }
        // The message header include is wrapped in its own binding, as the toolbar and overlay
        // are.
        MessageHeaderBinding binding_messageLayout = MessageHeaderBinding.bind(messageLayout);

        id = R.id.orText;
        TextView orText = rootView.findViewById(id);
        if (orText == null) {
          break missingId;
        }

        id = R.id.password;
        TextInputEditText password = rootView.findViewById(id);
        if (password == null) {
          break missingId;
        }

        id = R.id.passwordInputLayout;
        TextInputLayout passwordInputLayout = rootView.findViewById(id);
        if (passwordInputLayout == null) {
          break missingId;
        }

        id = R.id.rightBar;
        View rightBar = rootView.findViewById(id);
        if (rightBar == null) {
          break missingId;
        }

        id = R.id.signInButton;
        Button signInButton = rootView.findViewById(id);
        if (signInButton == null) {
          break missingId;
        }

        // The fully qualified R names the same class as the imported R.
        id = com.weldaza.yogaroom.R.id.title;
        TextView title = rootView.findViewById(id);
        if (title == null) {
          break missingId;
        }

        id = R.id.username;
        TextInputEditText username = rootView.findViewById(id);
        if (username == null) {
          break missingId;
        }

        // The root is passed twice, once as rootView and once as loginScreen.
        return new LoginBinding(loginScreen, binding_appToolbar, continueWithAppleButton,
            continueWithFacebookButton, continueWithGoogleButton, createAccountBusinessLogo,
            createAccountButton, emailInputLayout, forgotPassword, leftBar, binding_loadingOverlay,
            loginLayout, loginScreen, loginScroll, messageBarrier, binding_messageLayout, orText,
            password, passwordInputLayout, rightBar, signInButton, title, username);
      }
    }
    // Reached either by a break or by the toolbar check failing, and in both cases id names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
