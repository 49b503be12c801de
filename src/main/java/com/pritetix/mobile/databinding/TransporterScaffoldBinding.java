/*
 * Binds the transporter scaffold layout, a LinearLayout root with thirteen typed child views:
 * three images, five text views, two linear layouts, a frame, a SwipeRefreshLayout and a
 * ScrollView. inflate loads the layout and hands the view to bind. bind searches for the children
 * in declaration order and either builds the binding or throws on the first one missing. Callers
 * read the public final fields directly, and getRoot returns the same root view that bind
 * received.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class TransporterScaffoldBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnTpBell;

  @NonNull
  public final ImageView ivTpLogo;

  @NonNull
  public final TextView navTpHistory;

  @NonNull
  public final TextView navTpHome;

  @NonNull
  public final TextView navTpJobs;

  @NonNull
  public final TextView navTpSettings;

  @NonNull
  public final LinearLayout tpActions;

  @NonNull
  public final LinearLayout tpContent;

  @NonNull
  public final FrameLayout tpMapHost;

  @NonNull
  public final SwipeRefreshLayout tpRefresh;

  @NonNull
  public final ScrollView tpScroll;

  @NonNull
  public final TextView tvTpTitle;

  /**
   * Private, so instances come only from bind, after every child has been found; no field can be
   * null.
   */
  private TransporterScaffoldBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnTpBell, @NonNull ImageView ivTpLogo, @NonNull TextView navTpHistory,
      @NonNull TextView navTpHome, @NonNull TextView navTpJobs, @NonNull TextView navTpSettings,
      @NonNull LinearLayout tpActions, @NonNull LinearLayout tpContent,
      @NonNull FrameLayout tpMapHost, @NonNull SwipeRefreshLayout tpRefresh,
      @NonNull ScrollView tpScroll, @NonNull TextView tvTpTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnTpBell = btnTpBell;
    this.ivTpLogo = ivTpLogo;
    this.navTpHistory = navTpHistory;
    this.navTpHome = navTpHome;
    this.navTpJobs = navTpJobs;
    this.navTpSettings = navTpSettings;
    this.tpActions = tpActions;
    this.tpContent = tpContent;
    this.tpMapHost = tpMapHost;
    this.tpRefresh = tpRefresh;
    this.tpScroll = tpScroll;
    this.tvTpTitle = tvTpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransporterScaffoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransporterScaffoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters for the root. Attachment is done by the
    // next check, so a true attachToParent adds the view exactly once.
    View root = inflater.inflate(R.layout.transporter_scaffold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransporterScaffoldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so only the first missing view is
    // reported. If tpMapHost and tvTpTitle are both absent, the block exits at tpMapHost, and
    // tvTpTitle would surface only after tpMapHost is restored.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnTpBell;
      ImageView btnTpBell = ViewBindings.findChildViewById(rootView, id);
      if (btnTpBell == null) {
        break missingId;
      }

      id = R.id.ivTpLogo;
      ImageView ivTpLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTpLogo == null) {
        break missingId;
      }

      id = R.id.navTpHistory;
      TextView navTpHistory = ViewBindings.findChildViewById(rootView, id);
      if (navTpHistory == null) {
        break missingId;
      }

      id = R.id.navTpHome;
      TextView navTpHome = ViewBindings.findChildViewById(rootView, id);
      if (navTpHome == null) {
        break missingId;
      }

      id = R.id.navTpJobs;
      TextView navTpJobs = ViewBindings.findChildViewById(rootView, id);
      if (navTpJobs == null) {
        break missingId;
      }

      id = R.id.navTpSettings;
      TextView navTpSettings = ViewBindings.findChildViewById(rootView, id);
      if (navTpSettings == null) {
        break missingId;
      }

      id = R.id.tpActions;
      LinearLayout tpActions = ViewBindings.findChildViewById(rootView, id);
      if (tpActions == null) {
        break missingId;
      }

      id = R.id.tpContent;
      LinearLayout tpContent = ViewBindings.findChildViewById(rootView, id);
      if (tpContent == null) {
        break missingId;
      }

      id = R.id.tpMapHost;
      FrameLayout tpMapHost = ViewBindings.findChildViewById(rootView, id);
      if (tpMapHost == null) {
        break missingId;
      }

      id = R.id.tpRefresh;
      // The generic lookup takes its type from this variable, so a view with this id that is not a
      // SwipeRefreshLayout throws ClassCastException rather than returning null.
      SwipeRefreshLayout tpRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tpRefresh == null) {
        break missingId;
      }

      id = R.id.tpScroll;
      ScrollView tpScroll = ViewBindings.findChildViewById(rootView, id);
      if (tpScroll == null) {
        break missingId;
      }

      id = R.id.tvTpTitle;
      TextView tvTpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTpTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here even
      // when all thirteen children were found.
      return new TransporterScaffoldBinding((LinearLayout) rootView, btnBack, btnTpBell, ivTpLogo,
          navTpHistory, navTpHome, navTpJobs, navTpSettings, tpActions, tpContent, tpMapHost,
          tpRefresh, tpScroll, tvTpTitle);
    }
    // Resolves the id to its full resource name, such as com.pritetix.mobile:id/tpScroll, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the resource name, raised from bind and so
    // also from either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
