/*
 * Binds the layout R.layout.activity_notifications, whose root must be a ConstraintLayout, to
 * typed fields for seven views and two nested bindings. The inflate overloads inflate without
 * attaching, add the root to parent only when asked, and call bind. bind looks up each id under
 * the root in a fixed order and throws with the resource name of the first one it cannot find. Two
 * ids point at whole included sub-layouts, which bind passes to BottomNavBarBinding.bind and
 * TopNavBarBinding.bind so their contents are reached through bottomNavBar and topNavBar.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding object rather than a view, so the views inside the bottom bar are
   * reached through this object.
   */
  @NonNull
  public final BottomNavBarBinding bottomNavBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final TopNavBarBinding topNavBar;

  @NonNull
  public final TextView tvMarkAllRead;

  @NonNull
  public final TextView tvTitle;

  private ActivityNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavBarBinding bottomNavBar, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout contentArea, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlHeader, @NonNull RecyclerView rvNotifications,
      @NonNull TopNavBarBinding topNavBar, @NonNull TextView tvMarkAllRead,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.btnBack = btnBack;
    this.contentArea = contentArea;
    this.progressBar = progressBar;
    this.rlHeader = rlHeader;
    this.rvNotifications = rvNotifications;
    this.topNavBar = topNavBar;
    this.tvMarkAllRead = tvMarkAllRead;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the add happens below, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The included sub-layout is found as a plain View by its include id, bottom_nav_bar, and
      // not by the ids of the views it contains.
      id = R.id.bottom_nav_bar;
      View bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before any later lookup; the
      // constructor receives its result, not the raw view.
      BottomNavBarBinding bindingBottomNavBar = BottomNavBarBinding.bind(bottomNavBar);

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.contentArea;
      ConstraintLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.top_nav_bar;
      View topNavBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavBar == null) {
        break missingId;
      }
      TopNavBarBinding bindingTopNavBar = TopNavBarBinding.bind(topNavBar);

      id = R.id.tvMarkAllRead;
      TextView tvMarkAllRead = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkAllRead == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after every lookup has succeeded, so a root of
      // another type fails here with a ClassCastException.
      return new ActivityNotificationsBinding((ConstraintLayout) rootView, bindingBottomNavBar,
          btnBack, contentArea, progressBar, rlHeader, rvNotifications, bindingTopNavBar,
          tvMarkAllRead, tvTitle);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order; if rvNotifications is absent, for example, top_nav_bar and the ids after it are never
    // searched and rvNotifications is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
