/*
 * Binds the views of the fragment_market layout to typed final fields under a ConstraintLayout
 * root. Both inflate overloads inflate the layout and call bind, which finds each required child
 * by id in declaration order and builds the binding only when all of them exist. On the first
 * missing id, it throws a NullPointerException whose message carries that id's resource name.
 * After that, the caller reads the fields and getRoot.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

/**
 * There is no public constructor; instances come only from bind. Every field is set once and never
 * changed.
 */
public final class FragmentMarketBinding implements ViewBinding {
  /**
   * The root itself is not looked up by id. It is the view given to bind, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * cvTab24h, cvTab30d and cvTab7d are MaterialCardViews. The TextViews tvTab24h, tvTab30d and
   * tvTab7d are found separately under their own ids.
   */
  @NonNull
  public final MaterialCardView cvTab24h;

  @NonNull
  public final MaterialCardView cvTab30d;

  @NonNull
  public final MaterialCardView cvTab7d;

  /**
   * lineChart must be a LineChart from the charting library. A view of another class under this id
   * makes the lookup in bind fail with a ClassCastException.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RecyclerView rvCenterHighlights;

  @NonNull
  public final TextView tvAvgPrice;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvCropName;

  @NonNull
  public final TextView tvInsight;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPriceLabel;

  @NonNull
  public final TextView tvTab24h;

  @NonNull
  public final TextView tvTab30d;

  @NonNull
  public final TextView tvTab7d;

  /**
   * Arguments come from bind in exactly this order. Most of them are TextViews, so a reordering
   * would still compile but would mix up which view each field names.
   */
  private FragmentMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull MaterialCardView cvTab24h,
      @NonNull MaterialCardView cvTab30d, @NonNull MaterialCardView cvTab7d,
      @NonNull LineChart lineChart, @NonNull RecyclerView rvCenterHighlights,
      @NonNull TextView tvAvgPrice, @NonNull TextView tvChange, @NonNull TextView tvCropName,
      @NonNull TextView tvInsight, @NonNull TextView tvPeriod, @NonNull TextView tvPriceLabel,
      @NonNull TextView tvTab24h, @NonNull TextView tvTab30d, @NonNull TextView tvTab7d) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.cvTab24h = cvTab24h;
    this.cvTab30d = cvTab30d;
    this.cvTab7d = cvTab7d;
    this.lineChart = lineChart;
    this.rvCenterHighlights = rvCenterHighlights;
    this.tvAvgPrice = tvAvgPrice;
    this.tvChange = tvChange;
    this.tvCropName = tvCropName;
    this.tvInsight = tvInsight;
    this.tvPeriod = tvPeriod;
    this.tvPriceLabel = tvPriceLabel;
    this.tvTab24h = tvTab24h;
    this.tvTab30d = tvTab30d;
    this.tvTab7d = tvTab7d;
  }

  /**
   * Returns the ConstraintLayout that was cast in bind, typed narrower than ViewBinding requires
   * so that callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. No parent layout params are applied, and nothing is attached.
   */
  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent serves only to produce the root's layout
    // params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding with all fifteen children filled or throws. It never returns null.
   */
  @NonNull
  public static FragmentMarketBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup currently under way, so after a break it identifies the missing
    // view.
    int id;
    // Each failed lookup breaks out of this block. Only a run in which every view is found reaches
    // the return inside it.
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.cvTab24h;
      MaterialCardView cvTab24h = ViewBindings.findChildViewById(rootView, id);
      if (cvTab24h == null) {
        break missingId;
      }

      id = R.id.cvTab30d;
      MaterialCardView cvTab30d = ViewBindings.findChildViewById(rootView, id);
      if (cvTab30d == null) {
        break missingId;
      }

      id = R.id.cvTab7d;
      MaterialCardView cvTab7d = ViewBindings.findChildViewById(rootView, id);
      if (cvTab7d == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.rvCenterHighlights;
      RecyclerView rvCenterHighlights = ViewBindings.findChildViewById(rootView, id);
      if (rvCenterHighlights == null) {
        break missingId;
      }

      id = R.id.tvAvgPrice;
      TextView tvAvgPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPrice == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvCropName;
      TextView tvCropName = ViewBindings.findChildViewById(rootView, id);
      if (tvCropName == null) {
        break missingId;
      }

      id = R.id.tvInsight;
      TextView tvInsight = ViewBindings.findChildViewById(rootView, id);
      if (tvInsight == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPriceLabel;
      TextView tvPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLabel == null) {
        break missingId;
      }

      id = R.id.tvTab24h;
      TextView tvTab24h = ViewBindings.findChildViewById(rootView, id);
      if (tvTab24h == null) {
        break missingId;
      }

      id = R.id.tvTab30d;
      TextView tvTab30d = ViewBindings.findChildViewById(rootView, id);
      if (tvTab30d == null) {
        break missingId;
      }

      id = R.id.tvTab7d;
      TextView tvTab7d = ViewBindings.findChildViewById(rootView, id);
      if (tvTab7d == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all the children have been found.
      return new FragmentMarketBinding((ConstraintLayout) rootView, contentContainer, cvTab24h,
          cvTab30d, cvTab7d, lineChart, rvCenterHighlights, tvAvgPrice, tvChange, tvCropName,
          tvInsight, tvPeriod, tvPriceLabel, tvTab24h, tvTab30d, tvTab7d);
    }
    // Resolves the id to a name like "com.pritetix.mobile:id/lineChart" for the
    // NullPointerException message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, because a complete match has already returned inside the
    // labeled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
