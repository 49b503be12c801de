/*
 * Binds the supply-offer card layout to a chat button and text views for price, estimated
 * quantity, name, grade badge, location and offer time. The inflate overloads build the card and
 * send it through bind, and bind can also wrap an already built view. bind looks up seven children
 * one after another, and the first one that is absent ends the search with a NullPointerException
 * naming it. Every field is set exactly once in the constructor and is final, so a returned
 * binding always has all seven views.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

public final class ItemSupplyOfferCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as MaterialButton, so the view with this ID must be a MaterialButton or a subclass for
   * the binding to be built.
   */
  @NonNull
  public final MaterialButton btnViewChat;

  @NonNull
  public final TextView tvEstimatedQty;

  @NonNull
  public final TextView tvFarmerName;

  @NonNull
  public final TextView tvGradeBadge;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOfferTime;

  @NonNull
  public final TextView tvOfferedPrice;

  private ItemSupplyOfferCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnViewChat, @NonNull TextView tvEstimatedQty,
      @NonNull TextView tvFarmerName, @NonNull TextView tvGradeBadge, @NonNull TextView tvLocation,
      @NonNull TextView tvOfferTime, @NonNull TextView tvOfferedPrice) {
    this.rootView = rootView;
    this.btnViewChat = btnViewChat;
    this.tvEstimatedQty = tvEstimatedQty;
    this.tvFarmerName = tvFarmerName;
    this.tvGradeBadge = tvGradeBadge;
    this.tvLocation = tvLocation;
    this.tvOfferTime = tvOfferTime;
    this.tvOfferedPrice = tvOfferedPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupplyOfferCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card receives no container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupplyOfferCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the call return the card itself, which bind needs. The parent, if any,
    // only supplies layout params. Attachment happens below only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.item_supply_offer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupplyOfferCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order is btnViewChat, tvEstimatedQty, tvFarmerName, tvGradeBadge, tvLocation,
      // tvOfferTime, tvOfferedPrice. id is set before each search, so a break leaves it on the
      // first failure. For example, if the first three views are found and tvGradeBadge is absent,
      // the message names tvGradeBadge, and the last three views are not checked.
      id = R.id.btnViewChat;
      MaterialButton btnViewChat = ViewBindings.findChildViewById(rootView, id);
      if (btnViewChat == null) {
        break missingId;
      }

      id = R.id.tvEstimatedQty;
      TextView tvEstimatedQty = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedQty == null) {
        break missingId;
      }

      id = R.id.tvFarmerName;
      TextView tvFarmerName = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmerName == null) {
        break missingId;
      }

      id = R.id.tvGradeBadge;
      TextView tvGradeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeBadge == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvOfferTime;
      TextView tvOfferTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferTime == null) {
        break missingId;
      }

      id = R.id.tvOfferedPrice;
      TextView tvOfferedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferedPrice == null) {
        break missingId;
      }

      // The cast to MaterialCardView comes only after all seven lookups succeed.
      return new ItemSupplyOfferCardBinding((MaterialCardView) rootView, btnViewChat,
          tvEstimatedQty, tvFarmerName, tvGradeBadge, tvLocation, tvOfferTime, tvOfferedPrice);
    }
    // This line is reached only through a break. getResourceName turns the integer ID into its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
