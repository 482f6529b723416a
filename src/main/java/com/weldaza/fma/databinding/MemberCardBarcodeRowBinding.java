/*
 * Binds a barcode row with a ConstraintLayout root and exposes its title text and barcode image.
 * inflate builds the view_barcode_more_row layout and hands it to bind. bind requires both child
 * ids and throws a NullPointerException naming the first one absent.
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
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class MemberCardBarcodeRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView barcodeTitle;

  @NonNull
  public final ImageView memberCardBarcode;

  private MemberCardBarcodeRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView barcodeTitle, @NonNull ImageView memberCardBarcode) {
    this.rootView = rootView;
    this.barcodeTitle = barcodeTitle;
    this.memberCardBarcode = memberCardBarcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberCardBarcodeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards keeps root as the new row for bind,
    // because inflating with attach true would return the parent. When attachToParent is true, a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_barcode_more_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberCardBarcodeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barcode_title;
      TextView barcodeTitle = rootView.findViewById(id);
      if (barcodeTitle == null) {
        break missingId;
      }

      id = R.id.member_card_barcode;
      ImageView memberCardBarcode = rootView.findViewById(id);
      if (memberCardBarcode == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new MemberCardBarcodeRowBinding((ConstraintLayout) rootView, barcodeTitle,
          memberCardBarcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
