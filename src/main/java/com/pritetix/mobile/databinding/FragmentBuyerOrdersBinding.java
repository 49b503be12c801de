/*
 * Inflates or wraps the fragment_buyer_orders layout and keeps typed references to its five named
 * child views beside the root. Both inflate overloads pass the new view to bind, which checks each
 * id in declaration order and only then calls the private constructor. A missing view stops the
 * lookup at once and raises a NullPointerException naming that id.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class FragmentBuyerOrdersBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot and always the same view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout orderListContainer;

  @NonNull
  public final ProgressBar progressBarOrders;

  @NonNull
  public final ScrollView scrollOrders;

  @NonNull
  public final TextView tvOrdersSubtitle;

  @NonNull
  public final TextView tvOrdersTitle;

  /**
   * Private, so an instance exists only after bind has found all five children.
   */
  private FragmentBuyerOrdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout orderListContainer, @NonNull ProgressBar progressBarOrders,
      @NonNull ScrollView scrollOrders, @NonNull TextView tvOrdersSubtitle,
      @NonNull TextView tvOrdersTitle) {
    this.rootView = rootView;
    this.orderListContainer = orderListContainer;
    this.progressBarOrders = progressBarOrders;
    this.scrollOrders = scrollOrders;
    this.tvOrdersSubtitle = tvOrdersSubtitle;
    this.tvOrdersTitle = tvOrdersTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyerOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyerOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only informs layout params, since attachToRoot is false; the addView below
    // attaches, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_buyer_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyerOrdersBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report the error.
    int id;
    // If orderListContainer is absent, id still holds its value when the block is left, and the
    // remaining four lookups are skipped.
    missingId: {
      id = R.id.orderListContainer;
      LinearLayout orderListContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderListContainer == null) {
        break missingId;
      }

      id = R.id.progressBarOrders;
      ProgressBar progressBarOrders = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOrders == null) {
        break missingId;
      }

      id = R.id.scrollOrders;
      ScrollView scrollOrders = ViewBindings.findChildViewById(rootView, id);
      if (scrollOrders == null) {
        break missingId;
      }

      id = R.id.tvOrdersSubtitle;
      TextView tvOrdersSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrdersSubtitle == null) {
        break missingId;
      }

      id = R.id.tvOrdersTitle;
      TextView tvOrdersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrdersTitle == null) {
        break missingId;
      }

      // All five found; the cast throws ClassCastException if the root passed in is not a
      // ConstraintLayout.
      return new FragmentBuyerOrdersBinding((ConstraintLayout) rootView, orderListContainer,
          progressBarOrders, scrollOrders, tvOrdersSubtitle, tvOrdersTitle);
    }
    // The resource name gives a readable id, e.g. one ending in id/scrollOrders, instead of the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
