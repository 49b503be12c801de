/*
 * Wraps the notification panel layout in an object that holds typed references to its card root,
 * its RecyclerView and its two text views. Both inflate overloads load the layout and pass the
 * view to bind, which can also be called on a view inflated elsewhere. bind finds each child by id
 * and then calls the private constructor. Construction fails with an exception rather than leaving
 * any field null.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

public final class LayoutNotificationPanelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final TextView tvMarkAllRead;

  @NonNull
  public final TextView tvViewAll;

  private LayoutNotificationPanelBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView rvNotifications, @NonNull TextView tvMarkAllRead,
      @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.rvNotifications = rvNotifications;
    this.tvMarkAllRead = tvMarkAllRead;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it. Attaching happens
    // in the next check, so the view is added once.
    View root = inflater.inflate(R.layout.layout_notification_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is set before each search, so after a break it still names the first view
    // not found. For example, a missing tvMarkAllRead skips the tvViewAll search, and the message
    // reports tvMarkAllRead.
    missingId: {
      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.tvMarkAllRead;
      TextView tvMarkAllRead = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkAllRead == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // The cast needs the layout root to be a MaterialCardView; any other root throws
      // ClassCastException even when every child was found.
      return new LayoutNotificationPanelBinding((MaterialCardView) rootView, rvNotifications,
          tvMarkAllRead, tvViewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
