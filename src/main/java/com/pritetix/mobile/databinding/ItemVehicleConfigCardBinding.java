/*
 * Binds the vehicle configuration card layout, whose root is a RelativeLayout. The binding holds a
 * check image, an icon image inside an icon box, and title, description and tag text views. The
 * inflate overloads build the card and hand it to bind, and a caller can also bind an existing
 * view directly. bind looks up six children in a fixed order, throws a NullPointerException naming
 * the first one that is absent, and casts the root only after all are found.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class ItemVehicleConfigCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cfgCheck;

  @NonNull
  public final TextView cfgDesc;

  @NonNull
  public final ImageView cfgIcon;

  /**
   * Typed as FrameLayout, so the view with this ID must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout cfgIconBox;

  @NonNull
  public final TextView cfgTag;

  @NonNull
  public final TextView cfgTitle;

  private ItemVehicleConfigCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cfgCheck,
      @NonNull TextView cfgDesc, @NonNull ImageView cfgIcon, @NonNull FrameLayout cfgIconBox,
      @NonNull TextView cfgTag, @NonNull TextView cfgTitle) {
    this.rootView = rootView;
    this.cfgCheck = cfgCheck;
    this.cfgDesc = cfgDesc;
    this.cfgIcon = cfgIcon;
    this.cfgIconBox = cfgIconBox;
    this.cfgTag = cfgTag;
    this.cfgTitle = cfgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleConfigCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleConfigCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the card itself. Attaching is decided by
    // attachToParent alone, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vehicle_config_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleConfigCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order is cfgCheck, cfgDesc, cfgIcon, cfgIconBox, cfgTag, cfgTitle. id is
      // written before each search, so a break leaves it on the first failure. For example, with
      // cfgCheck and cfgDesc present and cfgIcon absent, the error names cfgIcon, and the other
      // three are never searched.
      id = R.id.cfgCheck;
      ImageView cfgCheck = ViewBindings.findChildViewById(rootView, id);
      if (cfgCheck == null) {
        break missingId;
      }

      id = R.id.cfgDesc;
      TextView cfgDesc = ViewBindings.findChildViewById(rootView, id);
      if (cfgDesc == null) {
        break missingId;
      }

      id = R.id.cfgIcon;
      ImageView cfgIcon = ViewBindings.findChildViewById(rootView, id);
      if (cfgIcon == null) {
        break missingId;
      }

      id = R.id.cfgIconBox;
      // If the view with this ID exists but is not a FrameLayout, the assignment throws
      // ClassCastException rather than taking the missing-view path.
      FrameLayout cfgIconBox = ViewBindings.findChildViewById(rootView, id);
      if (cfgIconBox == null) {
        break missingId;
      }

      id = R.id.cfgTag;
      TextView cfgTag = ViewBindings.findChildViewById(rootView, id);
      if (cfgTag == null) {
        break missingId;
      }

      id = R.id.cfgTitle;
      TextView cfgTitle = ViewBindings.findChildViewById(rootView, id);
      if (cfgTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all six children are found.
      return new ItemVehicleConfigCardBinding((RelativeLayout) rootView, cfgCheck, cfgDesc,
          cfgIcon, cfgIconBox, cfgTag, cfgTitle);
    }
    // Reached only after a break. getResourceName gives the package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
