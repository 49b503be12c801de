/*
 * Binds the buyer profile layout, whose root is a ScrollView, to a back button, a sign-out button,
 * five row text views and four profile text views. The inflate overloads create the tree and pass
 * its root to bind. bind looks up all eleven child IDs in a fixed order inside one labelled block,
 * and returns a binding holding every one of them. If any ID is absent, it stops there and throws
 * a NullPointerException naming it, so a half-filled binding can never escape. The fields are
 * final and set once in the private constructor, so the object never changes after bind returns.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

public final class ActivityBuyerProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnSignOut;

  /**
   * The rows are bound as plain TextViews, so any click handling or text on them must be set up by
   * whoever uses the binding.
   */
  @NonNull
  public final TextView rowDeliveryLocation;

  @NonNull
  public final TextView rowHelp;

  @NonNull
  public final TextView rowNotifications;

  @NonNull
  public final TextView rowPassword;

  @NonNull
  public final TextView rowWallet;

  @NonNull
  public final TextView tvProfileBadge;

  @NonNull
  public final TextView tvProfileContact;

  @NonNull
  public final TextView tvProfileInitials;

  @NonNull
  public final TextView tvProfileName;

  private ActivityBuyerProfileBinding(@NonNull ScrollView rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnSignOut, @NonNull TextView rowDeliveryLocation,
      @NonNull TextView rowHelp, @NonNull TextView rowNotifications, @NonNull TextView rowPassword,
      @NonNull TextView rowWallet, @NonNull TextView tvProfileBadge,
      @NonNull TextView tvProfileContact, @NonNull TextView tvProfileInitials,
      @NonNull TextView tvProfileName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSignOut = btnSignOut;
    this.rowDeliveryLocation = rowDeliveryLocation;
    this.rowHelp = rowHelp;
    this.rowNotifications = rowNotifications;
    this.rowPassword = rowPassword;
    this.rowWallet = rowWallet;
    this.tvProfileBadge = tvProfileBadge;
    this.tvProfileContact = tvProfileContact;
    this.tvProfileInitials = tvProfileInitials;
    this.tvProfileName = tvProfileName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater returns the new ScrollView itself rather than
    // parent. attachToParent then adds it, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_buyer_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyerProfileBinding bind(@NonNull View rootView) {
    int id;
    // One int is shared by all eleven lookups. It is overwritten before each search, so after a
    // break it names exactly the view that failed and none of the ones after it.
    missingId: {
      id = R.id.btnBack;
      // Looks the ID up among the views beneath rootView. A null here means the layout has no view
      // with that ID, not that the view is hidden.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSignOut;
      // A view with this ID that is not a MaterialButton fails here with a ClassCastException
      // rather than reaching the missing-ID path.
      MaterialButton btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.rowDeliveryLocation;
      TextView rowDeliveryLocation = ViewBindings.findChildViewById(rootView, id);
      if (rowDeliveryLocation == null) {
        break missingId;
      }

      id = R.id.rowHelp;
      TextView rowHelp = ViewBindings.findChildViewById(rootView, id);
      if (rowHelp == null) {
        break missingId;
      }

      id = R.id.rowNotifications;
      TextView rowNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifications == null) {
        break missingId;
      }

      id = R.id.rowPassword;
      TextView rowPassword = ViewBindings.findChildViewById(rootView, id);
      if (rowPassword == null) {
        break missingId;
      }

      id = R.id.rowWallet;
      TextView rowWallet = ViewBindings.findChildViewById(rootView, id);
      if (rowWallet == null) {
        break missingId;
      }

      id = R.id.tvProfileBadge;
      TextView tvProfileBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileBadge == null) {
        break missingId;
      }

      id = R.id.tvProfileContact;
      TextView tvProfileContact = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileContact == null) {
        break missingId;
      }

      id = R.id.tvProfileInitials;
      TextView tvProfileInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileInitials == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      // Reached only when all eleven results are non-null. The cast throws ClassCastException if
      // the layout's root is not a ScrollView.
      return new ActivityBuyerProfileBinding((ScrollView) rootView, btnBack, btnSignOut,
          rowDeliveryLocation, rowHelp, rowNotifications, rowPassword, rowWallet, tvProfileBadge,
          tvProfileContact, tvProfileInitials, tvProfileName);
    }
    // Example: with rowWallet missing, the first six lookups succeed, id holds R.id.rowWallet, and
    // the message ends in "id/rowWallet", with the remaining four never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
