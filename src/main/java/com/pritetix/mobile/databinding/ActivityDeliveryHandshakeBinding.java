/*
 * Binds the views of the activity_delivery_handshake layout to typed fields so callers reach them
 * without repeated id lookups. A caller either passes an inflater to inflate, which builds the
 * tree and hands its root to bind, or calls bind directly on a tree it already holds. bind looks
 * up each required id in a fixed sequence and builds the binding only once every lookup has found
 * its view. The private constructor then just stores the root and the found views, and any absent
 * id ends the process with an exception naming it.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Every field is final and set once by the constructor, so an instance stays tied to the exact
 * views that bind found in the tree it received.
 */
public final class ActivityDeliveryHandshakeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's to
   * ScrollView; bind's cast of the root it was given is what makes that type hold.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnConfirmGoodsReceived;

  @NonNull
  public final CardView cardAutomatedSettlement;

  @NonNull
  public final CardView cardTransporterHandshake;

  @NonNull
  public final LinearLayout layoutStatusBanner;

  @NonNull
  public final TextView tvCropDetails;

  @NonNull
  public final TextView tvDriverFee;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvDriverSignal;

  @NonNull
  public final TextView tvDriverSignalSub;

  @NonNull
  public final TextView tvDriverVehicle;

  @NonNull
  public final TextView tvDriverVerified;

  @NonNull
  public final TextView tvFarmerEscrow;

  @NonNull
  public final TextView tvHandshakeNote;

  @NonNull
  public final TextView tvHandshakeStatus;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvOrderIdPill;

  @NonNull
  public final TextView tvReportIssue;

  @NonNull
  public final TextView tvSettlementBadge;

  @NonNull
  public final TextView tvTotalRelease;

  /**
   * Private, so bind's null checks always run before an instance exists; the parameter order must
   * match the call at the end of bind, and swapping two views of the same type, such as two
   * TextViews, would still compile but bind the wrong widgets.
   */
  private ActivityDeliveryHandshakeBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnConfirmGoodsReceived,
      @NonNull CardView cardAutomatedSettlement, @NonNull CardView cardTransporterHandshake,
      @NonNull LinearLayout layoutStatusBanner, @NonNull TextView tvCropDetails,
      @NonNull TextView tvDriverFee, @NonNull TextView tvDriverName,
      @NonNull TextView tvDriverSignal, @NonNull TextView tvDriverSignalSub,
      @NonNull TextView tvDriverVehicle, @NonNull TextView tvDriverVerified,
      @NonNull TextView tvFarmerEscrow, @NonNull TextView tvHandshakeNote,
      @NonNull TextView tvHandshakeStatus, @NonNull TextView tvHeaderSubtitle,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvOrderIdPill,
      @NonNull TextView tvReportIssue, @NonNull TextView tvSettlementBadge,
      @NonNull TextView tvTotalRelease) {
    this.rootView = rootView;
    this.btnConfirmGoodsReceived = btnConfirmGoodsReceived;
    this.cardAutomatedSettlement = cardAutomatedSettlement;
    this.cardTransporterHandshake = cardTransporterHandshake;
    this.layoutStatusBanner = layoutStatusBanner;
    this.tvCropDetails = tvCropDetails;
    this.tvDriverFee = tvDriverFee;
    this.tvDriverName = tvDriverName;
    this.tvDriverSignal = tvDriverSignal;
    this.tvDriverSignalSub = tvDriverSignalSub;
    this.tvDriverVehicle = tvDriverVehicle;
    this.tvDriverVerified = tvDriverVerified;
    this.tvFarmerEscrow = tvFarmerEscrow;
    this.tvHandshakeNote = tvHandshakeNote;
    this.tvHandshakeStatus = tvHandshakeStatus;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvOrderIdPill = tvOrderIdPill;
    this.tvReportIssue = tvReportIssue;
    this.tvSettlementBadge = tvSettlementBadge;
    this.tvTotalRelease = tvTotalRelease;
  }

  /**
   * Returns the same ScrollView that bind received, the top of the inflated tree.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryHandshakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root receives no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryHandshakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from the parent's type, yet returns the layout root rather than the parent, so bind always
    // gets this layout's ScrollView and attaching stays under the caller's flag.
    View root = inflater.inflate(R.layout.activity_delivery_handshake, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * rootView must be this layout's root and a ScrollView: ids are searched below it, and the final
   * cast throws ClassCastException for any other root type. Lookups run in the sequence shown, so
   * when several ids are absent the message names the first one reached; with both tvDriverFee and
   * tvTotalRelease missing, it names tvDriverFee.
   */
  @NonNull
  public static ActivityDeliveryHandshakeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup, so at any break it still holds the id that just
      // failed.
      id = R.id.btnConfirmGoodsReceived;
      AppCompatButton btnConfirmGoodsReceived = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmGoodsReceived == null) {
        break missingId;
      }

      id = R.id.cardAutomatedSettlement;
      CardView cardAutomatedSettlement = ViewBindings.findChildViewById(rootView, id);
      if (cardAutomatedSettlement == null) {
        break missingId;
      }

      id = R.id.cardTransporterHandshake;
      CardView cardTransporterHandshake = ViewBindings.findChildViewById(rootView, id);
      if (cardTransporterHandshake == null) {
        break missingId;
      }

      id = R.id.layoutStatusBanner;
      LinearLayout layoutStatusBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusBanner == null) {
        break missingId;
      }

      id = R.id.tvCropDetails;
      TextView tvCropDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCropDetails == null) {
        break missingId;
      }

      id = R.id.tvDriverFee;
      TextView tvDriverFee = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverFee == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvDriverSignal;
      TextView tvDriverSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverSignal == null) {
        break missingId;
      }

      id = R.id.tvDriverSignalSub;
      TextView tvDriverSignalSub = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverSignalSub == null) {
        break missingId;
      }

      id = R.id.tvDriverVehicle;
      TextView tvDriverVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverVehicle == null) {
        break missingId;
      }

      id = R.id.tvDriverVerified;
      TextView tvDriverVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverVerified == null) {
        break missingId;
      }

      id = R.id.tvFarmerEscrow;
      TextView tvFarmerEscrow = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmerEscrow == null) {
        break missingId;
      }

      id = R.id.tvHandshakeNote;
      TextView tvHandshakeNote = ViewBindings.findChildViewById(rootView, id);
      if (tvHandshakeNote == null) {
        break missingId;
      }

      id = R.id.tvHandshakeStatus;
      TextView tvHandshakeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHandshakeStatus == null) {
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

      id = R.id.tvOrderIdPill;
      TextView tvOrderIdPill = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIdPill == null) {
        break missingId;
      }

      id = R.id.tvReportIssue;
      TextView tvReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvReportIssue == null) {
        break missingId;
      }

      id = R.id.tvSettlementBadge;
      TextView tvSettlementBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSettlementBadge == null) {
        break missingId;
      }

      id = R.id.tvTotalRelease;
      TextView tvTotalRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRelease == null) {
        break missingId;
      }

      // Reached only when all twenty lookups have returned a view.
      return new ActivityDeliveryHandshakeBinding((ScrollView) rootView, btnConfirmGoodsReceived,
          cardAutomatedSettlement, cardTransporterHandshake, layoutStatusBanner, tvCropDetails,
          tvDriverFee, tvDriverName, tvDriverSignal, tvDriverSignalSub, tvDriverVehicle,
          tvDriverVerified, tvFarmerEscrow, tvHandshakeNote, tvHandshakeStatus, tvHeaderSubtitle,
          tvHeaderTitle, tvOrderIdPill, tvReportIssue, tvSettlementBadge, tvTotalRelease);
    }
    // Turns the failing numeric id back into its full resource name, so the message points at the
    // layout element instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view therefore fails here at bind time, not later at the first
    // use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
