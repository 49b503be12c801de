/*
 * Binds the views of the activity_dispute_resolved layout to typed fields. inflate builds the tree
 * from that layout and passes its root to bind, while bind can also be called on an existing tree.
 * bind checks each required id in turn and creates the binding only when all of them resolve. A
 * missing id stops the process with an exception that names it, so a returned binding never holds
 * a null view.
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
 * Fields are final and assigned once, so a binding keeps the views found at bind time for as long
 * as it is held.
 */
public final class ActivityDisputeResolvedBinding implements ViewBinding {
  /**
   * Reached through getRoot; its ScrollView type is guaranteed by the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnReturnDashboard;

  @NonNull
  public final CardView cardEscrowRefunded;

  @NonNull
  public final CardView cardLiabilityProtocol;

  @NonNull
  public final LinearLayout layoutStatusBanner;

  @NonNull
  public final TextView tvContactSupport;

  @NonNull
  public final TextView tvDisputeStatus;

  @NonNull
  public final TextView tvFarmerOutcome;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvLiabilityBody;

  @NonNull
  public final TextView tvLiabilityTitle;

  @NonNull
  public final TextView tvRefundAmount;

  @NonNull
  public final TextView tvRefundId;

  @NonNull
  public final TextView tvRefundPolicy;

  @NonNull
  public final TextView tvRefundTitle;

  @NonNull
  public final TextView tvReturnRoute;

  @NonNull
  public final TextView tvReturnState;

  /**
   * Only bind calls this constructor, after every view has been found; its argument order must
   * stay aligned with bind's final call, since same-typed TextViews in swapped positions would
   * compile silently.
   */
  private ActivityDisputeResolvedBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnReturnDashboard, @NonNull CardView cardEscrowRefunded,
      @NonNull CardView cardLiabilityProtocol, @NonNull LinearLayout layoutStatusBanner,
      @NonNull TextView tvContactSupport, @NonNull TextView tvDisputeStatus,
      @NonNull TextView tvFarmerOutcome, @NonNull TextView tvHeaderSubtitle,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvLiabilityBody,
      @NonNull TextView tvLiabilityTitle, @NonNull TextView tvRefundAmount,
      @NonNull TextView tvRefundId, @NonNull TextView tvRefundPolicy,
      @NonNull TextView tvRefundTitle, @NonNull TextView tvReturnRoute,
      @NonNull TextView tvReturnState) {
    this.rootView = rootView;
    this.btnReturnDashboard = btnReturnDashboard;
    this.cardEscrowRefunded = cardEscrowRefunded;
    this.cardLiabilityProtocol = cardLiabilityProtocol;
    this.layoutStatusBanner = layoutStatusBanner;
    this.tvContactSupport = tvContactSupport;
    this.tvDisputeStatus = tvDisputeStatus;
    this.tvFarmerOutcome = tvFarmerOutcome;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvLiabilityBody = tvLiabilityBody;
    this.tvLiabilityTitle = tvLiabilityTitle;
    this.tvRefundAmount = tvRefundAmount;
    this.tvRefundId = tvRefundId;
    this.tvRefundPolicy = tvRefundPolicy;
    this.tvRefundTitle = tvRefundTitle;
    this.tvReturnRoute = tvReturnRoute;
    this.tvReturnState = tvReturnState;
  }

  /**
   * Gives back the ScrollView that bind received as its root.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisputeResolvedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisputeResolvedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself while
    // still deriving layout params from parent when one is given; attaching is left to the flag
    // below.
    View root = inflater.inflate(R.layout.activity_dispute_resolved, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens first, so a bind failure leaves the root already added to parent.
    return bind(root);
  }

  /**
   * The argument must be this layout's ScrollView root, or the cast before construction throws
   * ClassCastException. The order of the checks decides which id the error reports: if tvRefundId
   * and tvReturnState are both absent, tvRefundId is named because it is checked earlier.
   */
  @NonNull
  public static ActivityDisputeResolvedBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Updating id before each search keeps the failing id available when the block is left.
      id = R.id.btnReturnDashboard;
      AppCompatButton btnReturnDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnDashboard == null) {
        break missingId;
      }

      id = R.id.cardEscrowRefunded;
      CardView cardEscrowRefunded = ViewBindings.findChildViewById(rootView, id);
      if (cardEscrowRefunded == null) {
        break missingId;
      }

      id = R.id.cardLiabilityProtocol;
      CardView cardLiabilityProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cardLiabilityProtocol == null) {
        break missingId;
      }

      id = R.id.layoutStatusBanner;
      LinearLayout layoutStatusBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusBanner == null) {
        break missingId;
      }

      id = R.id.tvContactSupport;
      TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupport == null) {
        break missingId;
      }

      id = R.id.tvDisputeStatus;
      TextView tvDisputeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDisputeStatus == null) {
        break missingId;
      }

      id = R.id.tvFarmerOutcome;
      TextView tvFarmerOutcome = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmerOutcome == null) {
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

      id = R.id.tvLiabilityBody;
      TextView tvLiabilityBody = ViewBindings.findChildViewById(rootView, id);
      if (tvLiabilityBody == null) {
        break missingId;
      }

      id = R.id.tvLiabilityTitle;
      TextView tvLiabilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiabilityTitle == null) {
        break missingId;
      }

      id = R.id.tvRefundAmount;
      TextView tvRefundAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundAmount == null) {
        break missingId;
      }

      id = R.id.tvRefundId;
      TextView tvRefundId = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundId == null) {
        break missingId;
      }

      id = R.id.tvRefundPolicy;
      TextView tvRefundPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundPolicy == null) {
        break missingId;
      }

      id = R.id.tvRefundTitle;
      TextView tvRefundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundTitle == null) {
        break missingId;
      }

      id = R.id.tvReturnRoute;
      TextView tvReturnRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnRoute == null) {
        break missingId;
      }

      id = R.id.tvReturnState;
      TextView tvReturnState = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnState == null) {
        break missingId;
      }

      // Only reached after all seventeen lookups have succeeded.
      return new ActivityDisputeResolvedBinding((ScrollView) rootView, btnReturnDashboard,
          cardEscrowRefunded, cardLiabilityProtocol, layoutStatusBanner, tvContactSupport,
          tvDisputeStatus, tvFarmerOutcome, tvHeaderSubtitle, tvHeaderTitle, tvLiabilityBody,
          tvLiabilityTitle, tvRefundAmount, tvRefundId, tvRefundPolicy, tvRefundTitle,
          tvReturnRoute, tvReturnState);
    }
    // Maps the failing id to its resource name, which is more readable in the error than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout without a required view at bind time rather than at a later
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
