/*
 * Binds the location-verification screen's nine required views to typed fields, which include two
 * bars, a card, a progress bar and two text views. inflate builds the tree from
 * R.layout.activity_location_verification and passes it to bind. bind looks up each child by id
 * and hands them to the private constructor, so any instance it returns has every field set. If a
 * child is missing, bind throws a NullPointerException naming that child's id. A root element that
 * isn't a ConstraintLayout fails at the cast.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

public final class ActivityLocationVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomNavBar;

  @NonNull
  public final MaterialCardView centerCard;

  @NonNull
  public final FrameLayout circularGraphic;

  @NonNull
  public final ImageView iconNotification;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar locationProgressBar;

  @NonNull
  public final RelativeLayout topAppBar;

  @NonNull
  public final TextView tvSubtext;

  @NonNull
  public final TextView tvVerifying;

  /**
   * Private and check-free: bind, the only caller, has already made sure none of these is null.
   */
  private ActivityLocationVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomNavBar, @NonNull MaterialCardView centerCard,
      @NonNull FrameLayout circularGraphic, @NonNull ImageView iconNotification,
      @NonNull ImageView ivLogo, @NonNull ProgressBar locationProgressBar,
      @NonNull RelativeLayout topAppBar, @NonNull TextView tvSubtext, @NonNull TextView tvVerifying) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.centerCard = centerCard;
    this.circularGraphic = circularGraphic;
    this.iconNotification = iconNotification;
    this.ivLogo = ivLogo;
    this.locationProgressBar = locationProgressBar;
    this.topAppBar = topAppBar;
    this.tvSubtext = tvSubtext;
    this.tvVerifying = tvVerifying;
  }

  /**
   * Returns the root as ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root, not parent; parent only
    // supplies layout params. Attaching is a separate addView step.
    View root = inflater.inflate(R.layout.activity_location_verification, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationVerificationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before every lookup, so when a lookup breaks out of the block, id names that
    // lookup's view for the message below.
    missingId: {
      // Views are checked in this order, and only the first missing one is reported. If both
      // ivLogo and tvVerifying are absent, the message names ivLogo.
      id = R.id.bottomNavBar;
      RelativeLayout bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.centerCard;
      MaterialCardView centerCard = ViewBindings.findChildViewById(rootView, id);
      if (centerCard == null) {
        break missingId;
      }

      id = R.id.circularGraphic;
      FrameLayout circularGraphic = ViewBindings.findChildViewById(rootView, id);
      if (circularGraphic == null) {
        break missingId;
      }

      id = R.id.iconNotification;
      ImageView iconNotification = ViewBindings.findChildViewById(rootView, id);
      if (iconNotification == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.locationProgressBar;
      ProgressBar locationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (locationProgressBar == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      RelativeLayout topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvSubtext;
      TextView tvSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtext == null) {
        break missingId;
      }

      id = R.id.tvVerifying;
      TextView tvVerifying = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifying == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. Casting the root to ConstraintLayout throws
      // ClassCastException if the layout's root element is some other type.
      return new ActivityLocationVerificationBinding((ConstraintLayout) rootView, bottomNavBar,
          centerCard, circularGraphic, iconNotification, ivLogo, locationProgressBar, topAppBar,
          tvSubtext, tvVerifying);
    }
    // Converts the numeric id to its package:id/entry resource name for a readable message, e.g.
    // one ending in ":id/centerCard".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
