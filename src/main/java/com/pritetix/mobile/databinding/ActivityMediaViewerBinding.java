/*
 * Binds the media-viewer screen's views to typed fields: a close button, a pager, a thumbnail row
 * and three text views. inflate builds R.layout.activity_media_viewer and passes it to bind. bind
 * looks up each of the six children by id before calling the private constructor, so a returned
 * instance has no null fields. Unlike the other screens, the root here is a LinearLayout, and
 * getRoot returns it as that type.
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
import androidx.viewpager2.widget.ViewPager2;

import com.pritetix.mobile.R;

public final class ActivityMediaViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMediaClose;

  /**
   * A LinearLayout found by id among the root's children, separate from the root, which is itself
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutMediaThumbs;

  @NonNull
  public final ViewPager2 pagerMedia;

  @NonNull
  public final TextView tvMediaCaption;

  @NonNull
  public final TextView tvMediaCounter;

  @NonNull
  public final TextView tvMediaTitle;

  /**
   * Private, so bind is the only way to create an instance. It stores the references as given,
   * with no checks of its own.
   */
  private ActivityMediaViewerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnMediaClose, @NonNull LinearLayout layoutMediaThumbs,
      @NonNull ViewPager2 pagerMedia, @NonNull TextView tvMediaCaption,
      @NonNull TextView tvMediaCounter, @NonNull TextView tvMediaTitle) {
    this.rootView = rootView;
    this.btnMediaClose = btnMediaClose;
    this.layoutMediaThumbs = layoutMediaThumbs;
    this.pagerMedia = pagerMedia;
    this.tvMediaCaption = tvMediaCaption;
    this.tvMediaCounter = tvMediaCounter;
    this.tvMediaTitle = tvMediaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the inflated layout itself; attaching is handled by
    // the addView step that follows.
    View root = inflater.inflate(R.layout.activity_media_viewer, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaViewerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id, which
    // the code after the block reports.
    missingId: {
      // Checks run top to bottom, so if both pagerMedia and tvMediaTitle are absent, only
      // pagerMedia is reported.
      id = R.id.btnMediaClose;
      ImageView btnMediaClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaClose == null) {
        break missingId;
      }

      id = R.id.layoutMediaThumbs;
      LinearLayout layoutMediaThumbs = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaThumbs == null) {
        break missingId;
      }

      id = R.id.pagerMedia;
      ViewPager2 pagerMedia = ViewBindings.findChildViewById(rootView, id);
      if (pagerMedia == null) {
        break missingId;
      }

      id = R.id.tvMediaCaption;
      TextView tvMediaCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaCaption == null) {
        break missingId;
      }

      id = R.id.tvMediaCounter;
      TextView tvMediaCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaCounter == null) {
        break missingId;
      }

      id = R.id.tvMediaTitle;
      TextView tvMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root cast to LinearLayout throws
      // ClassCastException if the layout's root element is another type.
      return new ActivityMediaViewerBinding((LinearLayout) rootView, btnMediaClose,
          layoutMediaThumbs, pagerMedia, tvMediaCaption, tvMediaCounter, tvMediaTitle);
    }
    // Turns the id into its package:id/entry resource name, e.g. a message ending in
    // ":id/btnMediaClose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
