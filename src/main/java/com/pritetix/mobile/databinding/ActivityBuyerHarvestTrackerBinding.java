/*
 * Binds the harvest tracker layout, whose root is a LinearLayout, to seven typed child views: a
 * back button, two material buttons, a step container and three text views. The two inflate
 * methods create the view tree and delegate to bind. bind searches for the seven IDs in a fixed
 * order and builds the binding only when all of them are found. Once built, the object just holds
 * these references, and getRoot returns the same LinearLayout that was bound.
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

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

public final class ActivityBuyerHarvestTrackerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnTrackerCallDriver;

  @NonNull
  public final MaterialButton btnTrackerChat;

  /**
   * Only the container is bound here; any views placed inside it at run time are not tracked by
   * this class.
   */
  @NonNull
  public final LinearLayout layoutTrackerSteps;

  @NonNull
  public final TextView tvTrackerEscrow;

  @NonNull
  public final TextView tvTrackerLot;

  @NonNull
  public final TextView tvTrackerPaid;

  private ActivityBuyerHarvestTrackerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnTrackerCallDriver,
      @NonNull MaterialButton btnTrackerChat, @NonNull LinearLayout layoutTrackerSteps,
      @NonNull TextView tvTrackerEscrow, @NonNull TextView tvTrackerLot,
      @NonNull TextView tvTrackerPaid) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnTrackerCallDriver = btnTrackerCallDriver;
    this.btnTrackerChat = btnTrackerChat;
    this.layoutTrackerSteps = layoutTrackerSteps;
    this.tvTrackerEscrow = tvTrackerEscrow;
    this.tvTrackerLot = tvTrackerLot;
    this.tvTrackerPaid = tvTrackerPaid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyerHarvestTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyerHarvestTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned root the inflated view itself, which
    // is what bind casts. Attaching is then done by hand, and only if the caller asked for it.
    View root = inflater.inflate(R.layout.activity_buyer_harvest_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyerHarvestTrackerBinding bind(@NonNull View rootView) {
    int id;
    // Searches run in declaration order and stop at the first miss. For example, if btnTrackerChat
    // is absent, id holds R.id.btnTrackerChat, the four lookups after it are skipped, and that
    // name appears in the exception.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnTrackerCallDriver;
      // findChildViewById returns the view typed as whatever this variable declares, so a layout
      // element with this ID that is not a MaterialButton fails with a ClassCastException rather
      // than a null.
      MaterialButton btnTrackerCallDriver = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackerCallDriver == null) {
        break missingId;
      }

      id = R.id.btnTrackerChat;
      MaterialButton btnTrackerChat = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackerChat == null) {
        break missingId;
      }

      id = R.id.layoutTrackerSteps;
      LinearLayout layoutTrackerSteps = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrackerSteps == null) {
        break missingId;
      }

      id = R.id.tvTrackerEscrow;
      TextView tvTrackerEscrow = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerEscrow == null) {
        break missingId;
      }

      id = R.id.tvTrackerLot;
      TextView tvTrackerLot = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerLot == null) {
        break missingId;
      }

      id = R.id.tvTrackerPaid;
      TextView tvTrackerPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerPaid == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null, which is what lets every field carry
      // @NonNull.
      return new ActivityBuyerHarvestTrackerBinding((LinearLayout) rootView, btnBack,
          btnTrackerCallDriver, btnTrackerChat, layoutTrackerSteps, tvTrackerEscrow, tvTrackerLot,
          tvTrackerPaid);
    }
    // Resolves the failing ID to a name such as "com.pritetix.mobile:id/btnTrackerChat" before
    // throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
