/*
 * Binds the buyer rating layout, whose root is a ConstraintLayout, to eighteen typed child views.
 * These cover a submit button, two cards, two comment fields, a bottom bar, two star containers
 * and ten text views, split into matching driver and farmer groups. inflate builds the view tree
 * without attaching it, attaches it only when asked, and always finishes by calling bind on the
 * new root. bind searches for each of the eighteen IDs in a fixed order inside a labelled block.
 * It creates the binding only when every search succeeds, and otherwise throws a
 * NullPointerException naming the first ID it could not find. After construction the object only
 * holds references and does no further lookups, so a caller reads the fields and wires listeners
 * or text itself.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

public final class ActivityBuyerRatingBinding implements ViewBinding {
  /**
   * The root layout, returned by getRoot. It is not one of the eighteen searched views, because
   * bind casts the passed-in root instead of looking it up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSubmitFeedback;

  @NonNull
  public final MaterialCardView cardRateDriver;

  @NonNull
  public final MaterialCardView cardRateFarmer;

  /**
   * Bound as a plain EditText; reading the entered comment and checking it are left to the caller.
   */
  @NonNull
  public final EditText etDriverComment;

  @NonNull
  public final EditText etFarmerComment;

  @NonNull
  public final LinearLayout layoutBottomBar;

  /**
   * Only the star container is bound. Any individual star views inside it are not fields of this
   * class and must be reached through the container.
   */
  @NonNull
  public final LinearLayout starsDriver;

  @NonNull
  public final LinearLayout starsFarmer;

  @NonNull
  public final TextView tvDriverInitials;

  @NonNull
  public final TextView tvDriverScore;

  @NonNull
  public final TextView tvFarmerInitials;

  @NonNull
  public final TextView tvFarmerScore;

  @NonNull
  public final TextView tvRateDriverMeta;

  @NonNull
  public final TextView tvRateDriverName;

  @NonNull
  public final TextView tvRateFarmerMeta;

  @NonNull
  public final TextView tvRateFarmerName;

  @NonNull
  public final TextView tvRatingOrderRef;

  @NonNull
  public final TextView tvRatingStatus;

  /**
   * Private, so instances come only from bind, which passes views it has already checked are
   * non-null.
   */
  private ActivityBuyerRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSubmitFeedback, @NonNull MaterialCardView cardRateDriver,
      @NonNull MaterialCardView cardRateFarmer, @NonNull EditText etDriverComment,
      @NonNull EditText etFarmerComment, @NonNull LinearLayout layoutBottomBar,
      @NonNull LinearLayout starsDriver, @NonNull LinearLayout starsFarmer,
      @NonNull TextView tvDriverInitials, @NonNull TextView tvDriverScore,
      @NonNull TextView tvFarmerInitials, @NonNull TextView tvFarmerScore,
      @NonNull TextView tvRateDriverMeta, @NonNull TextView tvRateDriverName,
      @NonNull TextView tvRateFarmerMeta, @NonNull TextView tvRateFarmerName,
      @NonNull TextView tvRatingOrderRef, @NonNull TextView tvRatingStatus) {
    this.rootView = rootView;
    this.btnSubmitFeedback = btnSubmitFeedback;
    this.cardRateDriver = cardRateDriver;
    this.cardRateFarmer = cardRateFarmer;
    this.etDriverComment = etDriverComment;
    this.etFarmerComment = etFarmerComment;
    this.layoutBottomBar = layoutBottomBar;
    this.starsDriver = starsDriver;
    this.starsFarmer = starsFarmer;
    this.tvDriverInitials = tvDriverInitials;
    this.tvDriverScore = tvDriverScore;
    this.tvFarmerInitials = tvFarmerInitials;
    this.tvFarmerScore = tvFarmerScore;
    this.tvRateDriverMeta = tvRateDriverMeta;
    this.tvRateDriverName = tvRateDriverName;
    this.tvRateFarmerMeta = tvRateFarmerMeta;
    this.tvRateFarmerName = tvRateFarmerName;
    this.tvRatingOrderRef = tvRatingOrderRef;
    this.tvRatingStatus = tvRatingStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyerRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyerRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value equal to the new root, which bind casts to
    // ConstraintLayout. attachToParent is honoured on the next line and needs a non-null parent,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_buyer_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs whether or not the view was attached, so a missing ID throws even after the root has
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBuyerRatingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first sets id and then searches. Leaving the block with break carries the
    // failing ID to the lines after it, and any lookups that would have come later are never done.
    missingId: {
      id = R.id.btnSubmitFeedback;
      // findChildViewById takes its return type from this variable's type, so an element with this
      // ID of another class fails with ClassCastException, not through the missing-ID path.
      MaterialButton btnSubmitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitFeedback == null) {
        break missingId;
      }

      id = R.id.cardRateDriver;
      MaterialCardView cardRateDriver = ViewBindings.findChildViewById(rootView, id);
      if (cardRateDriver == null) {
        break missingId;
      }

      id = R.id.cardRateFarmer;
      MaterialCardView cardRateFarmer = ViewBindings.findChildViewById(rootView, id);
      if (cardRateFarmer == null) {
        break missingId;
      }

      id = R.id.etDriverComment;
      EditText etDriverComment = ViewBindings.findChildViewById(rootView, id);
      if (etDriverComment == null) {
        break missingId;
      }

      id = R.id.etFarmerComment;
      EditText etFarmerComment = ViewBindings.findChildViewById(rootView, id);
      if (etFarmerComment == null) {
        break missingId;
      }

      id = R.id.layoutBottomBar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.starsDriver;
      LinearLayout starsDriver = ViewBindings.findChildViewById(rootView, id);
      if (starsDriver == null) {
        break missingId;
      }

      id = R.id.starsFarmer;
      LinearLayout starsFarmer = ViewBindings.findChildViewById(rootView, id);
      if (starsFarmer == null) {
        break missingId;
      }

      // The driver and farmer groups are checked one after the other in the order set out here,
      // not interleaved. Reordering these blocks only changes which ID is reported when several
      // are missing at once.
      id = R.id.tvDriverInitials;
      TextView tvDriverInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverInitials == null) {
        break missingId;
      }

      id = R.id.tvDriverScore;
      TextView tvDriverScore = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverScore == null) {
        break missingId;
      }

      id = R.id.tvFarmerInitials;
      TextView tvFarmerInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmerInitials == null) {
        break missingId;
      }

      id = R.id.tvFarmerScore;
      TextView tvFarmerScore = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmerScore == null) {
        break missingId;
      }

      id = R.id.tvRateDriverMeta;
      TextView tvRateDriverMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvRateDriverMeta == null) {
        break missingId;
      }

      id = R.id.tvRateDriverName;
      TextView tvRateDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvRateDriverName == null) {
        break missingId;
      }

      id = R.id.tvRateFarmerMeta;
      TextView tvRateFarmerMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvRateFarmerMeta == null) {
        break missingId;
      }

      id = R.id.tvRateFarmerName;
      TextView tvRateFarmerName = ViewBindings.findChildViewById(rootView, id);
      if (tvRateFarmerName == null) {
        break missingId;
      }

      id = R.id.tvRatingOrderRef;
      TextView tvRatingOrderRef = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingOrderRef == null) {
        break missingId;
      }

      id = R.id.tvRatingStatus;
      TextView tvRatingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingStatus == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups are non-null, so no field of the returned binding
      // is null. The cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ActivityBuyerRatingBinding((ConstraintLayout) rootView, btnSubmitFeedback,
          cardRateDriver, cardRateFarmer, etDriverComment, etFarmerComment, layoutBottomBar,
          starsDriver, starsFarmer, tvDriverInitials, tvDriverScore, tvFarmerInitials,
          tvFarmerScore, tvRateDriverMeta, tvRateDriverName, tvRateFarmerMeta, tvRateFarmerName,
          tvRatingOrderRef, tvRatingStatus);
    }
    // Example: if tvFarmerScore is missing, the eleven lookups before it succeed, id holds
    // R.id.tvFarmerScore, and the message reads "Missing required view with ID:
    // com.pritetix.mobile:id/tvFarmerScore". The six lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
