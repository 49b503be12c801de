/*
 * Binds the vehicle type card layout, whose root is a RelativeLayout. The binding holds a capacity
 * text view, a name text view, a check image, and an icon image inside an icon box. Callers reach
 * bind either through an inflate overload, which builds the card first, or by passing an existing
 * view. bind resolves the five children one by one and throws a NullPointerException naming the
 * first one that is absent. Only after all five are found does it cast the root and build the
 * binding.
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

public final class ItemVehicleTypeCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView vtCapacity;

  @NonNull
  public final ImageView vtCheck;

  @NonNull
  public final ImageView vtIcon;

  @NonNull
  public final FrameLayout vtIconBox;

  @NonNull
  public final TextView vtName;

  private ItemVehicleTypeCardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView vtCapacity, @NonNull ImageView vtCheck, @NonNull ImageView vtIcon,
      @NonNull FrameLayout vtIconBox, @NonNull TextView vtName) {
    this.rootView = rootView;
    this.vtCapacity = vtCapacity;
    this.vtCheck = vtCheck;
    this.vtIcon = vtIcon;
    this.vtIconBox = vtIconBox;
    this.vtName = vtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleTypeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the card gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleTypeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card needed by bind. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_vehicle_type_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleTypeCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is vtCapacity, vtCheck, vtIcon, vtIconBox, vtName, and id is updated
      // before each search. If vtCapacity is found but vtCheck is absent, the message names
      // vtCheck, and the remaining three are never searched.
      id = R.id.vtCapacity;
      TextView vtCapacity = ViewBindings.findChildViewById(rootView, id);
      if (vtCapacity == null) {
        break missingId;
      }

      id = R.id.vtCheck;
      ImageView vtCheck = ViewBindings.findChildViewById(rootView, id);
      if (vtCheck == null) {
        break missingId;
      }

      id = R.id.vtIcon;
      ImageView vtIcon = ViewBindings.findChildViewById(rootView, id);
      if (vtIcon == null) {
        break missingId;
      }

      id = R.id.vtIconBox;
      // A view with this ID that is not a FrameLayout causes ClassCastException here instead of
      // the missing-view error.
      FrameLayout vtIconBox = ViewBindings.findChildViewById(rootView, id);
      if (vtIconBox == null) {
        break missingId;
      }

      id = R.id.vtName;
      TextView vtName = ViewBindings.findChildViewById(rootView, id);
      if (vtName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only once every lookup has passed.
      return new ItemVehicleTypeCardBinding((RelativeLayout) rootView, vtCapacity, vtCheck, vtIcon,
          vtIconBox, vtName);
    }
    // Runs only after a break, when id holds the first absent child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
