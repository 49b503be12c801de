/*
 * Binds the batches bottom sheet, whose LinearLayout root holds one RecyclerView. inflate loads
 * R.layout.bottom_sheet_batches and delegates to bind, which requires that list to exist below the
 * root.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class BottomSheetBatchesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBatches;

  private BottomSheetBatchesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBatches) {
    this.rootView = rootView;
    this.rvBatches = rvBatches;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching with attachToParent requires it to be
    // non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_batches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBatchesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.rvBatches;
      // Searches below the root only, so the root itself cannot serve as the list.
      RecyclerView rvBatches = ViewBindings.findChildViewById(rootView, id);
      if (rvBatches == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new BottomSheetBatchesBinding((LinearLayout) rootView, rvBatches);
    }
    // When the list is missing, the message ends with the name of its id, id/rvBatches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
