/*
 * Binds a password entry form. The form has a password field and a confirmation field, each inside
 * a TextInputLayout, a Group covering the password requirement rows, and requirement rows for
 * minimum characters, lower case, special character and upper case. bind checks thirteen child ids
 * in order and throws naming the first one absent, then casts the root to ConstraintLayout.
 * inflate inflates the view_password layout without attaching, optionally adds it to the parent,
 * and passes it to bind. Each requirement has an icon and a message view, and both must exist, but
 * the fields expose only the icons.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextInputLayout looked up by id confirmPasswordContainer.
   */
  @NonNull
  public final TextInputLayout confirmPasswordContainer;

  /**
   * A TextInputEditText looked up by id password.
   */
  @NonNull
  public final TextInputEditText password;

  /**
   * A TextInputEditText looked up by id passwordConfirm.
   */
  @NonNull
  public final TextInputEditText passwordConfirm;

  @NonNull
  public final TextInputLayout passwordContainer;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to every view it references, so those
   * views can be shown or hidden together.
   */
  @NonNull
  public final Group passwordRequirementGroup;

  /**
   * Exposed separately from its message view, which bind requires but this class does not keep.
   */
  @NonNull
  public final ImageView requirementCharacterMinimumIcon;

  @NonNull
  public final ImageView requirementLowerCaseIcon;

  @NonNull
  public final ImageView requirementSpecialCharacterIcon;

  @NonNull
  public final ImageView requirementUpperCaseIcon;

  /**
   * Takes the four message TextViews and rootLayout as well, in the same order bind collects them.
   */
  private ViewPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout confirmPasswordContainer, @NonNull TextInputEditText password,
      @NonNull TextInputEditText passwordConfirm, @NonNull TextInputLayout passwordContainer,
      @NonNull Group passwordRequirementGroup, @NonNull ImageView requirementCharacterMinimumIcon,
      @NonNull TextView requirementCharacterMinimumMessage,
      @NonNull ImageView requirementLowerCaseIcon,
      @NonNull TextView requirementLowerCaseMessage,
      @NonNull ImageView requirementSpecialCharacterIcon,
      @NonNull TextView requirementSpecialCharacterMessage,
      @NonNull ImageView requirementUpperCaseIcon,
      @NonNull TextView requirementUpperCaseMessage, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.confirmPasswordContainer = confirmPasswordContainer;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.passwordContainer = passwordContainer;
    this.passwordRequirementGroup = passwordRequirementGroup;
    this.requirementCharacterMinimumIcon = requirementCharacterMinimumIcon;
    this.requirementLowerCaseIcon = requirementLowerCaseIcon;
    this.requirementSpecialCharacterIcon = requirementSpecialCharacterIcon;
    this.requirementUpperCaseIcon = requirementUpperCaseIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasswordBinding bind(@NonNull View view) {
    // A missing view leaves the block with its id for the exception below.
    int id;
    // The first five ids cover the two fields, their containers and the group. The requirement
    // views are checked after them.
    missingId: {
      id = R.id.confirmPasswordContainer;
      TextInputLayout confirmPasswordContainer = view.findViewById(id);
      if (confirmPasswordContainer == null) {
        break missingId;
      }

      // Reached only when confirmPasswordContainer exists. The lookup searches the whole subtree,
      // not only direct children.
      id = R.id.password;
      TextInputEditText password = view.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordConfirm;
      TextInputEditText passwordConfirm = view.findViewById(id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      TextInputLayout passwordContainer = view.findViewById(id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.passwordRequirementGroup;
      Group passwordRequirementGroup = view.findViewById(id);
      if (passwordRequirementGroup == null) {
        break missingId;
      }

      // Each requirement is checked as a pair, icon first. For example, a layout missing only
      // requirementLowerCaseMessage passes requirementLowerCaseIcon and then fails with the
      // message's id.
      id = R.id.requirementCharacterMinimumIcon;
      ImageView requirementCharacterMinimumIcon = view.findViewById(id);
      if (requirementCharacterMinimumIcon == null) {
        break missingId;
      }

      // The message view must be present even though no field keeps it.
      id = R.id.requirementCharacterMinimumMessage;
      TextView requirementCharacterMinimumMessage = view.findViewById(id);
      if (requirementCharacterMinimumMessage == null) {
        break missingId;
      }

      id = R.id.requirementLowerCaseIcon;
      ImageView requirementLowerCaseIcon = view.findViewById(id);
      if (requirementLowerCaseIcon == null) {
        break missingId;
      }

      id = R.id.requirementLowerCaseMessage;
      TextView requirementLowerCaseMessage = view.findViewById(id);
      if (requirementLowerCaseMessage == null) {
        break missingId;
      }

      // The special character pair follows the lower case pair, so a lower case miss is reported
      // before any special character miss.
      id = R.id.requirementSpecialCharacterIcon;
      ImageView requirementSpecialCharacterIcon = view.findViewById(id);
      if (requirementSpecialCharacterIcon == null) {
        break missingId;
      }

      id = R.id.requirementSpecialCharacterMessage;
      TextView requirementSpecialCharacterMessage = view.findViewById(id);
      if (requirementSpecialCharacterMessage == null) {
        break missingId;
      }

      id = R.id.requirementUpperCaseIcon;
      ImageView requirementUpperCaseIcon = view.findViewById(id);
      if (requirementUpperCaseIcon == null) {
        break missingId;
      }

      // The last lookup. Reaching the code after it means all thirteen ids were found.
      id = R.id.requirementUpperCaseMessage;
      TextView requirementUpperCaseMessage = view.findViewById(id);
      if (requirementUpperCaseMessage == null) {
        break missingId;
      }

      // The root is also used as rootLayout. This cast and the one below both need a
      // ConstraintLayout root and run only after every child is found, so a wrong root type with a
      // missing child reports the id, not a ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) view;

      return new ViewPasswordBinding((ConstraintLayout) view, confirmPasswordContainer, password,
          passwordConfirm, passwordContainer, passwordRequirementGroup,
          requirementCharacterMinimumIcon, requirementCharacterMinimumMessage,
          requirementLowerCaseIcon, requirementLowerCaseMessage, requirementSpecialCharacterIcon,
          requirementSpecialCharacterMessage, requirementUpperCaseIcon,
          requirementUpperCaseMessage, rootLayout);
    }
    // id holds the one id that failed, and getResourceName turns it into the full resource name in
    // the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * No overload without a parent is declared here, so callers pass parent and attachToParent
   * explicitly.
   */
  @NonNull
  public static ViewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false returns the inflated ConstraintLayout rather than parent, which bind
    // needs for its cast. Parent is used only for layout params here.
    View root = inflater.inflate(R.layout.view_password, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child throws from bind after the view may already have been added to parent.
    return bind(root);
  }
}
