/*
 * Wraps the create-listing screen's inflated view tree and holds a direct reference to each
 * required child view, so callers read fields instead of looking views up themselves. Either
 * inflate method builds the tree from the layout resource and hands it to bind, or a caller passes
 * an existing root straight to bind. bind looks up each child, then builds the object through the
 * private constructor. It throws if any child is absent, so a returned instance always has every
 * field filled.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * all fields are final and fixed at that point.
 */
public final class FragmentCreateListingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same object on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is the child view whose resource ID has the same name; bind checks it for
   * null before construction, so callers need no null check.
   */
  @NonNull
  public final AutoCompleteTextView actvCrop;

  @NonNull
  public final LinearLayout btnAddNewCrop;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final TextInputEditText etYield;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final TextInputLayout tilCropDropdown;

  @NonNull
  public final TextInputLayout tilPrice;

  @NonNull
  public final TextInputLayout tilYield;

  @NonNull
  public final TextView tvPricingInsight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores its arguments. Several share a type (three TextInputLayout, two TextInputEditText,
   * two LinearLayout, two TextView), so swapping two of them still compiles but wires the wrong
   * views; keep the order in step with the call in bind.
   */
  private FragmentCreateListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView actvCrop, @NonNull LinearLayout btnAddNewCrop,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnSubmit,
      @NonNull LinearLayout contentContainer, @NonNull TextInputEditText etPrice,
      @NonNull TextInputEditText etYield, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPhotos, @NonNull TextInputLayout tilCropDropdown,
      @NonNull TextInputLayout tilPrice, @NonNull TextInputLayout tilYield,
      @NonNull TextView tvPricingInsight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actvCrop = actvCrop;
    this.btnAddNewCrop = btnAddNewCrop;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.contentContainer = contentContainer;
    this.etPrice = etPrice;
    this.etYield = etYield;
    this.progressBar = progressBar;
    this.rvPhotos = rvPhotos;
    this.tilCropDropdown = tilCropDropdown;
    this.tilPrice = tilPrice;
    this.tilYield = tilYield;
    this.tvPricingInsight = tvPricingInsight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching, so the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can size the root's layout
    // params against it without adding it; attaching, if asked for, happens on the next step.
    View root = inflater.inflate(R.layout.fragment_create_listing, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateListingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // A break out of this labeled block skips the return and lands on the exception below, with id
    // still holding the ID that was just tried.
    missingId: {
      // IDs are tried in alphabetical order, and the first null ends the search. If only etPrice
      // is absent, the five lookups before it succeed, id is left at R.id.etPrice, and the message
      // names that ID.
      id = R.id.actvCrop;
      AutoCompleteTextView actvCrop = ViewBindings.findChildViewById(rootView, id);
      if (actvCrop == null) {
        break missingId;
      }

      id = R.id.btnAddNewCrop;
      LinearLayout btnAddNewCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewCrop == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.etPrice;
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.etYield;
      TextInputEditText etYield = ViewBindings.findChildViewById(rootView, id);
      if (etYield == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvPhotos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.tilCropDropdown;
      TextInputLayout tilCropDropdown = ViewBindings.findChildViewById(rootView, id);
      if (tilCropDropdown == null) {
        break missingId;
      }

      id = R.id.tilPrice;
      TextInputLayout tilPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilPrice == null) {
        break missingId;
      }

      id = R.id.tilYield;
      TextInputLayout tilYield = ViewBindings.findChildViewById(rootView, id);
      if (tilYield == null) {
        break missingId;
      }

      id = R.id.tvPricingInsight;
      TextView tvPricingInsight = ViewBindings.findChildViewById(rootView, id);
      if (tvPricingInsight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // after every child lookup has succeeded.
      return new FragmentCreateListingBinding((ConstraintLayout) rootView, actvCrop,
          btnAddNewCrop, btnBack, btnSubmit, contentContainer, etPrice, etYield, progressBar,
          rvPhotos, tilCropDropdown, tilPrice, tilYield, tvPricingInsight, tvTitle);
    }
    // Reached only by a break, so id is the one ID whose lookup returned null. getResourceName
    // turns it into a readable package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
