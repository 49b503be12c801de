/*
 * Wraps the inflated activity_transit_tracking layout, whose root is a RelativeLayout, and exposes
 * its required children as final fields, including an osmdroid MapView, a ProgressBar and a plain
 * View. inflate builds the view tree and passes it to bind, which resolves each child by ID. bind
 * calls the private constructor only once all children are found; otherwise it throws with the
 * missing ID's resource name. A binding holds references to the views of exactly one tree, and
 * getRoot returns that tree's RelativeLayout.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

import org.osmdroid.views.MapView;

public final class ActivityTransitTrackingBinding implements ViewBinding {
  /**
   * Set only by bind, through a cast of the passed root, and returned by getRoot with the narrowed
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCallDriver;

  @NonNull
  public final AppCompatButton btnViewLoadingEvidence;

  @NonNull
  public final CardView cardBottomSheet;

  @NonNull
  public final CardView cardTopOrder;

  /**
   * Typed as osmdroid's MapView, so the layout must declare that class or a subclass under this ID
   * for bind to succeed.
   */
  @NonNull
  public final MapView mapTransit;

  @NonNull
  public final LinearLayout pillTransitStatus;

  @NonNull
  public final ProgressBar progressBarTransit;

  @NonNull
  public final TextView tvArrivingTime;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvDistanceRemaining;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvDriverVehicle;

  @NonNull
  public final TextView tvOrderDetails;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvProgressPercent;

  @NonNull
  public final TextView tvTransitStatus;

  /**
   * Declared as a plain View, so any view class under this ID satisfies the lookup; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View viewDragHandle;

  /**
   * Many arguments share the TextView type, so this order and the call in bind must line up one
   * for one; a swap still compiles but points fields at the wrong views.
   */
  private ActivityTransitTrackingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCallDriver, @NonNull AppCompatButton btnViewLoadingEvidence,
      @NonNull CardView cardBottomSheet, @NonNull CardView cardTopOrder, @NonNull MapView mapTransit,
      @NonNull LinearLayout pillTransitStatus, @NonNull ProgressBar progressBarTransit,
      @NonNull TextView tvArrivingTime, @NonNull TextView tvDestination,
      @NonNull TextView tvDistanceRemaining, @NonNull TextView tvDriverName,
      @NonNull TextView tvDriverVehicle, @NonNull TextView tvOrderDetails,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrigin,
      @NonNull TextView tvProgressPercent, @NonNull TextView tvTransitStatus,
      @NonNull View viewDragHandle) {
    this.rootView = rootView;
    this.btnCallDriver = btnCallDriver;
    this.btnViewLoadingEvidence = btnViewLoadingEvidence;
    this.cardBottomSheet = cardBottomSheet;
    this.cardTopOrder = cardTopOrder;
    this.mapTransit = mapTransit;
    this.pillTransitStatus = pillTransitStatus;
    this.progressBarTransit = progressBarTransit;
    this.tvArrivingTime = tvArrivingTime;
    this.tvDestination = tvDestination;
    this.tvDistanceRemaining = tvDistanceRemaining;
    this.tvDriverName = tvDriverName;
    this.tvDriverVehicle = tvDriverVehicle;
    this.tvOrderDetails = tvOrderDetails;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrigin = tvOrigin;
    this.tvProgressPercent = tvProgressPercent;
    this.tvTransitStatus = tvTransitStatus;
    this.viewDragHandle = viewDragHandle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root's XML layout attributes are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityTransitTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. When attachToParent is true, the root is added to
   * parent afterwards, which needs a non-null parent.
   */
  @NonNull
  public static ActivityTransitTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transit_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child surfaces as an exception while the root may
    // already be in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTransitTrackingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // A break out of this labeled block skips the constructor call and goes to the error path. The
    // block's last statement returns, so the block is left only by a break or by that return.
    missingId: {
      // The ID is recorded before each lookup, so a break leaves id at the failing view. If
      // tvOrigin were missing, the fourteen lookups before it would succeed, id would equal
      // R.id.tvOrigin, and tvProgressPercent onward would never be searched.
      id = R.id.btnCallDriver;
      ImageButton btnCallDriver = ViewBindings.findChildViewById(rootView, id);
      if (btnCallDriver == null) {
        break missingId;
      }

      id = R.id.btnViewLoadingEvidence;
      AppCompatButton btnViewLoadingEvidence = ViewBindings.findChildViewById(rootView, id);
      if (btnViewLoadingEvidence == null) {
        break missingId;
      }

      id = R.id.cardBottomSheet;
      CardView cardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomSheet == null) {
        break missingId;
      }

      id = R.id.cardTopOrder;
      CardView cardTopOrder = ViewBindings.findChildViewById(rootView, id);
      if (cardTopOrder == null) {
        break missingId;
      }

      id = R.id.mapTransit;
      // The generic result is cast at this assignment, so a view under this ID that is not a
      // MapView throws ClassCastException instead of counting as missing.
      MapView mapTransit = ViewBindings.findChildViewById(rootView, id);
      if (mapTransit == null) {
        break missingId;
      }

      id = R.id.pillTransitStatus;
      LinearLayout pillTransitStatus = ViewBindings.findChildViewById(rootView, id);
      if (pillTransitStatus == null) {
        break missingId;
      }

      id = R.id.progressBarTransit;
      ProgressBar progressBarTransit = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTransit == null) {
        break missingId;
      }

      id = R.id.tvArrivingTime;
      TextView tvArrivingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivingTime == null) {
        break missingId;
      }

      id = R.id.tvDestination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tvDistanceRemaining;
      TextView tvDistanceRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceRemaining == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvDriverVehicle;
      TextView tvDriverVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverVehicle == null) {
        break missingId;
      }

      id = R.id.tvOrderDetails;
      TextView tvOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetails == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvOrigin;
      TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tvProgressPercent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      id = R.id.tvTransitStatus;
      TextView tvTransitStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTransitStatus == null) {
        break missingId;
      }

      id = R.id.viewDragHandle;
      View viewDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (viewDragHandle == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other root type throws ClassCastException
      // here, after every child was found.
      return new ActivityTransitTrackingBinding((RelativeLayout) rootView, btnCallDriver,
          btnViewLoadingEvidence, cardBottomSheet, cardTopOrder, mapTransit, pillTransitStatus,
          progressBarTransit, tvArrivingTime, tvDestination, tvDistanceRemaining, tvDriverName,
          tvDriverVehicle, tvOrderDetails, tvOrderNumber, tvOrigin, tvProgressPercent,
          tvTransitStatus, viewDragHandle);
    }
    // Resolves the failing ID to a name such as "com.pritetix.mobile:id/mapTransit" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, keeping the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
