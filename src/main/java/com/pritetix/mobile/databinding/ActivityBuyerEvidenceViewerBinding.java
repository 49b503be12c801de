/*
 * Binds the evidence viewer layout, whose root is a LinearLayout, to typed fields for a back
 * button, a photo container and a text view. inflate creates the tree and hands it straight to
 * bind, while bind can also be called on a tree that already exists. Either way, every field is
 * checked to be non-null before the object is built, so a returned binding never has a missing
 * view.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class ActivityBuyerEvidenceViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout layoutEvidencePhotos;

  @NonNull
  public final TextView tvEvidenceMeta;

  private ActivityBuyerEvidenceViewerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout layoutEvidencePhotos,
      @NonNull TextView tvEvidenceMeta) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutEvidencePhotos = layoutEvidencePhotos;
    this.tvEvidenceMeta = tvEvidenceMeta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyerEvidenceViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyerEvidenceViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied only after inflation, and it needs a non-null parent. The
    // one-argument inflate passes null and false, so the view stays detached.
    View root = inflater.inflate(R.layout.activity_buyer_evidence_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyerEvidenceViewerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. The first null result jumps past the
    // return, carrying that ID to the error message.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutEvidencePhotos;
      LinearLayout layoutEvidencePhotos = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvidencePhotos == null) {
        break missingId;
      }

      id = R.id.tvEvidenceMeta;
      TextView tvEvidenceMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvEvidenceMeta == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes it throw
      // ClassCastException.
      return new ActivityBuyerEvidenceViewerBinding((LinearLayout) rootView, btnBack,
          layoutEvidencePhotos, tvEvidenceMeta);
    }
    // Turns the stored ID into its resource name, so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
