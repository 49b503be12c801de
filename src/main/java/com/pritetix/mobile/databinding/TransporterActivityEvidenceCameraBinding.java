/*
 * Binds the evidence camera screen layout, giving typed access to a CameraX PreviewView, a close
 * image, a shutter container and two text views. inflate loads the layout and passes it to bind.
 * bind looks up the five children by id in a fixed order and calls the private constructor only
 * when all are present. The resulting fields are final, so a binding always refers to the views of
 * the one hierarchy it was built from.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class TransporterActivityEvidenceCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView evClose;

  @NonNull
  public final TextView evGps;

  @NonNull
  public final TextView evLabel;

  @NonNull
  public final PreviewView evPreview;

  @NonNull
  public final FrameLayout evShutter;

  private TransporterActivityEvidenceCameraBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView evClose, @NonNull TextView evGps, @NonNull TextView evLabel,
      @NonNull PreviewView evPreview, @NonNull FrameLayout evShutter) {
    this.rootView = rootView;
    this.evClose = evClose;
    this.evGps = evGps;
    this.evLabel = evLabel;
    this.evPreview = evPreview;
    this.evShutter = evShutter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransporterActivityEvidenceCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransporterActivityEvidenceCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the FrameLayout root without attaching it;
    // attachment, if requested, is done once by the following check.
    View root = inflater.inflate(R.layout.transporter_activity_evidence_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransporterActivityEvidenceCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each search first records its id, so the exception names the first view not found. For
    // example, with evClose, evGps and evLabel present but evPreview absent, id holds
    // R.id.evPreview, evShutter is never searched, and the message names evPreview.
    missingId: {
      id = R.id.evClose;
      ImageView evClose = ViewBindings.findChildViewById(rootView, id);
      if (evClose == null) {
        break missingId;
      }

      id = R.id.evGps;
      TextView evGps = ViewBindings.findChildViewById(rootView, id);
      if (evGps == null) {
        break missingId;
      }

      id = R.id.evLabel;
      TextView evLabel = ViewBindings.findChildViewById(rootView, id);
      if (evLabel == null) {
        break missingId;
      }

      id = R.id.evPreview;
      // The generic lookup takes its type from this variable, so a view with this id that is not a
      // PreviewView throws ClassCastException here instead of yielding null.
      PreviewView evPreview = ViewBindings.findChildViewById(rootView, id);
      if (evPreview == null) {
        break missingId;
      }

      id = R.id.evShutter;
      FrameLayout evShutter = ViewBindings.findChildViewById(rootView, id);
      if (evShutter == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout with a different root type throws
      // ClassCastException here.
      return new TransporterActivityEvidenceCameraBinding((FrameLayout) rootView, evClose, evGps,
          evLabel, evPreview, evShutter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
