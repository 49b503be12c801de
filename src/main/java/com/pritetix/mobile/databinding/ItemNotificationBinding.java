/*
 * Binds the notification card layout, whose root is a Material card, to typed references for its
 * icon, title, body, timestamp and mark-as-read text. Both inflate overloads build the card and
 * hand it to bind, which can also take a view the caller already has. bind first casts the root,
 * then looks up five children by ID and stops at the first one that is absent. The exception it
 * throws names that view. Two public fields point to the same card object, one of them typed
 * through getRoot.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pritetix.mobile.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the root card itself, not a separate child, so it refers to the same object that
   * getRoot returns.
   */
  @NonNull
  public final MaterialCardView cardNotification;

  @NonNull
  public final ShapeableImageView ivNotificationIcon;

  @NonNull
  public final TextView tvMarkAsRead;

  @NonNull
  public final TextView tvNotificationBody;

  @NonNull
  public final TextView tvNotificationTitle;

  @NonNull
  public final TextView tvTimestamp;

  private ItemNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardNotification, @NonNull ShapeableImageView ivNotificationIcon,
      @NonNull TextView tvMarkAsRead, @NonNull TextView tvNotificationBody,
      @NonNull TextView tvNotificationTitle, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.cardNotification = cardNotification;
    this.ivNotificationIcon = ivNotificationIcon;
    this.tvMarkAsRead = tvMarkAsRead;
    this.tvNotificationBody = tvNotificationBody;
    this.tvNotificationTitle = tvNotificationTitle;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the card, which bind needs as its
    // root. When attachToParent is true, addView attaches the card and parent must not be null.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup. A root that is not a MaterialCardView throws
      // ClassCastException before any missing child can be reported.
      MaterialCardView cardNotification = (MaterialCardView) rootView;

      // id is set before each search so that a break leaves it on the failing view. For example,
      // if the icon is found and tvMarkAsRead is absent, the message names tvMarkAsRead, and the
      // later children are never searched.
      id = R.id.ivNotificationIcon;
      ShapeableImageView ivNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      id = R.id.tvMarkAsRead;
      TextView tvMarkAsRead = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkAsRead == null) {
        break missingId;
      }

      id = R.id.tvNotificationBody;
      TextView tvNotificationBody = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationBody == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as cardNotification.
      return new ItemNotificationBinding((MaterialCardView) rootView, cardNotification,
          ivNotificationIcon, tvMarkAsRead, tvNotificationBody, tvNotificationTitle, tvTimestamp);
    }
    // This line runs only after a break, and id then holds the first absent child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
