/*
 * Gives typed, final references to the views of the fragment_wallet layout so callers avoid
 * repeated id lookups. Both inflate overloads inflate that layout and pass its root to bind. bind
 * resolves seven child ids in a fixed order and either builds the binding or throws, naming the
 * first id it could not find.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnWithdraw;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final TextView tvPenalties;

  @NonNull
  public final TextView tvTrustScore;

  @NonNull
  public final TextView tvViewAll;

  private FragmentWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnWithdraw, @NonNull RecyclerView rvTransactions,
      @NonNull TextView tvBalance, @NonNull TextView tvEmptyState, @NonNull TextView tvPenalties,
      @NonNull TextView tvTrustScore, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.btnWithdraw = btnWithdraw;
    this.rvTransactions = rvTransactions;
    this.tvBalance = tvBalance;
    this.tvEmptyState = tvEmptyState;
    this.tvPenalties = tvPenalties;
    this.tvTrustScore = tvTrustScore;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the parent supply layout params while
    // attachment follows the flag; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id that was missing; if
    // both btnWithdraw and tvBalance are absent, btnWithdraw is reported because it is checked
    // first.
    missingId: {
      id = R.id.btnWithdraw;
      MaterialButton btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.rvTransactions;
      RecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tvPenalties;
      TextView tvPenalties = ViewBindings.findChildViewById(rootView, id);
      if (tvPenalties == null) {
        break missingId;
      }

      id = R.id.tvTrustScore;
      TextView tvTrustScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTrustScore == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown here.
      return new FragmentWalletBinding((ConstraintLayout) rootView, btnWithdraw, rvTransactions,
          tvBalance, tvEmptyState, tvPenalties, tvTrustScore, tvViewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its resource name so the message identifies the
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
