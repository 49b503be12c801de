/*
 * Binds the top navigation bar layout, exposing its notification button container, logo image,
 * wordmark text, badge view and the bar itself as final fields. inflate loads the layout and
 * delegates to bind. bind finds each child by id in a fixed order, throws on the first one absent,
 * and otherwise builds the binding. topNavBar and getRoot return the same ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class TopNavBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnNotification;

  @NonNull
  public final ImageView ivLogoIcon;

  @NonNull
  public final TextView ivWordmark;

  @NonNull
  public final ConstraintLayout topNavBar;

  @NonNull
  public final View vNotificationBadge;

  private TopNavBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnNotification, @NonNull ImageView ivLogoIcon,
      @NonNull TextView ivWordmark, @NonNull ConstraintLayout topNavBar,
      @NonNull View vNotificationBadge) {
    this.rootView = rootView;
    this.btnNotification = btnNotification;
    this.ivLogoIcon = ivLogoIcon;
    this.ivWordmark = ivWordmark;
    this.topNavBar = topNavBar;
    this.vNotificationBadge = vNotificationBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters suited to it, while
    // attaching is left to the following check, so the view is not added twice.
    View root = inflater.inflate(R.layout.top_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopNavBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each search, so the exception after the block names the first missing
      // view, and views later in the order are not searched.
      id = R.id.btnNotification;
      FrameLayout btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.ivLogoIcon;
      ImageView ivLogoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoIcon == null) {
        break missingId;
      }

      id = R.id.ivWordmark;
      TextView ivWordmark = ViewBindings.findChildViewById(rootView, id);
      if (ivWordmark == null) {
        break missingId;
      }

      // topNavBar is not searched for; the layout root itself fills it. A root of another type
      // therefore fails this cast with ClassCastException before vNotificationBadge is checked.
      ConstraintLayout topNavBar = (ConstraintLayout) rootView;

      id = R.id.vNotificationBadge;
      // The badge is looked up only as a plain View, so any view class carrying this id satisfies
      // the lookup.
      View vNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (vNotificationBadge == null) {
        break missingId;
      }

      return new TopNavBarBinding((ConstraintLayout) rootView, btnNotification, ivLogoIcon,
          ivWordmark, topNavBar, vNotificationBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
