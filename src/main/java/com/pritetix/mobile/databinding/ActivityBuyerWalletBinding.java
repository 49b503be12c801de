/*
 * Binds the views of the wallet screen layout to typed fields so callers can reach them without
 * their own findViewById calls. Both inflate methods end in bind, and bind can also be given a
 * root that was inflated elsewhere. bind looks up each child id in a fixed order. It either builds
 * an instance holding every view or throws, naming the first id it could not find. The root is a
 * SwipeRefreshLayout, reached both through getRoot and through the swipeWallet field.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

public final class ActivityBuyerWalletBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it already typed as
   * SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnDeposit;

  @NonNull
  public final MaterialButton btnWithdraw;

  @NonNull
  public final LinearLayout layoutWalletRows;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeWallet;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final TextView tabHolds;

  @NonNull
  public final TextView tvEscrowReleased;

  @NonNull
  public final TextView tvTodayInflow;

  @NonNull
  public final TextView tvTodayInflowCount;

  @NonNull
  public final TextView tvWalletBalance;

  @NonNull
  public final TextView tvWalletEmpty;

  @NonNull
  public final TextView tvWalletLocked;

  @NonNull
  public final TextView tvWalletState;

  /**
   * Private, so instances come only from bind, which has found every view before calling it.
   */
  private ActivityBuyerWalletBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnDeposit, @NonNull MaterialButton btnWithdraw,
      @NonNull LinearLayout layoutWalletRows, @NonNull SwipeRefreshLayout swipeWallet,
      @NonNull TextView tabAll, @NonNull TextView tabHolds, @NonNull TextView tvEscrowReleased,
      @NonNull TextView tvTodayInflow, @NonNull TextView tvTodayInflowCount,
      @NonNull TextView tvWalletBalance, @NonNull TextView tvWalletEmpty,
      @NonNull TextView tvWalletLocked, @NonNull TextView tvWalletState) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDeposit = btnDeposit;
    this.btnWithdraw = btnWithdraw;
    this.layoutWalletRows = layoutWalletRows;
    this.swipeWallet = swipeWallet;
    this.tabAll = tabAll;
    this.tabHolds = tabHolds;
    this.tvEscrowReleased = tvEscrowReleased;
    this.tvTodayInflow = tvTodayInflow;
    this.tvTodayInflowCount = tvTodayInflowCount;
    this.tvWalletBalance = tvWalletBalance;
    this.tvWalletEmpty = tvWalletEmpty;
    this.tvWalletLocked = tvWalletLocked;
    this.tvWalletState = tvWalletState;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyerWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the new root stays detached for
    // the caller to add or set as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyerWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here, so the parent only supplies layout params. Attaching
    // is done separately below because inflate would otherwise return the parent, while bind needs
    // the inflated root.
    View root = inflater.inflate(R.layout.activity_buyer_wallet, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyerWalletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding the first
    // missing view. For example, if btnBack and btnDeposit are found but btnWithdraw is not, the
    // break leaves id equal to R.id.btnWithdraw. A view found under an id but of another class
    // throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDeposit;
      MaterialButton btnDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeposit == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      MaterialButton btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.layoutWalletRows;
      LinearLayout layoutWalletRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutWalletRows == null) {
        break missingId;
      }

      // No lookup is needed because the root is itself this view, and findChildViewById searches
      // only the root's children. The cast throws ClassCastException if bind is given a root of
      // another type.
      SwipeRefreshLayout swipeWallet = (SwipeRefreshLayout) rootView;

      id = R.id.tabAll;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabHolds;
      TextView tabHolds = ViewBindings.findChildViewById(rootView, id);
      if (tabHolds == null) {
        break missingId;
      }

      id = R.id.tvEscrowReleased;
      TextView tvEscrowReleased = ViewBindings.findChildViewById(rootView, id);
      if (tvEscrowReleased == null) {
        break missingId;
      }

      id = R.id.tvTodayInflow;
      TextView tvTodayInflow = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayInflow == null) {
        break missingId;
      }

      id = R.id.tvTodayInflowCount;
      TextView tvTodayInflowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayInflowCount == null) {
        break missingId;
      }

      id = R.id.tvWalletBalance;
      TextView tvWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      id = R.id.tvWalletEmpty;
      TextView tvWalletEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletEmpty == null) {
        break missingId;
      }

      id = R.id.tvWalletLocked;
      TextView tvWalletLocked = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletLocked == null) {
        break missingId;
      }

      id = R.id.tvWalletState;
      TextView tvWalletState = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletState == null) {
        break missingId;
      }

      return new ActivityBuyerWalletBinding((SwipeRefreshLayout) rootView, btnBack, btnDeposit,
          btnWithdraw, layoutWalletRows, swipeWallet, tabAll, tabHolds, tvEscrowReleased,
          tvTodayInflow, tvTodayInflowCount, tvWalletBalance, tvWalletEmpty, tvWalletLocked,
          tvWalletState);
    }
    // Reached only through a break; the stored id is turned into its resource name so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
