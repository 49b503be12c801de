/*
 * Binds the photo thumbnail card layout to references for its play-overlay image and its thumbnail
 * image. The inflate overloads build the card and pass it to bind, and a caller may also bind a
 * view it already has. bind checks ivPlay first and then ivThumbnail, and throws on the first one
 * that is absent.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

public final class ItemPhotoThumbnailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivThumbnail;

  private ItemPhotoThumbnailBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivThumbnail) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the card has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the card rather than the parent. Attaching depends
    // only on attachToParent, and a true value with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_photo_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoThumbnailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because id is updated before each search, a missing ivPlay is reported even if ivThumbnail
      // is also missing, and ivThumbnail is not searched at all.
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // The cast to MaterialCardView runs only once both images are found, so a root of the wrong
      // type surfaces as ClassCastException only in that case.
      return new ItemPhotoThumbnailBinding((MaterialCardView) rootView, ivPlay, ivThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
