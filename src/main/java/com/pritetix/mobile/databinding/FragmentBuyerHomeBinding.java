/*
 * Binds the fragment_buyer_home layout, whose root is a SwipeRefreshLayout, to typed references.
 * Both inflate overloads end in bind, which looks up only homeContent by id. The swipe field is
 * the root itself, so homeContent is the one view that can be missing.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class FragmentBuyerHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout homeContent;

  /**
   * Same object as rootView, since bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final SwipeRefreshLayout swipeBuyerHome;

  private FragmentBuyerHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout homeContent, @NonNull SwipeRefreshLayout swipeBuyerHome) {
    this.rootView = rootView;
    this.homeContent = homeContent;
    this.swipeBuyerHome = swipeBuyerHome;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only to build layout params; attaching is left to the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_buyer_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyerHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report the error.
    int id;
    missingId: {
      id = R.id.homeContent;
      LinearLayout homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      // The root doubles as this field instead of being searched for, so a root of any other type
      // fails here with ClassCastException rather than a missing-view error.
      SwipeRefreshLayout swipeBuyerHome = (SwipeRefreshLayout) rootView;

      return new FragmentBuyerHomeBinding((SwipeRefreshLayout) rootView, homeContent,
          swipeBuyerHome);
    }
    // Only R.id.homeContent can reach this point, giving a message ending in id/homeContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
