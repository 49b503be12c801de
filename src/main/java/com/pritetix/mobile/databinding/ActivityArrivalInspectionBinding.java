/*
 * Holds typed references to twelve views of the arrival-inspection layout: the accept and reject
 * buttons, two cards, the baseline cargo image, the status banner and six text views. Both inflate
 * methods inflate the layout and pass its root to bind. bind looks up each view by id in a fixed
 * order and leaves the labelled block at the first one it cannot find. It then throws
 * NullPointerException carrying that id's resource name, so a wrapper exists only when every view
 * was found.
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

public final class ActivityArrivalInspectionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnAcceptPayBalance;

  @NonNull
  public final AppCompatButton btnRejectDamage;

  @NonNull
  public final CardView cardFinalSettlement;

  @NonNull
  public final CardView cardProofOfLoading;

  @NonNull
  public final ImageView ivBaselineCargo;

  @NonNull
  public final LinearLayout layoutStatusBanner;

  @NonNull
  public final TextView tvBaselineMeta;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvOrderIdPill;

  @NonNull
  public final TextView tvRemainingBalance;

  @NonNull
  public final TextView tvSettlementNote;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityArrivalInspectionBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnAcceptPayBalance, @NonNull AppCompatButton btnRejectDamage,
      @NonNull CardView cardFinalSettlement, @NonNull CardView cardProofOfLoading,
      @NonNull ImageView ivBaselineCargo, @NonNull LinearLayout layoutStatusBanner,
      @NonNull TextView tvBaselineMeta, @NonNull TextView tvHeaderSubtitle,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvOrderIdPill,
      @NonNull TextView tvRemainingBalance, @NonNull TextView tvSettlementNote) {
    this.rootView = rootView;
    this.btnAcceptPayBalance = btnAcceptPayBalance;
    this.btnRejectDamage = btnRejectDamage;
    this.cardFinalSettlement = cardFinalSettlement;
    this.cardProofOfLoading = cardProofOfLoading;
    this.ivBaselineCargo = ivBaselineCargo;
    this.layoutStatusBanner = layoutStatusBanner;
    this.tvBaselineMeta = tvBaselineMeta;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvOrderIdPill = tvOrderIdPill;
    this.tvRemainingBalance = tvRemainingBalance;
    this.tvSettlementNote = tvSettlementNote;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArrivalInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArrivalInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and done by hand below, so the view passed to bind is the
    // layout root itself.
    View root = inflater.inflate(R.layout.activity_arrival_inspection, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArrivalInspectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when a lookup fails, the break leaves id holding the absent
    // view's id for the error message.
    missingId: {
      id = R.id.btnAcceptPayBalance;
      // findChildViewById searches under the root for the id; a null result breaks out of the
      // block.
      AppCompatButton btnAcceptPayBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptPayBalance == null) {
        break missingId;
      }

      id = R.id.btnRejectDamage;
      AppCompatButton btnRejectDamage = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectDamage == null) {
        break missingId;
      }

      id = R.id.cardFinalSettlement;
      CardView cardFinalSettlement = ViewBindings.findChildViewById(rootView, id);
      if (cardFinalSettlement == null) {
        break missingId;
      }

      id = R.id.cardProofOfLoading;
      CardView cardProofOfLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardProofOfLoading == null) {
        break missingId;
      }

      id = R.id.ivBaselineCargo;
      ImageView ivBaselineCargo = ViewBindings.findChildViewById(rootView, id);
      if (ivBaselineCargo == null) {
        break missingId;
      }

      id = R.id.layoutStatusBanner;
      LinearLayout layoutStatusBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusBanner == null) {
        break missingId;
      }

      id = R.id.tvBaselineMeta;
      TextView tvBaselineMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvBaselineMeta == null) {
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

      id = R.id.tvRemainingBalance;
      TextView tvRemainingBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingBalance == null) {
        break missingId;
      }

      id = R.id.tvSettlementNote;
      TextView tvSettlementNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSettlementNote == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root itself must be a ScrollView for
      // the cast to pass.
      return new ActivityArrivalInspectionBinding((ScrollView) rootView, btnAcceptPayBalance,
          btnRejectDamage, cardFinalSettlement, cardProofOfLoading, ivBaselineCargo,
          layoutStatusBanner, tvBaselineMeta, tvHeaderSubtitle, tvHeaderTitle, tvOrderIdPill,
          tvRemainingBalance, tvSettlementNote);
    }
    // getResourceName turns the failing id into its full resource name, ending in
    // id/tvSettlementNote when that view is the absent one.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any of these ids therefore fails when bind runs, not later when the
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
