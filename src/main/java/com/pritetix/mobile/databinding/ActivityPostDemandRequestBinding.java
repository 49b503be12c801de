/*
 * Holds typed references to the views of the activity_post_demand_request layout, so callers can
 * reach them without their own id lookups. An instance comes only from inflate or bind. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each of the 24
 * child views by id in a fixed order and passes them to the private constructor. If any lookup
 * returns null, bind throws a NullPointerException naming the first missing id, so no partly
 * filled binding is ever returned.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

public final class ActivityPostDemandRequestBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ScrollView because bind casts the layout root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView actvTargetCrop;

  @NonNull
  public final ImageView btnBack;

  /**
   * The three grade entries are LinearLayouts, not buttons; this class attaches no listeners to
   * them or to the ivCheckGrade icons.
   */
  @NonNull
  public final LinearLayout btnGradeA;

  @NonNull
  public final LinearLayout btnGradeB;

  @NonNull
  public final LinearLayout btnGradeC;

  @NonNull
  public final MaterialButton btnPublishDemand;

  @NonNull
  public final EditText etAdditionalDetails;

  @NonNull
  public final EditText etDeadline;

  @NonNull
  public final EditText etRequiredQuantity;

  @NonNull
  public final EditText etTargetPrice;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivCheckGradeA;

  @NonNull
  public final ImageView ivCheckGradeB;

  @NonNull
  public final ImageView ivCheckGradeC;

  @NonNull
  public final ImageView ivDropdownCrop;

  @NonNull
  public final LinearLayout layoutDeadline;

  @NonNull
  public final LinearLayout layoutRequiredQuantity;

  @NonNull
  public final LinearLayout layoutTargetCrop;

  @NonNull
  public final LinearLayout layoutTargetPrice;

  @NonNull
  public final TextView tvGradeA;

  @NonNull
  public final TextView tvGradeB;

  @NonNull
  public final TextView tvGradeC;

  @NonNull
  public final TextView tvPostDemandSubtitle;

  @NonNull
  public final TextView tvPostDemandTitle;

  private ActivityPostDemandRequestBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView actvTargetCrop, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnGradeA, @NonNull LinearLayout btnGradeB,
      @NonNull LinearLayout btnGradeC, @NonNull MaterialButton btnPublishDemand,
      @NonNull EditText etAdditionalDetails, @NonNull EditText etDeadline,
      @NonNull EditText etRequiredQuantity, @NonNull EditText etTargetPrice,
      @NonNull ImageView ivCalendar, @NonNull ImageView ivCheckGradeA,
      @NonNull ImageView ivCheckGradeB, @NonNull ImageView ivCheckGradeC,
      @NonNull ImageView ivDropdownCrop, @NonNull LinearLayout layoutDeadline,
      @NonNull LinearLayout layoutRequiredQuantity, @NonNull LinearLayout layoutTargetCrop,
      @NonNull LinearLayout layoutTargetPrice, @NonNull TextView tvGradeA, @NonNull TextView tvGradeB,
      @NonNull TextView tvGradeC, @NonNull TextView tvPostDemandSubtitle,
      @NonNull TextView tvPostDemandTitle) {
    this.rootView = rootView;
    this.actvTargetCrop = actvTargetCrop;
    this.btnBack = btnBack;
    this.btnGradeA = btnGradeA;
    this.btnGradeB = btnGradeB;
    this.btnGradeC = btnGradeC;
    this.btnPublishDemand = btnPublishDemand;
    this.etAdditionalDetails = etAdditionalDetails;
    this.etDeadline = etDeadline;
    this.etRequiredQuantity = etRequiredQuantity;
    this.etTargetPrice = etTargetPrice;
    this.ivCalendar = ivCalendar;
    this.ivCheckGradeA = ivCheckGradeA;
    this.ivCheckGradeB = ivCheckGradeB;
    this.ivCheckGradeC = ivCheckGradeC;
    this.ivDropdownCrop = ivDropdownCrop;
    this.layoutDeadline = layoutDeadline;
    this.layoutRequiredQuantity = layoutRequiredQuantity;
    this.layoutTargetCrop = layoutTargetCrop;
    this.layoutTargetPrice = layoutTargetPrice;
    this.tvGradeA = tvGradeA;
    this.tvGradeB = tvGradeB;
    this.tvGradeC = tvGradeC;
    this.tvPostDemandSubtitle = tvPostDemandSubtitle;
    this.tvPostDemandTitle = tvPostDemandTitle;
  }

  /**
   * The narrower ScrollView return type spares callers a cast; this is the view to pass to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container; this suits a root
   * that becomes the whole content view.
   */
  @NonNull
  public static ActivityPostDemandRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static ActivityPostDemandRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams matching the
    // parent without attaching; the attach is done separately below, so bind always works on the
    // same root.
    View root = inflater.inflate(R.layout.activity_post_demand_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a view is missing the exception is thrown with
    // the root already inside parent.
    return bind(root);
  }

  /**
   * rootView must be a ScrollView containing every listed id. The lookups search the views below
   * rootView, not rootView itself.
   */
  @NonNull
  public static ActivityPostDemandRequestBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Each break skips the remaining lookups and the return, landing at the resource-name lookup.
    // Lookups run in field order, so only the first missing view is reported: if etDeadline and
    // ivCalendar are both absent, the message names etDeadline.
    missingId: {
      // id is reassigned before each lookup so that it holds the failing id at the moment of a
      // break.
      id = R.id.actvTargetCrop;
      // The generic result takes the variable's type, so a view with this id but a different class
      // fails here with a ClassCastException rather than the missing-view message.
      AutoCompleteTextView actvTargetCrop = ViewBindings.findChildViewById(rootView, id);
      if (actvTargetCrop == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnGradeA;
      LinearLayout btnGradeA = ViewBindings.findChildViewById(rootView, id);
      if (btnGradeA == null) {
        break missingId;
      }

      id = R.id.btnGradeB;
      LinearLayout btnGradeB = ViewBindings.findChildViewById(rootView, id);
      if (btnGradeB == null) {
        break missingId;
      }

      id = R.id.btnGradeC;
      LinearLayout btnGradeC = ViewBindings.findChildViewById(rootView, id);
      if (btnGradeC == null) {
        break missingId;
      }

      id = R.id.btnPublishDemand;
      MaterialButton btnPublishDemand = ViewBindings.findChildViewById(rootView, id);
      if (btnPublishDemand == null) {
        break missingId;
      }

      id = R.id.etAdditionalDetails;
      EditText etAdditionalDetails = ViewBindings.findChildViewById(rootView, id);
      if (etAdditionalDetails == null) {
        break missingId;
      }

      id = R.id.etDeadline;
      EditText etDeadline = ViewBindings.findChildViewById(rootView, id);
      if (etDeadline == null) {
        break missingId;
      }

      id = R.id.etRequiredQuantity;
      EditText etRequiredQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etRequiredQuantity == null) {
        break missingId;
      }

      id = R.id.etTargetPrice;
      EditText etTargetPrice = ViewBindings.findChildViewById(rootView, id);
      if (etTargetPrice == null) {
        break missingId;
      }

      id = R.id.ivCalendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivCheckGradeA;
      ImageView ivCheckGradeA = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckGradeA == null) {
        break missingId;
      }

      id = R.id.ivCheckGradeB;
      ImageView ivCheckGradeB = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckGradeB == null) {
        break missingId;
      }

      id = R.id.ivCheckGradeC;
      ImageView ivCheckGradeC = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckGradeC == null) {
        break missingId;
      }

      id = R.id.ivDropdownCrop;
      ImageView ivDropdownCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivDropdownCrop == null) {
        break missingId;
      }

      id = R.id.layoutDeadline;
      LinearLayout layoutDeadline = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeadline == null) {
        break missingId;
      }

      id = R.id.layoutRequiredQuantity;
      LinearLayout layoutRequiredQuantity = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequiredQuantity == null) {
        break missingId;
      }

      id = R.id.layoutTargetCrop;
      LinearLayout layoutTargetCrop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTargetCrop == null) {
        break missingId;
      }

      id = R.id.layoutTargetPrice;
      LinearLayout layoutTargetPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutTargetPrice == null) {
        break missingId;
      }

      id = R.id.tvGradeA;
      TextView tvGradeA = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeA == null) {
        break missingId;
      }

      id = R.id.tvGradeB;
      TextView tvGradeB = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeB == null) {
        break missingId;
      }

      id = R.id.tvGradeC;
      TextView tvGradeC = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeC == null) {
        break missingId;
      }

      id = R.id.tvPostDemandSubtitle;
      TextView tvPostDemandSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostDemandSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPostDemandTitle;
      TextView tvPostDemandTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostDemandTitle == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast throws a ClassCastException if the
      // layout root is not a ScrollView.
      return new ActivityPostDemandRequestBinding((ScrollView) rootView, actvTargetCrop, btnBack,
          btnGradeA, btnGradeB, btnGradeC, btnPublishDemand, etAdditionalDetails, etDeadline,
          etRequiredQuantity, etTargetPrice, ivCalendar, ivCheckGradeA, ivCheckGradeB,
          ivCheckGradeC, ivDropdownCrop, layoutDeadline, layoutRequiredQuantity, layoutTargetCrop,
          layoutTargetPrice, tvGradeA, tvGradeB, tvGradeC, tvPostDemandSubtitle, tvPostDemandTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, for example
    // com.pritetix.mobile:id/etDeadline, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
