/*
 * Binds the views of the camera capture layout, whose root is a LinearLayout, to typed fields. Two
 * included navigation bars are held as their own binding objects rather than as views. Both
 * inflate methods end in bind. bind looks up each child id in a fixed order and wraps the two
 * included roots through BottomNavBarBinding.bind and TopNavBarBinding.bind. It then either
 * returns an instance holding everything or throws a NullPointerException naming the first id not
 * found.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class ActivityCameraCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the included bottom bar, not the bar's root view, so callers go
   * through that binding to reach the included views.
   */
  @NonNull
  public final BottomNavBarBinding bottomNavBar;

  @NonNull
  public final ImageButton btnCapture;

  @NonNull
  public final ImageButton btnFlip;

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView tabCloseUp;

  @NonNull
  public final TextView tabVideo;

  @NonNull
  public final TextView tabWideAngle;

  @NonNull
  public final TopNavBarBinding topNavBar;

  @NonNull
  public final TextView tvRecording;

  @NonNull
  public final TextView tvStepSubtitle;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvUploading;

  @NonNull
  public final LinearLayout uploadOverlay;

  /**
   * A CameraX PreviewView from androidx.camera.view, the view a camera preview stream is drawn
   * into.
   */
  @NonNull
  public final PreviewView viewFinder;

  private ActivityCameraCaptureBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavBarBinding bottomNavBar, @NonNull ImageButton btnCapture,
      @NonNull ImageButton btnFlip, @NonNull ImageButton btnLock, @NonNull FrameLayout frame,
      @NonNull TextView tabCloseUp, @NonNull TextView tabVideo, @NonNull TextView tabWideAngle,
      @NonNull TopNavBarBinding topNavBar, @NonNull TextView tvRecording,
      @NonNull TextView tvStepSubtitle, @NonNull TextView tvStepTitle, @NonNull TextView tvUploading,
      @NonNull LinearLayout uploadOverlay, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.btnCapture = btnCapture;
    this.btnFlip = btnFlip;
    this.btnLock = btnLock;
    this.frame = frame;
    this.tabCloseUp = tabCloseUp;
    this.tabVideo = tabVideo;
    this.tabWideAngle = tabWideAngle;
    this.topNavBar = topNavBar;
    this.tvRecording = tvRecording;
    this.tvStepSubtitle = tvStepSubtitle;
    this.tvStepTitle = tvStepTitle;
    this.tvUploading = tvUploading;
    this.uploadOverlay = uploadOverlay;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false and handled by the addView below, so bind always gets the inflated
    // LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.activity_camera_capture, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraCaptureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step first stores its id in id, so a break leaves id naming the first missing view. For
    // example, a layout lacking only tabVideo passes the lookups before it and breaks with id set
    // to R.id.tabVideo; nothing after it is looked up.
    missingId: {
      id = R.id.bottom_nav_bar;
      // Fetched as a plain View because only the included root is needed here; the typed views
      // inside it come from the nested bind that follows.
      View bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }
      // Runs only after the included root has passed the null check, so the nested bind is never
      // handed null.
      BottomNavBarBinding binding_bottomNavBar = BottomNavBarBinding.bind(bottomNavBar);

      id = R.id.btnCapture;
      ImageButton btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnFlip;
      ImageButton btnFlip = ViewBindings.findChildViewById(rootView, id);
      if (btnFlip == null) {
        break missingId;
      }

      id = R.id.btnLock;
      ImageButton btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.tabCloseUp;
      TextView tabCloseUp = ViewBindings.findChildViewById(rootView, id);
      if (tabCloseUp == null) {
        break missingId;
      }

      id = R.id.tabVideo;
      TextView tabVideo = ViewBindings.findChildViewById(rootView, id);
      if (tabVideo == null) {
        break missingId;
      }

      id = R.id.tabWideAngle;
      TextView tabWideAngle = ViewBindings.findChildViewById(rootView, id);
      if (tabWideAngle == null) {
        break missingId;
      }

      id = R.id.top_nav_bar;
      // The top bar is handled like the bottom one: found as a plain View, checked, then wrapped
      // in its own binding before the lookups continue.
      View topNavBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavBar == null) {
        break missingId;
      }
      TopNavBarBinding binding_topNavBar = TopNavBarBinding.bind(topNavBar);

      id = R.id.tvRecording;
      TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording == null) {
        break missingId;
      }

      id = R.id.tvStepSubtitle;
      TextView tvStepSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepSubtitle == null) {
        break missingId;
      }

      id = R.id.tvStepTitle;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.tvUploading;
      TextView tvUploading = ViewBindings.findChildViewById(rootView, id);
      if (tvUploading == null) {
        break missingId;
      }

      id = R.id.uploadOverlay;
      LinearLayout uploadOverlay = ViewBindings.findChildViewById(rootView, id);
      if (uploadOverlay == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check of its own. So bind on a root of another
      // type fails here with ClassCastException, but only after all lookups have succeeded.
      return new ActivityCameraCaptureBinding((LinearLayout) rootView, binding_bottomNavBar,
          btnCapture, btnFlip, btnLock, frame, tabCloseUp, tabVideo, tabWideAngle,
          binding_topNavBar, tvRecording, tvStepSubtitle, tvStepTitle, tvUploading, uploadOverlay,
          viewFinder);
    }
    // Reached only via a break; getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
