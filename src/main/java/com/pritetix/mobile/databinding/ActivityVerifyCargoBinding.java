/*
 * Ties the views of the R.layout.activity_verify_cargo layout to typed fields: a ScrollView root
 * plus seventeen children, including two AppCompatButtons, two CardViews, an ImageView, a
 * LinearLayout and eleven TextViews. inflate turns the layout into a view tree and passes its root
 * to bind. bind finds every child by ID in a fixed order and builds the binding through the
 * private constructor. Once built, the binding only holds references and performs no further
 * lookups. A missing child makes bind throw an exception naming its resource, so callers never
 * receive a binding with null fields.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class ActivityVerifyCargoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public view field here, this is final and assigned once in the constructor, so it
   * refers to the same view for the whole life of the binding.
   */
  @NonNull
  public final AppCompatButton btnApproveLoad;

  @NonNull
  public final AppCompatButton btnRejectCargo;

  @NonNull
  public final CardView cardLiabilityCheckpoint;

  @NonNull
  public final CardView cardTransporterEvidence;

  @NonNull
  public final ImageView ivCargoEvidence;

  @NonNull
  public final LinearLayout layoutActionBanner;

  @NonNull
  public final TextView tvCargoCarrier;

  @NonNull
  public final TextView tvCargoVehicle;

  @NonNull
  public final TextView tvEscrowProtectedText;

  @NonNull
  public final TextView tvEvidencePager;

  @NonNull
  public final TextView tvExpiringTimer;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvTelemetryAlt;

  @NonNull
  public final TextView tvTelemetryAltLabel;

  @NonNull
  public final TextView tvTelemetryLat;

  @NonNull
  public final TextView tvTelemetryLong;

  /**
   * Eleven parameters share the type TextView. Swapping two of them in the call inside bind would
   * still compile but would wire the fields to the wrong views, so the argument order there must
   * match this list.
   */
  private ActivityVerifyCargoBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnApproveLoad, @NonNull AppCompatButton btnRejectCargo,
      @NonNull CardView cardLiabilityCheckpoint, @NonNull CardView cardTransporterEvidence,
      @NonNull ImageView ivCargoEvidence, @NonNull LinearLayout layoutActionBanner,
      @NonNull TextView tvCargoCarrier, @NonNull TextView tvCargoVehicle,
      @NonNull TextView tvEscrowProtectedText, @NonNull TextView tvEvidencePager,
      @NonNull TextView tvExpiringTimer, @NonNull TextView tvHeaderSubtitle,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvTelemetryAlt,
      @NonNull TextView tvTelemetryAltLabel, @NonNull TextView tvTelemetryLat,
      @NonNull TextView tvTelemetryLong) {
    this.rootView = rootView;
    this.btnApproveLoad = btnApproveLoad;
    this.btnRejectCargo = btnRejectCargo;
    this.cardLiabilityCheckpoint = cardLiabilityCheckpoint;
    this.cardTransporterEvidence = cardTransporterEvidence;
    this.ivCargoEvidence = ivCargoEvidence;
    this.layoutActionBanner = layoutActionBanner;
    this.tvCargoCarrier = tvCargoCarrier;
    this.tvCargoVehicle = tvCargoVehicle;
    this.tvEscrowProtectedText = tvEscrowProtectedText;
    this.tvEvidencePager = tvEvidencePager;
    this.tvExpiringTimer = tvExpiringTimer;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvTelemetryAlt = tvTelemetryAlt;
    this.tvTelemetryAltLabel = tvTelemetryAltLabel;
    this.tvTelemetryLat = tvTelemetryLat;
    this.tvTelemetryLong = tvTelemetryLong;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCargoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false yield a detached tree without parent layout params. The caller
    // decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCargoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which is what
    // bind needs. The parent, when given, only supplies layout params at this step.
    View root = inflater.inflate(R.layout.activity_verify_cargo, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCargoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block to the code after it. Falling through
    // to the return therefore requires all seventeen views to be present.
    missingId: {
      // id is reassigned before every lookup so that, after a break, it names the view that was
      // missing.
      id = R.id.btnApproveLoad;
      // findChildViewById is generic, so its result is assigned to AppCompatButton without a
      // written cast. If a view with this ID were of an unrelated class, the assignment would
      // throw ClassCastException rather than break out.
      AppCompatButton btnApproveLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnApproveLoad == null) {
        break missingId;
      }

      id = R.id.btnRejectCargo;
      AppCompatButton btnRejectCargo = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectCargo == null) {
        break missingId;
      }

      id = R.id.cardLiabilityCheckpoint;
      // Same pattern as the buttons: a null result means no view with this ID was found under
      // rootView.
      CardView cardLiabilityCheckpoint = ViewBindings.findChildViewById(rootView, id);
      if (cardLiabilityCheckpoint == null) {
        break missingId;
      }

      id = R.id.cardTransporterEvidence;
      CardView cardTransporterEvidence = ViewBindings.findChildViewById(rootView, id);
      if (cardTransporterEvidence == null) {
        break missingId;
      }

      id = R.id.ivCargoEvidence;
      ImageView ivCargoEvidence = ViewBindings.findChildViewById(rootView, id);
      if (ivCargoEvidence == null) {
        break missingId;
      }

      id = R.id.layoutActionBanner;
      LinearLayout layoutActionBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionBanner == null) {
        break missingId;
      }

      id = R.id.tvCargoCarrier;
      TextView tvCargoCarrier = ViewBindings.findChildViewById(rootView, id);
      if (tvCargoCarrier == null) {
        break missingId;
      }

      id = R.id.tvCargoVehicle;
      TextView tvCargoVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvCargoVehicle == null) {
        break missingId;
      }

      id = R.id.tvEscrowProtectedText;
      TextView tvEscrowProtectedText = ViewBindings.findChildViewById(rootView, id);
      if (tvEscrowProtectedText == null) {
        break missingId;
      }

      id = R.id.tvEvidencePager;
      TextView tvEvidencePager = ViewBindings.findChildViewById(rootView, id);
      if (tvEvidencePager == null) {
        break missingId;
      }

      id = R.id.tvExpiringTimer;
      TextView tvExpiringTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiringTimer == null) {
        break missingId;
      }

      id = R.id.tvHeaderSubtitle;
      TextView tvHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvTelemetryAlt;
      TextView tvTelemetryAlt = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryAlt == null) {
        break missingId;
      }

      id = R.id.tvTelemetryAltLabel;
      TextView tvTelemetryAltLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryAltLabel == null) {
        break missingId;
      }

      id = R.id.tvTelemetryLat;
      TextView tvTelemetryLat = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryLat == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local holds a non-null view of its declared
      // type.
      id = R.id.tvTelemetryLong;
      TextView tvTelemetryLong = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryLong == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView. Any other root class throws
      // ClassCastException even if all seventeen children were found.
      return new ActivityVerifyCargoBinding((ScrollView) rootView, btnApproveLoad, btnRejectCargo,
          cardLiabilityCheckpoint, cardTransporterEvidence, ivCargoEvidence, layoutActionBanner,
          tvCargoCarrier, tvCargoVehicle, tvEscrowProtectedText, tvEvidencePager, tvExpiringTimer,
          tvHeaderSubtitle, tvHeaderTitle, tvTelemetryAlt, tvTelemetryAltLabel, tvTelemetryLat,
          tvTelemetryLong);
    }
    // Example: if tvEvidencePager and tvTelemetryLat are both absent, the loop stops at
    // tvEvidencePager because it is checked first. The message then ends with its name in
    // package:id/tvEvidencePager form, and tvTelemetryLat is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
